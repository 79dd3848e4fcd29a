/*
 * Lets the user click three points on a zoomable, pannable canvas and then step with Space through
 * a circumcircle construction: two triangle sides, the perpendicular bisectors of p1p2 and p2p3,
 * and finally the circle through all three points with its center. Clicks are converted with
 * screenToWorld and stored in world coordinates. paintComponent applies the matching transform, so
 * stored shapes stay put while zoom and translateX/translateY change. The mouse, wheel and key
 * handlers only change fields and call repaint. computeCircle runs when step reaches 4, and
 * paintComponent reads the center and radius it sets.
 */
import MyTools.Make;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class CircleThrough3PointsZoom extends JPanel {
    /**
     * World-space click positions, truncated to int; the click handler caps them at three and
     * Escape clears them.
     */
    private final ArrayList<Point> points = new ArrayList<>();
    /**
     * Circumcenter set by computeCircle; it stays null before step 4 and when the three points are
     * collinear, which hides the circle.
     */
    private Point2D.Double center = null;
    private double radius = 0;
    /**
     * Construction stage from 0 to 4; each stage adds one layer in paintComponent, and only the
     * move to 4 computes the circle.
     */
    private int step = 0;
    
    // Zoom and pan variables
    private double zoom = 1.0;
    /**
     * Pan offset in world units, applied before scaling, so one unit moves the drawing by zoom
     * pixels on screen.
     */
    private double translateX = 0.0;
    private double translateY = 0.0;
    /**
     * Screen position of the last press or drag event; it is null between drags, so drag events
     * without a recorded press do nothing.
     */
    private Point lastDragPoint;

    public CircleThrough3PointsZoom() {
        setPreferredSize(new Dimension(1800, 600));
        setBackground(Color.white);

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A left click also sets lastDragPoint in mousePressed, but a click without motion
                // produces no drag event, so placing a point does not pan.
                if(points.size() < 3) {
                    Point2D worldPoint = screenToWorld(e.getPoint());
                    // The cast truncates, so at zoom 4 a stored point can sit up to almost one
                    // world unit, four screen pixels, from where the user clicked.
                    points.add(new Point((int)worldPoint.getX(), (int)worldPoint.getY()));
                    repaint();
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                if(SwingUtilities.isMiddleMouseButton(e) || SwingUtilities.isLeftMouseButton(e)) {
                    lastDragPoint = e.getPoint();
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                lastDragPoint = null;
            }
        });

        addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                if(lastDragPoint != null) {
                    // Example: at zoom 2 a 10-pixel drag adds 5 world units, which the scale in
                    // paintComponent turns back into the same 10 pixels, so the content follows
                    // the cursor.
                    Point current = e.getPoint();
                    // Calculate drag delta and adjust for zoom level
                    translateX += (current.x - lastDragPoint.x) / zoom;
                    translateY += (current.y - lastDragPoint.y) / zoom;
                    lastDragPoint = current;
                    repaint();
                }
            }
        });

        addMouseWheelListener(e -> {
            // Zoom centered on mouse cursor position
            Point mousePos = e.getPoint();
            Point2D worldPosBeforeZoom = screenToWorld(mousePos);
            
            double zoomFactor = 1.1;
            // Positive rotation (wheel toward the user) zooms out; zero or negative rotation zooms
            // in, each notch by 10%.
            if(e.getPreciseWheelRotation() > 0) {
                zoom /= zoomFactor;
            } else {
                zoom *= zoomFactor;
            }
            
            // Limit zoom range
            zoom = Math.max(0.1, Math.min(zoom, 20.0));
            
            // Adjust translation to keep mouse position fixed
            Point2D worldPosAfterZoom = screenToWorld(mousePos);
            // Before and after differ only because zoom changed; adding the difference shifts the
            // view so the same world point is under the cursor again. Example: cursor 100 px right
            // of center with no pan, zoom 1 to 1.1: the point under it moves from 100 to about
            // 90.9 world units from center, so translateX drops by about 9.1.
            translateX += worldPosAfterZoom.getX() - worldPosBeforeZoom.getX();
            translateY += worldPosAfterZoom.getY() - worldPosBeforeZoom.getY();
            
            repaint();
        });

        setFocusable(true);
        requestFocusInWindow();
        
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Escape clears the construction but leaves zoom and pan untouched.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    points.clear();
                    center = null;
                    radius = 0;
                    step = 0;
                    repaint();
                } 
                else if (e.getKeyCode() == KeyEvent.VK_SPACE && points.size() == 3 && step < 4) {
                    // Space only advances once three points exist and stops at 4, so the circle is
                    // computed once per point set.
                    step++;
                    if(step == 4) computeCircle();
                    repaint();
                }
                else if (e.getKeyCode() == KeyEvent.VK_HOME) {
                    // Reset view
                    zoom = 1.0;
                    translateX = 0.0;
                    translateY = 0.0;
                    repaint();
                }
                else if (e.getKeyCode() == KeyEvent.VK_R && e.isMetaDown()) {
                	// Meta+R passes getClass() to Make.jarAndApp; the panel's own state is not
                	// changed.
                	Make.jarAndApp(getClass());
                }
                else if (e.getKeyCode() == KeyEvent.VK_EQUALS && e.isControlDown()) {
                    zoom *= 1.1;
                    repaint();
                }
                else if (e.getKeyCode() == KeyEvent.VK_MINUS && e.isControlDown()) {
                    zoom /= 1.1;
                    repaint();
                }
            }
        });
    }

    // Convert screen coordinates to world coordinates accounting for zoom and translation
    private Point2D screenToWorld(Point screenPoint) {
        // Inverts the paint transform: undo the zoom about the panel center, then subtract the
        // pan. With zoom 2, no pan and width 1800, screen x 1000 maps to (1000 - 900) / 2 + 900 =
        // 950.
        return new Point2D.Double(
            (screenPoint.x - getWidth()/2.0) / zoom - translateX + getWidth()/2.0,
            (screenPoint.y - getHeight()/2.0) / zoom - translateY + getHeight()/2.0
        );
    }
    
    // Convert world coordinates to screen coordinates
    private Point worldToScreen(Point2D worldPoint) {
        // Same mapping as the Graphics2D transform in paintComponent, truncated to whole pixels;
        // applied to a screenToWorld result it returns the original screen point up to rounding.
        return new Point(
            (int)((worldPoint.getX() + translateX - getWidth()/2.0) * zoom + getWidth()/2.0),
            (int)((worldPoint.getY() + translateY - getHeight()/2.0) * zoom + getHeight()/2.0)
        );
    }

    private void computeCircle() {
        Point p1 = points.get(0);
        Point p2 = points.get(1);
        Point p3 = points.get(2);

        double x1 = p1.x, y1 = p1.y;
        double x2 = p2.x, y2 = p2.y;
        double x3 = p3.x, y3 = p3.y;

        // a is twice the signed area of the triangle; it is zero when the points are collinear or
        // two of them coincide, there is then no single circle, and step 4 draws nothing.
        double a = x1 * (y2 - y3) - y1 * (x2 - x3) + x2 * y3 - x3 * y2;
        if (a == 0) { 
            center = null; 
            return; 
        }

        double A = x1 * x1 + y1 * y1;
        double B = x2 * x2 + y2 * y2;
        double C = x3 * x3 + y3 * y3;

        // D works out to 2a, so it is nonzero here and the divisions below are defined.
        double D = 2 * (x1 * (y2 - y3) + x2 * (y3 - y1) + x3 * (y1 - y2));

        // Circumcenter from equating squared distances to all three points. Example: (0,0), (2,0),
        // (0,2) give A=0, B=4, C=4, D=8, so ux = 8/8 = 1 and uy = 8/8 = 1; center (1,1), radius
        // √2.
        double ux = (A * (y2 - y3) + B * (y3 - y1) + C * (y1 - y2)) / D;
        double uy = (A * (x3 - x2) + B * (x1 - x3) + C * (x2 - x1)) / D;

        center = new Point2D.Double(ux, uy);
        radius = center.distance(p1);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
            RenderingHints.VALUE_ANTIALIAS_ON);
        
        // Save original transform
        AffineTransform originalTransform = g2.getTransform();
        
        // Apply zoom and pan transformation
        g2.translate(getWidth()/2.0, getHeight()/2.0);
        // The three steps map world p to screen (p + translate - half size) * zoom + half size, so
        // zoom pivots on the panel center and matches worldToScreen.
        g2.scale(zoom, zoom);
        g2.translate(-getWidth()/2.0 + translateX, -getHeight()/2.0 + translateY);
        
        // Draw in world coordinates
        g2.setColor(Color.BLACK);
        
        // Draw points (scale with zoom for better visibility)
        for(Point p : points) {
            // Size is in world units: at zoom 1 the dot is 6 px, at zoom 0.5 it is 12 world units
            // and still 6 px, but above zoom 2 the floor of 3 takes over and the dot grows (12 px
            // at zoom 4).
            double size = Math.max(3, 6.0 / zoom);
            g2.fill(new Ellipse2D.Double(
                p.x - size/2, 
                p.y - size/2, 
                size, 
                size
            ));
        }
        
        // Draw triangle and bisectors
        if(points.size() == 3) {
            Point p1 = points.get(0);
            Point p2 = points.get(1);
            Point p3 = points.get(2);
            
            if(step >= 1) {
                // Step 1 draws only sides p1p2 and p2p3, the two sides whose bisectors are drawn
                // in steps 2 and 3.
                g2.setColor(Color.LIGHT_GRAY);
                g2.draw(new Line2D.Double(p1.x, p1.y, p2.x, p2.y));
                g2.draw(new Line2D.Double(p2.x, p2.y, p3.x, p3.y));
            }
            
            if(step >= 2) {
                drawBisector(g2, p1, p2);
            }
            
            if(step >= 3) {
                drawBisector(g2, p2, p3);
            }
        }
        
        // Draw circle
        if(step >= 4 && center != null) {
            // Semi-transparent blue (alpha 100 of 255) for the circle outline.
            g2.setColor(new Color(0, 100, 255, 100));
            g2.draw(new Ellipse2D.Double(
                center.x - radius, 
                center.y - radius, 
                2 * radius, 
                2 * radius
            ));
            
            g2.setColor(Color.RED);
            // Same zoom compensation as the point dots, aiming at 8 px with a floor of 4 world
            // units.
            double centerSize = Math.max(4, 8.0 / zoom);
            g2.fill(new Ellipse2D.Double(
                center.x - centerSize/2, 
                center.y - centerSize/2, 
                centerSize, 
                centerSize
            ));
        }
        
        // Restore original transform for UI elements
        g2.setTransform(originalTransform);
        
        // Draw UI elements (not affected by zoom/pan)
        g2.setColor(Color.BLACK);
        
        // Drawn after the original transform is restored, so the text stays at fixed screen
        // positions whatever the zoom and pan.
        g2.drawString(String.format("Zoom: %.2fx", zoom), 10, 20);
        g2.drawString("Pan: Middle mouse or Left drag", 10, 40);
        g2.drawString("Zoom: Mouse wheel or Ctrl+/-", 10, 60);
        g2.drawString("Reset view: HOME key", 10, 80);
    }

    private void drawBisector(Graphics2D g2, Point a, Point b) {
        // Midpoint of ab, marked by the blue dot below; both bisectors pass through the
        // circumcenter drawn at step 4.
        double mx = (a.x + b.x)/2.0;
        double my = (a.y + b.y)/2.0;
        Point2D.Double mid = new Point2D.Double(mx, my);
        
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        // Rotating (dx, dy) by 90 degrees gives the bisector direction; it is not normalized, so
        // its length equals the distance from a to b.
        double perpX = -dy;
        double perpY = dx;
        
        // Adjust line length based on zoom
        double length = Math.max(100, 200.0 / zoom);
        // Half-length is length times that distance: for points 50 apart at zoom 1 that is 200 *
        // 50 = 10,000 world units, enough to cross the view; if a and b coincide the line
        // collapses to the midpoint.
        Point2D.Double p1 = new Point2D.Double(mx - length*perpX, my - length*perpY);
        Point2D.Double p2 = new Point2D.Double(mx + length*perpX, my + length*perpY);
        
        g2.setColor(Color.GRAY);
        g2.draw(new Line2D.Double(p1, p2));
        
        g2.setColor(Color.BLUE);
        double midSize = Math.max(3, 6.0 / zoom);
        g2.fill(new Ellipse2D.Double(
            mid.x - midSize/2, 
            mid.y - midSize/2, 
            midSize, 
            midSize
        ));
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame("Circle Through 3 Points");
        CircleThrough3PointsZoom panel = new CircleThrough3PointsZoom();
        // Closing the window exits the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(panel);
        frame.pack();
        frame.setLocation(0,0);
        frame.setVisible(true);
        // Ensure the panel receives keyboard input
        panel.requestFocusInWindow();
    }
}
