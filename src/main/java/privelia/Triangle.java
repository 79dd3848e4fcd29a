/*
 * Keeps a triangle whose three corners are shared with the caller by reference, and derives four
 * more points from them: p4 and p5 a fraction `factor` up the left and right edges, p6 and p7 at
 * half that fraction. Drawing and area both walk the same seven-point outline. Whenever the caller
 * moves p1 to p3, it must call calculateIntermediatePoints before p4 to p7 follow. shiftX moves p4
 * and p5 sideways only until the next recalculation.
 */
package privelia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class Triangle {
    private final Point2D.Double p1;
    private final Point2D.Double p2;
    private final Point2D.Double p3;
    /**
     * calculateIntermediatePoints replaces these four with new objects each time, so a reference
     * taken earlier from getP4 to getP7 stops tracking the triangle.
     */
    private Point2D.Double p4;
    private Point2D.Double p5;
    private Point2D.Double p6;
    private Point2D.Double p7;

    private static final Color FILL_COLOR = new Color(200, 230, 255);
    private static final Color OUTLINE_COLOR = new Color(0, 0, 40);
    private static final Color VERTEX_COLOR = new Color(160, 0, 0);
    private static final Color TEXT_COLOR = new Color(0, 0, 40);
    private static final Color CM_TEXT_COLOR = new Color(160, 0, 0);
    private static final int VERTEX_RADIUS = 8;
    private static final int OUTLINE_STROKE_WIDTH = 3;
    private static final Font AREA_FONT = new Font("Raleway", Font.PLAIN, 40);

    /**
     * This is 60 px per cm squared, so a 600 px base spans the 10 cm that the label states.
     */
    private static final double PX_TO_CM2_FACTOR = 3600.0; // Conversion factor for px² to cm².

    /**
     * This is the fraction of the way from base to apex. It is not clamped: 0.5 puts p4 and p5 at
     * the edge midpoints and p6 and p7 at a quarter, and values outside 0 to 1 push the points
     * past the edges.
     */
    private double factor = 0.5;

    public Triangle(Point2D.Double p1, Point2D.Double p2, Point2D.Double p3) {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        calculateIntermediatePoints();
    }

    public double calculatePolygonArea() {
        // Define the points of the polygon in the correct order for the Shoelace formula
        Point2D.Double[] points = {p1, p6, p4, p3, p5, p7, p2};

        double area = 0;
        int n = points.length;

        // Apply the Shoelace formula
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            area += (points[i].x * points[j].y) - (points[j].x * points[i].y);
        }

        // The area is the absolute value of the above sum divided by 2
        return Math.abs(area) / 2;
    }

    public void draw(Graphics2D g2d) {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        drawPolygon(g2d, FILL_COLOR, false);
        g2d.setStroke(new BasicStroke(OUTLINE_STROKE_WIDTH));
        drawPolygon(g2d, OUTLINE_COLOR, true);
        g2d.draw(new Line2D.Double(p4, p5));
        g2d.draw(new Line2D.Double(p6, p7));
        drawVertices(g2d); // Use the drawVertices method
        drawTextInfo(g2d);
    }

    private void drawPolygon(Graphics2D g2d, Color color, boolean isOutline) {
        // The int casts truncate, so the drawn outline can differ from the computed area by under
        // a pixel.
        int[] xPoints = {(int) p1.x, (int) p6.x, (int) p4.x, (int) p3.x, (int) p5.x, (int) p7.x, (int) p2.x};
        int[] yPoints = {(int) p1.y, (int) p6.y, (int) p4.y, (int) p3.y, (int) p5.y, (int) p7.y, (int) p2.y};
        g2d.setColor(color);
        if (isOutline) {
            g2d.drawPolygon(xPoints, yPoints, 7);
        } else {
            g2d.fillPolygon(xPoints, yPoints, 7);
        }
    }

    private void drawVertices(Graphics2D g2d) {
        g2d.setColor(VERTEX_COLOR);
        Point2D.Double[] vertices = {p1, p2, p3, p4, p5, p6, p7};
        for (Point2D.Double vertex : vertices) {
            // The oval is 8 px wide, so the 4 px offset centres it on the point.
            g2d.fillOval((int) (vertex.x - 4), (int) (vertex.y - 4), VERTEX_RADIUS, VERTEX_RADIUS);
        }
    }

    private void drawTextInfo(Graphics2D g2d) {
        String areaText = String.format("Area: %.2f cm²", calculatePolygonArea() / PX_TO_CM2_FACTOR);
        g2d.setFont(AREA_FONT);
        g2d.setColor(TEXT_COLOR);
        g2d.drawString(areaText, (int) p1.x, (int) p3.y - 20);

        String cmText = "10 cm";
        FontMetrics fm = g2d.getFontMetrics();
        int textWidth = fm.stringWidth(cmText);
        // Centres the label under the base: with p1.x 100, p2.x 700 and a text width of 100, x is
        // 350.
        int cmTextX = (int)((p1.x + p2.x - textWidth) / 2);
        g2d.setColor(CM_TEXT_COLOR);
        g2d.drawString(cmText, cmTextX, (int) p2.y + 40);
    }

    private Point2D.Double interpolate(Point2D.Double start, Point2D.Double end, double t) {
        // t = 0 returns start and t = 1 returns end.
        return new Point2D.Double(start.x + t * (end.x - start.x), start.y + t * (end.y - start.y));
    }

    public void calculateIntermediatePoints() {
        p4 = interpolate(p1, p3, factor);
        p5 = interpolate(p2, p3, factor);
        p6 = interpolate(p1, p3, factor / 2); // P6 lies at half the factor along P1-P3.
        p7 = interpolate(p2, p3, factor / 2); // P7 lies at half the factor along P2-P3.
    }

    public double getFactor() {
        return factor;
    }

    public void setFactor(double factor) {
        this.factor = factor;
        calculateIntermediatePoints();
    }

    // Getters for points
    public Point2D.Double getP1() {
        return p1;
    }

    public Point2D.Double getP2() {
        return p2;
    }

    public Point2D.Double getP3() {
        return p3;
    }

    public Point2D.Double getP4() {
        return p4;
    }

    public Point2D.Double getP5() {
        return p5;
    }

    public Point2D.Double getP6() {
        return p6;
    }

    public Point2D.Double getP7() {
        return p7;
    }

    /**
     * The y values stay fixed, so the p4-p5 slice keeps its width while the outline bends.
     */
    public void shiftX(int shift) {
        p4.x += shift;
        p5.x += shift;
    }
}
