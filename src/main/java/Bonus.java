/*
 * A pickup that flies diagonally, reflects off the field edges until its bounce count runs out,
 * and then leaves the screen; touching a live player applies its effect through applyBonus. Kind 3
 * instead drifts left without bouncing and, when taken, turns into a flashing score label (state
 * 2) that lasts 10 ticks. life serves as both the bounce counter and the label timer.
 */
import javax.microedition.lcdui.Graphics;

public final class Bonus extends GameObject {
    byte life;
    int value;
    /**
     * Bit mask for isOutsideEdges: 15 tests all four edges, 1 only the left.
     */
    int edgeMask;

    public Bonus(int x, int y, int type, int bonus) {
        life = 0;
        posX = x;
        posY = y;
        edgeMask = 15;
        state = 1;
        // 8800 is the middle of the 17600-wide field, so the bonus starts moving toward the centre
        // horizontally.
        velocityX = (x > 8800) ? (short) -300 : (short) 300;
        velocityY = (GameWorld.nextRandom() % 2 == 0) ? (short) -300 : (short) 300;
        // Six bounces before it stops reflecting.
        life = 6;
        value = bonus;
        kind = (byte) type;
        switch (type) {
            case 0:
                halfWidth = 700;
                halfHeight = 700;
                return;
            case 1:
                halfWidth = 700;
                halfHeight = 700;
                return;
            case 2:
                halfWidth = 700;
                halfHeight = 700;
                return;
            case 3:
                halfWidth = 700;
                halfHeight = 700;
                velocityX = -200;
                velocityY = 0;
                life = 0;
                edgeMask = 1;
                return;
            default:
                return;
        }
    }

    public final void draw(Graphics graphics, Sprite sprite) {
        if (state == 2) {
            // Clip box of 24 by 12 pixels starting at the label position above the box.
            graphics.setClip(posX / 100, (posY - halfHeight) / 100, 24, 12);
            // Alternates red and yellow on even and odd ticks.
            graphics.setColor((GameWorld.tick % 2 == 0) ? 0xff0000 : 0xffff00);
            graphics.drawString(value + "", posX / 100, (posY - halfHeight) / 100, Graphics.TOP | Graphics.LEFT);
            return;
        }
        sprite.paint(graphics, posX / 100, posY / 100);
    }

    public final void update() {
        if (state == 2) {
            life--;
            if (life == 0) {
                state = 0;
            }
            return;
        }
        posX += velocityX;
        posY += velocityY;
        // Bounces off the edges while bounces are left.
        if (life > 0) {
            // A corner hit reflects both axes and costs two bounces. The top edge uses a 2000
            // margin and the bottom 1000, not the half height.
            if (posX - halfWidth <= 0) {
                velocityX = (short) Math.abs(velocityX);
                life--;
            }
            if (posX + halfWidth >= 17600) {
                velocityX = (short) (-Math.abs(velocityX));
                life--;
            }
            if (posY - 2000 <= 0) {
                velocityY = (short) Math.abs(velocityY);
                life--;
            }
            if (posY + 1000 >= 20800) {
                velocityY = (short) (-Math.abs(velocityY));
                life--;
            }
        }
        // Every kind but 3 vanishes on pickup.
        if (applyBonus()) {
            if (kind == 3) {
                state = 2;
                life = 10;
            } else {
                state = 0;
            }
        }
        if (isOutsideEdges(edgeMask)) {
            state = 0;
        }
    }

    private boolean applyBonus() {
        if (GameWorld.player.state == 0 || GameWorld.player.state == 6) {
            return false;
        }
        if (!super.collidesWith(GameWorld.player)) {
            return false;
        }
        switch (kind) {
            case 0:
                // Power is capped at 20 and the bar is three times power, so a full bar is 60.
                GameWorld.player.power = (short) (GameWorld.player.power + value);
                if (GameWorld.player.power > 20) {
                    GameWorld.player.power = 20;
                }
                GameWorld.powerBar = (byte) (GameWorld.player.power * 3);
                break;
            case 1:
                // Bombs are added only while the count is below 100.
                if (GameWorld.bombs < 100) {
                    GameWorld.bombs += value;
                }
                break;
            case 2:
                GameWorld.player.changeMode(true);
                break;
            case 3:
                GameWorld.bonusScore += value;
                break;
        }
        // Any touch counts as collected, whatever the kind.
        return true;
    }
}
