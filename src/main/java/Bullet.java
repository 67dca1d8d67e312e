/*
 * A shot that moves in a straight line at a velocity fixed at creation, either at a given angle or
 * aimed at the player. Each tick it tests one target side, chosen by toEnemy. A hit puts it in
 * state 2, where draw plays four explosion frames and then retires it; leaving the field retires
 * it at once. The switch on gun kind gives each shot kind its hit box.
 */
import javax.microedition.lcdui.Graphics;

public final class Bullet extends GameObject {
    /**
     * Explosion frame to paint next; draw advances it, not update.
     */
    public byte animFrame;
    public boolean toEnemy;

    public Bullet(int startX, int startY, byte gun, byte damage, int speed, int angle, boolean toEnemy) {
        // True toEnemy makes the bullet test against enemies; false makes it test against the
        // player. An unknown gun kind keeps a 0 by 0 size.
        animFrame = 0;
        posX = startX;
        posY = startY;
        this.toEnemy = toEnemy;
        state = 1;
        setVelocity(angle, speed);
        this.damage = damage;
        kind = gun;
        switch (gun) {
            case 0:
                halfWidth = 800;
                halfHeight = 400;
                return;
            case 1:
                halfWidth = 600;
                halfHeight = 800;
                return;
            case 2:
                halfWidth = 1300;
                halfHeight = 700;
                return;
            case 3:
                halfWidth = 600;
                halfHeight = 400;
                return;
            case 4:
            case 5:
                halfWidth = 300;
                halfHeight = 300;
                return;
            case 6:
                halfWidth = 400;
                halfHeight = 400;
                return;
            case 7:
            case 8:
            case 9:
                halfWidth = 500;
                halfHeight = 500;
                return;
            case 10:
                halfWidth = 700;
                halfHeight = 700;
                return;
            default:
                return;
        }
    }

    // An angle of -1 aims at the player.
    private void setVelocity(int angle, int speed) {
        if (angle == -1) {
            super.setVelocityTowards(speed, GameWorld.player);
            return;
        }
        // The product is divided by 10000 to bring the table value back to the scale of speed.
        velocityX = (short) (speed * TrigTable.cos(angle) / 10000);
        velocityY = (short) (speed * TrigTable.sin(angle) / 10000);
    }

    public final void update() {
        if (state != 1) {
            return;
        }
        posX += velocityX;
        posY += velocityY;
        if (toEnemy) {
            hitEnemy();
        } else {
            hitPlayer();
        }
        // Runs after the hit test, so a bullet that hits as it leaves the field goes straight to
        // state 0 with no explosion.
        if (isOutOfBounds()) {
            state = 0;
        }
    }

    public final void draw(Graphics graphics, Sprite sprite) {
        switch (state) {
            case 1:
                sprite.paint(graphics, posX / 100, posY / 100);
                return;
            case 2:
                // Frames 0 to 3 are painted one per draw call; after the fourth, the bullet is
                // retired.
                GameWorld.explosionSprite.paintFrame(animFrame++, graphics, posX / 100, posY / 100);
                if (animFrame == 4) {
                    state = 0;
                }
            default:
                break;
        }
    }

    private boolean hitPlayer() {
        // A hit explodes the bullet regardless of the shield. The damage applies only at shield 0.
        if (GameWorld.player.state == 0 || GameWorld.player.state == 6) {
            return false;
        }
        if (super.collidesWith(GameWorld.player)) {
            state = 2;
            if (GameWorld.player.shield == 0) {
                GameWorld.damagePlayer(damage);
            }
            return true;
        }
        return false;
    }

    private boolean hitEnemy() {
        // Only the first touching active enemy is hit. The scan stops after enemyCount non-null
        // slots.
        byte count = 0;
        // The early stop relies on enemyCount matching the number of non-null slots; an inactive
        // enemy still counts.
        for (int i = 0; i < GameWorld.enemies.length; i++) {
            if (GameWorld.enemies[i] != null) {
                if (GameWorld.enemies[i].state == 1 && super.collidesWith(GameWorld.enemies[i])) {
                    state = 2;
                    GameWorld.damageEnemy(GameWorld.enemies[i], damage);
                    return true;
                }
                count++;
            }
            if (count >= GameWorld.enemyCount) {
                break;
            }
        }
        return false;
    }
}
