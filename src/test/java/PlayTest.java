/*
 * Runs whole frames through GameWorld.playFrame, with keys set as bit masks the way keyPressed
 * sets them, and checks the firing rate, movement kept inside the field, spawning by tick, the
 * spread mode, bonus pickup and the halt once the player is lost. Setting tick one below a
 * multiple of 25, 150 or 1000 lets a single frame trigger that spawn.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;

public class PlayTest extends GameTestCase {
    /**
     * Calls playFrame without the canvas thread, so no repaint or 50 ms sleep slows the test.
     */
    private static void play(int frames) {
        for (int i = 0; i < frames; i++) {
            GameWorld.playFrame();
        }
    }

    @Test
    public void heldFireShootsEveryShotIntervalFramesAndTheShotsStrikeRight() {
        Aircraft enemy = enemyAhead(2, 6000);
        GameWorld.enemies[0] = enemy;
        GameWorld.enemyCount = 1;
        GameWorld.keys = 1 << Canvas.FIRE;

        play(3);
        assertEquals(0, GameWorld.playerBulletCount);
        play(1);
        assertEquals(1, GameWorld.playerBulletCount);
        // 1200 is 12 pixels a frame in hundredths, straight right.
        assertEquals(1200, GameWorld.playerBullets[0].velocityX);
        assertEquals(0, GameWorld.playerBullets[0].velocityY);
        play(3);
        // A struck shot in state 2 keeps its slot until it reaches state 0, so the count is still
        // 1.
        assertEquals(1, GameWorld.playerBulletCount);
        assertEquals(2, GameWorld.playerBullets[0].state);
        assertEquals(5, enemy.power);
        play(1);
        // timer went back to 0 with the first shot, and four more frames bring it back to the
        // interval for a second shot.
        assertEquals(2, GameWorld.playerBulletCount);
    }

    @Test
    public void heldDirectionsMoveThePlayerUntilTheFieldsEdge() {
        Aircraft player = GameWorld.player;
        GameWorld.keys = 1 << Canvas.LEFT;
        play(1);
        // The start of 20 pixels is 2000, and one step at velocityX 500 gives 1500.
        assertEquals(1500, player.posX);
        play(2);
        assertEquals(player.halfWidth, player.posX);

        GameWorld.keys = 1 << Canvas.DOWN;
        play(18);
        assertEquals(10400 + 18 * 500, player.posY);
        play(1);
        // The 19th step would pass 20800 - halfHeight, so Math.min stops the craft at the bottom
        // edge.
        assertEquals(20800 - player.halfHeight, player.posY);
        assertEquals(player.halfWidth, player.posX);
    }

    private static Aircraft findRoute(int pattern) {
        for (int i = 0; i < GameWorld.enemies.length; i++) {
            if (GameWorld.enemies[i] != null && GameWorld.enemies[i].pattern == pattern) {
                return GameWorld.enemies[i];
            }
        }
        return null;
    }

    @Test
    public void spawnsFillTheEnemySlotsAndCraftThatLeaveAreRemoved() {
        play(25);
        Aircraft small = GameWorld.enemies[0];
        assertTrue(small.pattern >= -1 && small.pattern <= 1);
        assertTrue(small.kind >= 0 && small.kind <= 5);
        assertEquals(1, GameWorld.enemyCount);
        small.posX = -small.halfWidth;
        play(1);
        assertNull(GameWorld.enemies[0]);
        assertEquals(0, GameWorld.enemyCount);

        // Tick 150 is also a multiple of 25, so a small craft spawns beside the route 10 one.
        GameWorld.tick = 149;
        play(1);
        int kind = findRoute(10).kind;
        assertTrue(kind == 6 || kind == 7);
        GameWorld.tick = 999;
        play(1);
        assertEquals(8, findRoute(21).kind);
        // At tick 2000 the boss index is (2000 / 1000 - 1) % 3 = 1, giving route 22 with kind 9;
        // ticks 150, 1000 and 2000 each added two craft, making six.
        GameWorld.tick = 1999;
        play(1);
        assertEquals(9, findRoute(22).kind);
        assertEquals(6, GameWorld.enemyCount);

        // Tick 24 becomes 25 in each frame, so five more small craft fill the ten slots.
        for (int i = 0; i < 5; i++) {
            GameWorld.tick = 24;
            play(1);
        }
        assertEquals(10, GameWorld.enemyCount);
        for (int i = 0; i < 10; i++) {
            assertNotNull(GameWorld.enemies[i]);
        }
    }

    @Test
    public void modeDownGivesSpreadShots() {
        GameWorld.player.changeMode(false);
        assertEquals(11, GameWorld.formation);
        GameWorld.keys = 1 << Canvas.FIRE;
        play(9);
        // 355 is -5 degrees with y downward, so the three shots fan 5 degrees up, level and 5
        // degrees down.
        assertEquals(355, angleOf(GameWorld.playerBullets[0]));
        assertEquals(0, angleOf(GameWorld.playerBullets[1]));
        assertEquals(5, angleOf(GameWorld.playerBullets[2]));
    }

    @Test
    public void thePlayerPicksUpEachBonusKind() {
        Aircraft player = GameWorld.player;
        player.power = 18;
        for (int kind = 0; kind < 4; kind++) {
            GameWorld.bonuses[kind] = new Bonus(player.posX, player.posY, kind, kind == 3 ? 150 : 5);
        }
        play(1);
        // Power is capped at 20, and the bar is three pixels a point.
        assertEquals(20, player.power);
        assertEquals(60, GameWorld.powerBar);
        assertEquals(8, GameWorld.bombs);
        assertEquals(1, GameWorld.formation);
        assertEquals(13, player.parts[0].damage);
        assertEquals(150, GameWorld.bonusScore);
        assertNull(GameWorld.bonuses[0]);
        assertNull(GameWorld.bonuses[1]);
        assertNull(GameWorld.bonuses[2]);
        // The score stays on show for 10 frames.
        play(9);
        assertEquals(2, GameWorld.bonuses[3].state);
        play(1);
        assertNull(GameWorld.bonuses[3]);
        assertEquals(150, GameWorld.bonusScore);
    }

    @Test
    public void nothingMovesOnceThePlayerIsLost() {
        Aircraft player = GameWorld.player;
        player.shield = 0;
        GameWorld.damagePlayer((byte) 20);
        GameWorld.tick = 24;
        GameWorld.keys = 1 << Canvas.FIRE | 1 << Canvas.RIGHT;
        play(10);
        // playFrame returns before counting the tick, so the spawn due at 25 never comes and held
        // RIGHT moves nothing.
        assertEquals(24, GameWorld.tick);
        assertEquals(2000, player.posX);
        assertEquals(0, GameWorld.enemyCount);
        assertEquals(0, GameWorld.playerBulletCount);
    }
}
