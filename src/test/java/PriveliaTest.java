import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import privelia.Privelia;

class PriveliaTest {
    private static final int VERTEX_RED = 0xFFA00000;
    private final Privelia privelia = new Privelia();

    @Test
    void areaLabelStaysAtFiftySquareCentimetresWhenTheApexMoves() {
        privelia.setSize(1800, 800);
        BufferedImage expected = label("Area: 50.00 cm²");
        assertLabel(expected, paint());
        press(KeyEvent.VK_S);
        assertLabel(expected, paint());
        press(KeyEvent.VK_RIGHT);
        assertLabel(expected, paint());
    }

    @Test
    void draggingP4MovesP5ByTheSameAmount() {
        privelia.setSize(1800, 800);
        // At the start P4 is at (250,400) and P5 at (550,400).
        mouse(MouseEvent.MOUSE_PRESSED, 250, 400);
        mouse(MouseEvent.MOUSE_DRAGGED, 300, 400);
        BufferedImage image = paint();
        assertEquals(VERTEX_RED, image.getRGB(300, 400));
        assertEquals(VERTEX_RED, image.getRGB(600, 400));
        assertNotEquals(VERTEX_RED, image.getRGB(550, 400));
    }

    private void press(int keyCode) {
        for (KeyListener listener : privelia.getKeyListeners()) {
            listener.keyPressed(new KeyEvent(privelia, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
        }
    }

    private void mouse(int id, int x, int y) {
        privelia.dispatchEvent(new MouseEvent(privelia, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    private BufferedImage paint() {
        BufferedImage image = new BufferedImage(1800, 800, BufferedImage.TYPE_INT_ARGB);
        privelia.paint(image.getGraphics());
        return image;
    }

    /** The label as the program draws it above the top line, alone in an image. */
    private static BufferedImage label(String text) {
        BufferedImage image = new BufferedImage(1800, 800, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setFont(new Font("Raleway", Font.PLAIN, 40));
        g.setColor(new Color(0, 0, 40));
        g.drawString(text, 100, 80);
        return image;
    }

    private static void assertLabel(BufferedImage expected, BufferedImage actual) {
        for (int x = 90; x < 1000; x++) {
            for (int y = 10; y < 92; y++) {
                assertEquals(expected.getRGB(x, y), actual.getRGB(x, y), "pixel " + x + "," + y);
            }
        }
    }
}
