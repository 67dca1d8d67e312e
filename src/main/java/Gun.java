public final class Gun {
    byte kind;
    byte soundId;
    int speed;

    // One row of GameObject.getUnitParts: {shot kind, sound, speed}.
    public Gun(byte kind, byte soundId, byte speed) {
        // The row is in whole pixels, so speed is kept in hundredths: speed 12 moves 12 pixels a
        // frame.
        this.kind = kind;
        this.soundId = soundId;
        this.speed = speed * 100;
    }
}
