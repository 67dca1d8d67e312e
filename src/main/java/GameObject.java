/*
 * Base for every moving piece: a centre position and half sizes in hundredths of a pixel, a
 * per-tick velocity, and byte fields for kind, state and damage. Subclasses supply update and
 * draw. The shared helpers test the 17600 by 20800 field bounds, box overlap and aiming. The
 * static tables give the per-kind unit stats and gun rows that Aircraft loads, plus the muzzle
 * shift per shot kind.
 */
import javax.microedition.lcdui.Graphics;

public abstract class GameObject {
    int posX;
    int posY;
    short halfWidth;
    short halfHeight;
    short velocityX;
    short velocityY;
    byte kind;
    byte state;
    byte damage;

    public abstract void update();

    public abstract void draw(Graphics graphics, Sprite sprite);

    /**
     * Gone once fully past the left, top or bottom edge, but the right test uses the centre only.
     * Example: with a half width of 800, it is out on the left at posX -801.
     */
    public final boolean isOutOfBounds() {
        if (posX + halfWidth < 0) {
            return true;
        }
        if (posX > 17600) {
            return true;
        }
        if (posY + halfHeight < 0) {
            return true;
        }
        if (posY - halfHeight > 20800) {
            return true;
        }
        return false;
    }

    /**
     * Bit 0 is the left edge, bit 1 the top, bit 2 the bottom and bit 3 the right; mask 7 tests
     * the first three.
     */
    public final boolean isOutsideEdges(int edges) {
        if ((edges & 1) == 1 && posX + halfWidth < 0) {
            return true;
        }
        if ((edges >>> 1 & 1) == 1 && posY + halfHeight < 0) {
            return true;
        }
        if ((edges >>> 2 & 1) == 1 && posY - halfHeight > 20800) {
            return true;
        }
        if ((edges >>> 3 & 1) == 1 && posX > 17600) {
            return true;
        }
        return false;
    }

    public final boolean collidesWith(GameObject other) {
        int dx = Math.abs(posX - other.posX);
        int dy = Math.abs(posY - other.posY);
        int sumHalfW = halfWidth + other.halfWidth;
        int sumHalfH = halfHeight + other.halfHeight;
        // Strict comparisons, so boxes that only touch do not collide. Example: half widths 700
        // and 800 need centres less than 1500 apart in x.
        if (dx < sumHalfW && dy < sumHalfH) {
            return true;
        }
        return false;
    }

    public final void setVelocityTowards(int speed, GameObject other) {
        int dx = other.posX - posX;
        int dy = other.posY - posY;
        int dist;
        if ((dist = GameWorld.sqrt(dx * dx + dy * dy)) == 0) {
            // Move left by default.
            velocityX = (short) (-speed);
            velocityY = 0;
            return;
        }
        // Scales the offset by speed over distance, so the velocity points at the target with a
        // length near speed. Example: dx 300 and dy 400 give dist 500 if GameWorld.sqrt returns
        // the exact root, and speed 10 yields (6, 8).
        velocityX = (short) (speed * dx / dist);
        velocityY = (short) (speed * dy / dist);
    }

    // data = {half width, half height, velocity x, velocity y, damage, power, gun offset x, gun offset y}
    protected static int[] getUnitStats(byte kind) {
        // Kind 100 is the player's row; any unknown kind returns null. Values are in pixels and
        // are scaled by 100 when loaded. Power feeds an enemy's score (ten times) and the player's
        // power bar.
        int[] stats = null;
        switch (kind) {
            case 0:
                stats = new int[]{6, 8, 4, 0, 2, 10, -6, 0};
                break;
            case 1:
                stats = new int[]{6, 8, 4, 0, 5, 10, -6, 0};
                break;
            case 2:
                stats = new int[]{7, 14, 4, 0, 5, 15, -7, -9};
                break;
            case 3:
                stats = new int[]{7, 14, 4, 0, 5, 20, -7, -9};
                break;
            case 4:
                stats = new int[]{11, 8, 4, 0, 5, 25, -6, 0};
                break;
            case 5:
                stats = new int[]{11, 14, 4, 0, 5, 30, -10, 5};
                break;
            case 6:
                stats = new int[]{16, 7, 3, 0, 5, 40, -15, 0};
                break;
            case 7:
                stats = new int[]{16, 7, 3, 0, 5, 40, -15, 0};
                break;
            case 8:
                stats = new int[]{18, 18, 3, 0, 5, 1200, -5, 10};
                break;
            case 9:
                stats = new int[]{40, 24, 3, 0, 5, 700, -34, 0};
                break;
            case 10:
                stats = new int[]{14, 27, 3, 0, 5, 800, -16, -11};
                break;
            case 100:
                stats = new int[]{7, 11, 5, 5, 5, 20, 9, 2};
                break;
            default:
                break;
        }
        return stats;
    }

    // Each row holds {shot kind, damage, speed}.
    protected static byte[][] getUnitParts(byte type) {
        // Unlike getUnitStats, an unknown type gets a gun rather than null, with a shot kind from
        // randomRange(4, 8), damage 2 and speed 7.
        byte[][] result = null;
        switch (type) {
            case 0:
                result = new byte[][]{{5, 3, 12}};
                break;
            case 1:
                result = new byte[][]{{4, 2, 12}};
                break;
            case 2:
                result = new byte[][]{{6, 2, 12}};
                break;
            case 3:
                result = new byte[][]{{6, 2, 12}};
                break;
            case 4:
                result = new byte[][]{{0, 0, 0}};
                break;
            case 5:
                result = new byte[][]{{6, 2, 12}};
                break;
            case 6:
                result = new byte[][]{{7, 3, 12}};
                break;
            case 7:
                result = new byte[][]{{7, 3, 12}};
                break;
            case 8:
                result = new byte[][]{{8, 4, 7}};
                break;
            case 9:
                result = new byte[][]{{9, 5, 7}};
                break;
            case 10:
                result = new byte[][]{{10, 6, 7}};
                break;
            case 100:
                result = new byte[][]{{0, 10, 12}};
                break;
            default:
                result = new byte[][]{{(byte) GameWorld.randomRange(4, 8), 2, 7}};
                break;
        }
        return result;
    }

    /**
     * Forward shift of the spawn point: 700 for shot kind 1, 1000 for kinds 2 and 3, and 0
     * otherwise. Aircraft adds it for the player and subtracts it for enemies.
     */
    protected static int getShotOffset(int shot) {
        int multiplier = 0;
        switch (shot) {
            case 1:
                multiplier = 7;
                break;
            case 2:
                multiplier = 10;
                break;
            case 3:
                multiplier = 10;
                break;
            default:
                break;
        }
        return multiplier * 100;
    }
}
