/*
 * Shows the game as a MIDlet: the first start builds the GameWorld canvas, which loads its sprite
 * images and starts its own frame thread, and a failed image load stops the start with a
 * MIDletStateChangeException.
 */
import java.io.IOException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public final class GameMIDlet extends MIDlet {
    private GameWorld world;

    // The world is made once, so a resumed MIDlet keeps its game.
    protected void startApp() throws MIDletStateChangeException {
        if (world == null) {
            try {
                world = new GameWorld();
            } catch (IOException e) {
                throw new MIDletStateChangeException("Load image error: " + e.getMessage());
            }
        }
        Display.getDisplay(this).setCurrent(world);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
