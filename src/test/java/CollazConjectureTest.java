/*
 * Types a value into the window's first text field, clicks its first button and reads its first
 * text area. Starting from 6 the sequence runs 3, 10, 5, 16, 8, 4, 2, 1, which is eight steps with
 * a maximum of 16.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CollazConjectureTest {
    private final CollazConjecture frame = new CollazConjecture();

    @AfterEach
    void close() {
        frame.dispose();
    }

    @Test
    void runShowsSequenceStepsAndMaximum() {
        String output = run("6");
        assertTrue(output.startsWith("Starting with: 6\n → 3\n → 10\n"), output);
        assertTrue(output.endsWith("\nReached 1 in 8 steps.\nMaximum value reached: 16"), output);
    }

    @Test
    void rejectsAnythingButDigitsAndStopsZeroAtTheStepLimit() {
        for (String input : new String[]{"abc", "", "-5", "2.5"}) {
            assertEquals("Please enter a valid positive integer.", run(input), input);
        }
        // Zero halves to zero forever, so only the step limit ends it.
        assertTrue(run("0").endsWith("\nToo many steps. Aborting..."));
    }

    private String run(String input) {
        Ui.find(frame, JTextField.class).setText(input);
        Ui.find(frame, JButton.class).doClick();
        return Ui.find(frame, JTextArea.class).getText();
    }
}
