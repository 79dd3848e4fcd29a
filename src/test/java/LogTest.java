/*
 * Calls Log.init twice to check that it reuses one showing "Logger" frame. It then prints two
 * lines and expects each to be followed by a newline, with the caret at the end of the text.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

class LogTest {
    @Test
    void printedLinesShowInTheOneLoggerWindow() {
        Log.init();
        JFrame frame = Log.logFrame;
        Log.init();
        assertSame(frame, Log.logFrame);
        assertTrue(frame.isShowing());
        assertEquals("Logger", frame.getTitle());

        Log.println("first");
        Log.println("second");
        JTextArea area = Ui.find(frame, JTextArea.class);
        assertEquals("first\nsecond\n", area.getText());
        assertEquals(area.getText().length(), area.getCaretPosition());
        frame.dispose();
    }
}
