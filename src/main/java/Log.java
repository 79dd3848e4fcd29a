/*
 * Holds a single static text area that println appends to and that init shows in one logger
 * window. The area and its scroll pane are built once in the static initializer, so messages
 * logged before init still appear when the window opens.
 */
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class Log {
    public static JFrame logFrame;
    private static JTextArea logArea = new JTextArea();
    private static JScrollPane scrollPane;

    static {
        logArea.setEditable(false);
        logArea.setLineWrap(true);
        logArea.setWrapStyleWord(true);
        logArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        
        // Create scroll pane with vertical scrolling only
        scrollPane = new JScrollPane(logArea);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Horizontal scrolling is off and line wrap is on, so long messages break at word
        // boundaries instead.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }

    /**
     * Returns early once logFrame exists, so repeated calls reuse the first window.
     */
    public static void init() {
        if (logFrame != null) {
            return; // Prevent multiple log windows
        }

        logFrame = new JFrame("Logger");
        logFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        logFrame.add(scrollPane);
        logFrame.setSize(600, 400);
        logFrame.setLocation(100, 100);
        logFrame.setVisible(true);
    }

    public static void println(String message) {
        logArea.append(message + "\n");
        // Auto-scroll to the bottom
        logArea.setCaretPosition(logArea.getDocument().getLength());
        // Ensure UI updates are immediate
        logArea.revalidate();
        logArea.repaint();
    }
}
