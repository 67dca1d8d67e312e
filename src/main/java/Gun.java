public final class Gun {
    byte kind;
    byte damage;
    int speed;

    // One row of GameObject.getUnitParts: {shot kind, damage, speed}.
    public Gun(byte kind, byte damage, byte speed) {
        // The row is in whole pixels, so speed is kept in hundredths: speed 12 moves 12 pixels a
        // frame.
        this.kind = kind;
        this.damage = damage;
        this.speed = speed * 100;
    }
}
