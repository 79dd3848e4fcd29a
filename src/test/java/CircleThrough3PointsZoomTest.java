/*
 * Drives the panel through its mouse and key listeners without showing it, then paints it into an
 * 800×600 image and checks single pixels. Three clicks set the points, each space press moves the
 * construction one stage on, and escape clears it. The first test checks that the red centre
 * appears only at the fourth press and that the circle reaches both sides. The second checks that
 * collinear points never give a red pixel. A fresh ARGB image starts transparent, so a white pixel
 * means the panel painted its background there.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class CircleThrough3PointsZoomTest {
    private static final int WHITE = 0xFFFFFFFF;
    private static final int RED = 0xFFFF0000;
    private final CircleThrough3PointsZoom panel = new CircleThrough3PointsZoom();

    @Test
    void fourthSpaceDrawsTheCircleAroundTheCircumcentre() {
        panel.setSize(800, 600);
        // (300,200), (500,200) and (400,400) lie on the circle of centre (400,275) and radius 125.
        click(300, 200);
        click(500, 200);
        click(400, 400);
        press(KeyEvent.VK_SPACE, 3);
        BufferedImage bisectors = paint();
        // After three presses the centre is not yet red, and (275,275), the circle's leftmost
        // point 125 px left of the centre, is still bare background.
        assertNotEquals(RED, bisectors.getRGB(400, 275));
        assertEquals(WHITE, bisectors.getRGB(275, 275));

        press(KeyEvent.VK_SPACE, 1);
        BufferedImage circle = paint();
        assertEquals(RED, circle.getRGB(400, 275));
        assertNotEquals(WHITE, circle.getRGB(275, 275));
        // (275,275) and (525,275) are the circle's left and right ends, 125 px either side of the
        // centre.
        assertNotEquals(WHITE, circle.getRGB(525, 275));

        press(KeyEvent.VK_ESCAPE, 1);
        BufferedImage cleared = paint();
        assertEquals(WHITE, cleared.getRGB(300, 200));
        assertEquals(WHITE, cleared.getRGB(400, 275));
    }

    @Test
    void collinearPointsGetNoCircle() {
        panel.setSize(800, 600);
        click(100, 300);
        click(300, 400);
        click(500, 500);
        // The points climb 100 px for every 200 px across, so they lie on one line and have no
        // circumcentre.
        press(KeyEvent.VK_SPACE, 4);
        BufferedImage image = paint();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                assertFalse(image.getRGB(x, y) == RED, "centre drawn at " + x + "," + y);
            }
        }
    }

    private void click(int x, int y) {
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    private void press(int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            for (KeyListener listener : panel.getKeyListeners()) {
                // Each listener is called directly, so the panel needs no focus and no showing
                // window.
                listener.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
            }
        }
    }

    private BufferedImage paint() {
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        panel.paint(image.getGraphics());
        return image;
    }
}
