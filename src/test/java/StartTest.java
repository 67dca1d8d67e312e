/*
 * Starts the real MIDlet in a headless MicroEmulator, then presses keys on its live canvas,
 * waiting on the game's own thread by polling GameWorld.tick.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class StartTest {
    private static void waitForTick(int tick) throws InterruptedException {
        // Polls at most 200 times at 50 ms, about ten seconds, before the assert reports the tick
        // reached.
        for (int i = 0; i < 200 && GameWorld.tick < tick; i++) {
            Thread.sleep(50);
        }
        assertTrue("tick " + GameWorld.tick, GameWorld.tick >= tick);
    }

    @Test
    public void theMIDletStartsTheGameLoopAndTakesKeys() throws Exception {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
        waitForTick(2);
        assertEquals(5, GameWorld.player.state);
        assertEquals(60, GameWorld.powerBar);
        assertEquals(3, GameWorld.bombs);

        GameWorld world = (GameWorld) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        world.keyPressed(world.getKeyCode(Canvas.GAME_A));
        assertEquals(11, GameWorld.formation);
        // With no release the fire bit stays set in keys, so the loop keeps firing on later
        // frames.
        world.keyPressed(world.getKeyCode(Canvas.FIRE));
        waitForTick(GameWorld.tick + 4);
        assertTrue(GameWorld.playerBulletCount > 0);
    }
}
