import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {
    private Image image;
    private int frameWidth;

    // The image resource holds the given number of frames of equal width side by side.
    public Sprite(String resource, int frames) throws IOException {
        image = Image.createImage(resource);
        frameWidth = image.getWidth() / frames;
    }

    public final void paint(Graphics graphics, int x, int y) {
        paintFrame(0, graphics, x, y);
    }

    // Places frame 0's box at x, y as drawImage places an image at that anchor.
    public final void paint(Graphics graphics, int x, int y, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= frameWidth / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= frameWidth;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= image.getHeight() / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= image.getHeight();
        }
        paintBox(0, graphics, x, y);
    }

    // Positions are box centres, so the frame is centred on x, y.
    public final void paintFrame(int frame, Graphics graphics, int x, int y) {
        paintBox(frame, graphics, x - frameWidth / 2, y - image.getHeight() / 2);
    }

    private void paintBox(int frame, Graphics graphics, int left, int top) {
        // Each paint sets its own clip to the frame's box, so only that frame shows and no clip
        // left behind by an earlier draw cuts it.
        graphics.setClip(left, top, frameWidth, image.getHeight());
        graphics.drawImage(image, left - frame * frameWidth, top, Graphics.TOP | Graphics.LEFT);
    }
}
