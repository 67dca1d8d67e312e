import java.io.IOException;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameWorld extends Canvas implements Runnable {
    static Aircraft player;
    static Aircraft[] enemies = new Aircraft[10];
    static Bullet[] playerBullets = new Bullet[20];
    static Bullet[] enemyBullets = new Bullet[60];
    static Bonus[] bonuses = new Bonus[8];
    static Sprite explosionSprite;
    static int formation;
    static int phase;
    static int shotInterval;
    static byte powerBar;
    static int bombs;
    static int health;
    static int timer;
    static int tick;
    static int soundMuted;
    static int enemyCount;
    static int bonusScore;
    static int playerBulletCount;
    static int enemyBulletCount;
    // The held keys, bit 1 << action for each game action.
    static int keys;

    private static Random random = new Random();
    private Sprite playerSprite;
    private Sprite[] unitSprites = new Sprite[11];
    private Sprite[] shotSprites = new Sprite[11];
    private Sprite[] bonusSprites = new Sprite[4];

    public GameWorld() throws IOException {
        // The full screen is 176 by 220 pixels, which holds the 176 by 208 field.
        setFullScreenMode(true);
        for (int i = 0; i < unitSprites.length; i++) {
            unitSprites[i] = new Sprite("/unit" + i + ".png", 1);
            shotSprites[i] = new Sprite("/shot" + i + ".png", 1);
        }
        for (int i = 0; i < bonusSprites.length; i++) {
            bonusSprites[i] = new Sprite("/bonus" + i + ".png", 1);
        }
        playerSprite = new Sprite("/unit100.png", 1);
        explosionSprite = new Sprite("/explosion.png", 4);
        player = new Aircraft(20, 104);
        new Thread(this).start();
    }

    public void run() {
        while (true) {
            playFrame();
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    // One frame of play. Nothing moves once the player's craft is lost.
    static void playFrame() {
        if (player.state == 0) {
            return;
        }
        tick++;
        if (tick % 25 == 0) {
            spawn(new Aircraft(randomRange(-1, 1), (byte) randomRange(0, 5)));
        }
        if (tick % 150 == 0) {
            spawn(new Aircraft(10, (byte) randomRange(6, 7)));
        }
        if (tick % 1000 == 0) {
            // Bosses come in turn: route 21 with kind 8, 22 with 9 and 23 with 10.
            int boss = (tick / 1000 - 1) % 3;
            spawn(new Aircraft(21 + boss, (byte) (8 + boss)));
        }
        // The player moves by its own velocity for each held direction, its box kept inside the
        // field. It is not passed to update, which flies the enemies' routes.
        if ((keys & 1 << LEFT) != 0) {
            player.posX = Math.max(player.posX - player.velocityX, player.halfWidth);
        }
        if ((keys & 1 << RIGHT) != 0) {
            player.posX = Math.min(player.posX + player.velocityX, 17600 - player.halfWidth);
        }
        if ((keys & 1 << UP) != 0) {
            player.posY = Math.max(player.posY - player.velocityY, player.halfHeight);
        }
        if ((keys & 1 << DOWN) != 0) {
            player.posY = Math.min(player.posY + player.velocityY, 20800 - player.halfHeight);
        }
        if (player.shield > 0) {
            player.shield--;
        }
        // While fire is held, the player shoots each time timer reaches shotInterval.
        timer++;
        if (timer >= shotInterval && (keys & 1 << FIRE) != 0) {
            player.shoot();
            timer = 0;
        }
        enemyCount -= updateAll(enemies);
        playerBulletCount -= updateAll(playerBullets);
        enemyBulletCount -= updateAll(enemyBullets);
        updateAll(bonuses);
    }

    // Updates every object and empties the slots of those that reached state 0. Returns how many
    // slots were emptied.
    private static int updateAll(GameObject[] objects) {
        int removed = 0;
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] != null) {
                objects[i].update();
                if (objects[i].state == 0) {
                    objects[i] = null;
                    removed++;
                }
            }
        }
        return removed;
    }

    // Returns the first empty slot, or -1 when the array is full.
    private static int freeSlot(Object[] slots) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    private static void spawn(Aircraft craft) {
        int slot = freeSlot(enemies);
        if (slot >= 0) {
            enemies[slot] = craft;
            enemyCount++;
        }
    }

    protected void paint(Graphics graphics) {
        int width = getWidth();
        int height = getHeight();
        graphics.setClip(0, 0, width, height);
        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, width, height);
        drawAll(graphics, enemies, unitSprites);
        if (player.state != 0) {
            player.draw(graphics, playerSprite);
        }
        drawAll(graphics, playerBullets, shotSprites);
        drawAll(graphics, enemyBullets, shotSprites);
        drawAll(graphics, bonuses, bonusSprites);
        // Each draw leaves its own clip behind, so the text gets the whole screen again.
        graphics.setClip(0, 0, width, height);
        graphics.setColor(0x00ff00);
        graphics.fillRect(2, 2, powerBar, 4);
        graphics.setColor(0xffffff);
        graphics.drawString(bonusScore + "", width - 2, 0, Graphics.TOP | Graphics.RIGHT);
        graphics.drawString("Bombs " + bombs, 2, 8, Graphics.TOP | Graphics.LEFT);
        if (player.state == 0) {
            graphics.drawString("GAME OVER", width / 2, height / 2, Graphics.BASELINE | Graphics.HCENTER);
        }
    }

    private static void drawAll(Graphics graphics, GameObject[] objects, Sprite[] sprites) {
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] != null) {
                objects[i].draw(graphics, sprites[objects[i].kind]);
            }
        }
    }

    protected void keyPressed(int keyCode) {
        // GAME_A switches the weapon mode down; bonus kind 2 switches it up.
        int action = getGameAction(keyCode);
        if (action == GAME_A) {
            player.changeMode(false);
        } else {
            keys |= 1 << action;
        }
    }

    protected void keyReleased(int keyCode) {
        keys &= ~(1 << getGameAction(keyCode));
    }

    /**
     * The player is hit and loses damage from its power. The bar follows power at three pixels a
     * point, as the player's constructor sets it. At power 0 or below the craft is lost.
     */
    static void damagePlayer(byte damage) {
        player.power -= damage;
        powerBar = (byte) (player.power * 3);
        if (player.power <= 0) {
            player.state = 0;
        }
    }

    /**
     * An enemy craft is hit and loses damage from its power, which holds its hit points. A
     * destroyed craft drops a bonus at its position into the first free slot, none when all are
     * taken.
     */
    static void damageEnemy(Aircraft craft, byte damage) {
        craft.power -= damage;
        if (craft.power > 0) {
            return;
        }
        craft.state = 0;
        int slot = freeSlot(bonuses);
        if (slot >= 0) {
            int kind = randomRange(0, 3);
            bonuses[slot] = new Bonus(craft.posX, craft.posY, kind, (kind == 3) ? craft.scoreValue : 5);
        }
    }

    // Negative values come too.
    static int nextRandom() {
        return random.nextInt();
    }

    // Both ends are included.
    static int randomRange(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    // The integer square root, rounded down, taken one bit pair at a time.
    static int sqrt(int value) {
        int root = 0;
        for (int bit = 1 << 30; bit > 0; bit >>= 2) {
            if (value >= root + bit) {
                value -= root + bit;
                root = (root >> 1) + bit;
            } else {
                root >>= 1;
            }
        }
        return root;
    }
}
