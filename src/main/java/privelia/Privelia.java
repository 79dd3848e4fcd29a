package privelia;

import MyTools.Make;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Draggable demo of Privelia's principle: a triangle whose slices parallel to the base keep their
 * widths when the top vertex slides sideways, so the area stays the same.
 */
public class Privelia extends JButton {
    private final int topY = 100; // Y-coordinate for the top line
    private int botY = 700; // Y-coordinate for the bottom line
    private final int indentX = 100;
    private final int baseX = 600;
    /**
     * These initial points are replaced in reset(), which the constructor calls, so the defaults
     * here only matter until then.
     */
    private Point2D.Double p1 = new Point2D.Double(100, botY); // Left base vertex
    private Point2D.Double p2 = new Point2D.Double(700, botY); // Right base vertex
    private Point2D.Double p3 = new Point2D.Double(400, topY); // Top vertex
    private Triangle triangle = new Triangle(p1, p2, p3);
    private Point2D.Double selectedPoint = null; // Currently selected point for dragging
    private Point2D.Double selectedHandlePoint = null; // Currently selected handle point for dragging

    private boolean yMode = false; // Flag for Y-mode
    private boolean interpolationMode = true; // Flag for interpolation mode
    /**
     * Stays 4 after a press that hits no handle, which falls through the drag switch without
     * moving anything.
     */
    private int selectedHandleIndex = 0; // Index of the selected handle point (4 if none)

