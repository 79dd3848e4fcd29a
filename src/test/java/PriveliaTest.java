/*
 * Paints the panel into images of its own size and compares pixels after driving it through its
 * key listeners and mouse events. Two tests check the area label against a reference label drawn
 * alone with the same font, colour and position. One test drags a vertex and checks for the red
 * vertex colour. One shows the panel in a real window and reads the screen with a Robot to check
 * that moving the apex repaints what lay behind it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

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
        // After S, and again after the right arrow, the label must still read 50.00 cm².
        press(KeyEvent.VK_S);
        assertLabel(expected, paint());
        press(KeyEvent.VK_RIGHT);
        assertLabel(expected, paint());
    }

    @Test
    void areaLabelFollowsTheBaseOfAShorterWindow() {
        // A title bar makes the window shorter than 800 px: the base then sits at 680.
        privelia.setSize(1800, 780);
        assertLabel(label("Area: 48.33 cm²"), paint());
    }

    @Test
    void draggingP4MovesP5ByTheSameAmount() {
        privelia.setSize(1800, 800);
        // At the start P4 is at (250,400) and P5 at (550,400).
        mouse(MouseEvent.MOUSE_PRESSED, 250, 400);
        // The drag moves P4 50 px right to (300,400), and P5 moves with it from (550,400) to
        // (600,400), so the old P5 spot loses the vertex red.
        mouse(MouseEvent.MOUSE_DRAGGED, 300, 400);
        BufferedImage image = paint();
        assertEquals(VERTEX_RED, image.getRGB(300, 400));
        assertEquals(VERTEX_RED, image.getRGB(600, 400));
        assertNotEquals(VERTEX_RED, image.getRGB(550, 400));
    }

    @Test
    void movedApexLeavesNoOldFillOnScreen() throws Exception {
        JFrame frame = new JFrame();
        frame.setSize(1800, 800);
        frame.setContentPane(privelia);
        frame.setVisible(true);
        Robot robot = new Robot();
        // Inside the triangle below the apex at first, outside it once S moves the apex away.
        awaitScreen(robot, false);
        // The key press runs on the event thread because the panel now sits in a showing window.
        SwingUtilities.invokeAndWait(() -> press(KeyEvent.VK_S));
        awaitScreen(robot, true);
        frame.dispose();
    }

    /** Waits up to 10 seconds for the screen at (400,150) to show, or not, the bare background. */
    private void awaitScreen(Robot robot, boolean background) throws InterruptedException {
        boolean shown = false;
        for (int i = 0; i < 100 && !shown; i++) {
            Thread.sleep(100);
            Point at = privelia.getLocationOnScreen();
            // (600,50) serves as the reference background: the check passes once (400,150) matches
            // it, or differs from it, as asked.
            shown = background == robot.getPixelColor(at.x + 400, at.y + 150).equals(robot.getPixelColor(at.x + 600, at.y + 50));
        }
        assertTrue(shown, "background at 400,150");
    }

    private void press(int keyCode) {
        for (KeyListener listener : privelia.getKeyListeners()) {
            listener.keyPressed(new KeyEvent(privelia, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
        }
    }

    private void mouse(int id, int x, int y) {
        // BUTTON1_DOWN_MASK marks the left button as held, as it would be during a real press and
        // drag.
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
        // The band must match exactly, so around the glyphs the panel's painting must leave the
        // image as transparent as the reference, and any other drawing there fails the test.
        for (int x = 90; x < 1000; x++) {
            for (int y = 10; y < 92; y++) {
                assertEquals(expected.getRGB(x, y), actual.getRGB(x, y), "pixel " + x + "," + y);
            }
        }
    }
}
