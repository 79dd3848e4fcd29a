import javax.swing.SwingUtilities;

/**
 * Short example of the Log window: opens the "Logger" window and writes a few lines to it.
 */
public class LogExample {
    public static void main(String[] args) {
        // Log.init builds a Swing window, so all calls run on the event thread.
        SwingUtilities.invokeLater(() -> {
            Log.init();
            Log.println("Logger started.");
            for (int i = 1; i <= 3; i++) {
                Log.println("Line " + i + " of the example.");
            }
            Log.println("Done.");
        });
    }
}