    public Privelia() {
        // Without focus the button receives no key events, so the keyboard controls would do
        // nothing.
        setFocusable(true);
        // paintComponent draws no background, so the window behind must clear each frame's last
        // drawing; an opaque button (as in the Metal look) would leave it on screen.
        setOpaque(false);

        // Add key listener to handle key events
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                handleKeys(e);
            }
        });

        // Add mouse listener for mouse press and release events
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                handleMousePressed(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                selectedPoint = null; // Deselect point on mouse release
            }
        });

        // Add mouse motion listener for dragging points
        addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                handleMouseDragged(e);
            }
        });

        reset();
    }

    /**
     * Builds fresh point objects, so any point held by selectedPoint from an earlier press no
     * longer belongs to the triangle until the next press. With baseX 600 and indentX 100 the base
     * runs from 100 to 700 and the apex sits above its middle at 400.
     */
    private void reset() {
        p1 = new Point2D.Double(indentX, botY);
        p2 = new Point2D.Double(baseX + indentX, botY);
        p3 = new Point2D.Double(baseX / 2 + indentX, topY);
        triangle = new Triangle(p1, p2, p3);
    }

    private void handleKeys(KeyEvent e) {
        int shift = 10;
        int fastShift = 40;
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:

                // Shift moves the handle pair P4/P5 and Meta picks the larger 40 px step; without
                // Shift only the apex moves. Moving the apex here does not recompute the handles.
                if(e.isShiftDown()) {
                    if(e.isMetaDown()) {
                        triangle.shiftX(-fastShift);
                    } else {
                        triangle.shiftX(-shift);
                    }
                } else {
                    if(e.isMetaDown()) {
                        p3.x -= fastShift;
                    } else {
                        p3.x -= shift;
                    }
                }
                break;

            case KeyEvent.VK_RIGHT:
                if(e.isShiftDown()) {
                    if(e.isMetaDown()) {
                        triangle.shiftX(fastShift);
                    } else {
                        triangle.shiftX(shift);
                    }
                } else {
                    if(e.isMetaDown()) {
                        p3.x += fastShift;
                    } else {
                        p3.x += shift;
                    }
                }
                break;

            case KeyEvent.VK_SLASH: // Decrease triangle factor
                // Dropping below 0 or above 1 puts the handles outside the triangle edges, because
                // factor is not clamped. setFactor already recomputes, so the next call repeats
                // that work.
                triangle.setFactor(triangle.getFactor() - 0.05);
                triangle.calculateIntermediatePoints();
                break;

            case KeyEvent.VK_H: // Show help
                showHelp();
                break;

            case KeyEvent.VK_I: // Toggle interpolation mode
                interpolationMode = !interpolationMode;
                // Recomputing on re-enable snaps the handles back onto the current edges,
                // discarding any manual offsets made while interpolation was off.
                if (interpolationMode) {
                    triangle.calculateIntermediatePoints();
                }
                break;

            case KeyEvent.VK_R: // Build jar and app with Meta, otherwise reset the triangle
                if(e.isMetaDown()) {
                    Make.jarAndApp(getClass());
                } else {
                    reset();
                }
                break;

            case KeyEvent.VK_S: // Move the top vertex far to the right
                // The apex moves 1000 px right while the base and height stay the same, so the
                // area stays unchanged.
                triangle.getP3().x += 1000;
                triangle.calculateIntermediatePoints();
                break;

            case KeyEvent.VK_W: // Exit the application if Meta key is down
                if (e.isMetaDown()) {
                    System.exit(0);
                }
                break;

            case KeyEvent.VK_Y: // Toggle Y-mode
                yMode = !yMode;
                break;

            case KeyEvent.VK_CLOSE_BRACKET: // Increase triangle factor
                triangle.setFactor(triangle.getFactor() + 0.05);
                triangle.calculateIntermediatePoints();
                break;

            default:
                break;
        }
        repaint();
    }

    private void handleMousePressed(MouseEvent e) {
        double maxDistance = 10.0; // Largest distance at which a point is still selected.
        // Both selections are cleared first so a press on empty space leaves nothing to drag.
        selectedPoint = null; // Reset selection before each check.
        selectedHandlePoint = null; // Reset selection before each check.

        Point2D.Double[] points = {triangle.getP1(), triangle.getP2(), triangle.getP3()};

        // Only the first vertex within 10 px is taken, so when vertices overlap the earlier one in
        // P1, P2, P3 order wins.
        for (Point2D.Double point : points) {
            if (point.distance(e.getPoint()) < maxDistance) {
                selectedPoint = point;
                break;
            }
        }

        // selectedHandleIndex ends as the index of the hit handle in P4..P7 order, or 4 if none is
        // hit.
        points = new Point2D.Double[]{triangle.getP4(), triangle.getP5(), triangle.getP6(), triangle.getP7()};

        selectedHandleIndex = 0;

        for (Point2D.Double point : points) {
            if (point.distance(e.getPoint()) < maxDistance) {
                selectedHandlePoint = point;
                break;
            }
            selectedHandleIndex++;
        }

        System.out.println("count: " + selectedHandleIndex);
    }

    private void handleMouseDragged(MouseEvent e) {
        if (selectedPoint != null) {
            // Only x follows the mouse. Vertex y values come from botY and topY.
            selectedPoint.x = e.getPoint().x;
            if (interpolationMode) {
                triangle.calculateIntermediatePoints();
            }
            repaint();
        }

        if (selectedHandlePoint != null) {
            double dist;
            // Dragging P4 or P6 moves its paired point by the same amount, keeping the slice
            // width. For example, with P4 at 250 and P5 at 550, dragging P4 to 300 puts P5 at 600.
            // Handles 1 and 3 are matched but never moved.
            switch(selectedHandleIndex) {
                case 0:
                    dist = triangle.getP5().x - triangle.getP4().x;
                    triangle.getP4().x = e.getPoint().x;
                    triangle.getP5().x = triangle.getP4().x + dist;
                    break;
                case 2:
                    dist = triangle.getP7().x - triangle.getP6().x;
                    triangle.getP6().x = e.getPoint().x;
                    triangle.getP7().x = triangle.getP6().x + dist;
                    break;
            }
            // In Y-mode the P4/P5 slice follows the mouse vertically, whichever handle is being
            // dragged.
            if (yMode) {
                triangle.getP4().y = e.getPoint().y;
                triangle.getP5().y = e.getPoint().y;
            }
            repaint();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // The base follows the window height on every repaint, so resizing keeps the base 100 px
        // above the bottom edge. With interpolation the handles move with it and stay on the edges.
        botY = getHeight() - 100;
        boolean baseMoved = triangle.getP1().y != botY;
        triangle.getP1().y = botY;
        triangle.getP2().y = botY;
        if (interpolationMode && baseMoved) {
            triangle.calculateIntermediatePoints();
        }

        // Draw background lines
        g2d.setColor(new Color(0, 0, 40));
        g2d.drawLine(0, topY, getWidth(), topY); // Top line
        g2d.drawLine(0, botY, getWidth(), botY); // Bottom line

        // Draw the triangle
        triangle.draw(g2d);
    }

    private void showHelp() {
        String helpMessage = "<html><table border='1' cellpadding='5'>" +
                "<tr><th>Key</th><th>Action</th></tr>" +
                "<tr><td>H</td><td>Show this help</td></tr>" +
                "<tr><td>I</td><td>Toggle interpolation</td></tr>" +
                "<tr><td>R</td><td>Reset triangle</td></tr>" +
                "<tr><td>S</td><td>Send to San Francisco</td></tr>" +
                "<tr><td>Cmd-Q</td><td>Quit program</td></tr>" +
                "<tr><td>Cmd-W</td><td>Quit program</td></tr>" +
                "<tr><td>Y</td><td>Toggle Y-movement</td></tr>" +
                "<tr><td>Arrow Keys</td><td>Move points</td></tr>" +
                "<tr><td>Shift + Arrow</td><td>Move points faster</td></tr>" +
                "<tr><td>Meta + Arrow</td><td>Move points</td></tr>" +
                "</table></html>";
        JOptionPane.showMessageDialog(this, helpMessage, "Help", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setSize(1800, 800);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setTitle("Privelia's Principle - type 'h' for help");
        frame.setContentPane(new Privelia());
        frame.setVisible(true);
    }
}
