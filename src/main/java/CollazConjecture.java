/*
 * Runs the Collatz iteration (halve even numbers, map odd n to 3n+1) from a number typed into a
 * text field, printing every value, then the step count and the peak value, into a read-only text
 * area. The Run button calls runCollatz on the event thread. BigInteger keeps intermediate values
 * exact, and maxReached is reset at the start of each run.
 */
import MyTools.Make;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.math.BigInteger;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class CollazConjecture extends JFrame {
    private JTextField inputField;
    private JTextArea outputArea;
    private JButton runButton;
    
    private final BigInteger big2 = new BigInteger("2");
    private final BigInteger big3 = new BigInteger("3");
    /**
     * Peak of the current run; it starts at the input, so a run that only shrinks reports the
     * input itself.
     */
    private BigInteger maxReached = BigInteger.ZERO;

    public CollazConjecture() {
        super("Collatz Conjecture Explorer");
        System.out.println("Collatz Conjecture Explorer");
        JPanel topPanel = new JPanel();
        inputField = new JTextField(15);
        runButton = new JButton("Run");
        topPanel.add(new JLabel("Enter starting number:"));
        topPanel.add(inputField);
        topPanel.add(runButton);

        outputArea = new JTextArea(20, 50);
        outputArea.setEditable(false);
        outputArea.setFont(new Font("Monospaced", Font.PLAIN, 13));
        JScrollPane scrollPane = new JScrollPane(outputArea);

        add(topPanel, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);

        runButton.addActionListener(e -> runCollatz());
        
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = getRootPane().getActionMap();
        // Pressing R anywhere in the focused window triggers this binding, which calls
        // Make.jarAndApp.
        inputMap.put(KeyStroke.getKeyStroke("R"), "makeJarAndApp");
        actionMap.put("makeJarAndApp", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Make.jarAndApp(getClass());
            }
        });

        pack();
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void runCollatz() {
        outputArea.setText("");
        String input = inputField.getText().trim();
        
        // Only plain digits pass, so signs, inner spaces and decimals are rejected; "0" passes
        // and, since 0 halves to 0, runs until the step cap.
        if (!input.matches("\\d+")) {
            outputArea.setText("Please enter a valid positive integer.");
            return;
        }

        BigInteger n = new BigInteger(input);
        int steps = 0;
        maxReached = n;

        outputArea.append("Starting with: " + n + "\n");

        // Example: 6 gives 3, 10, 5, 16, 8, 4, 2, 1, so 8 steps and maximum 16; input 1 skips the
        // loop and reports 0 steps.
        while (!n.equals(BigInteger.ONE)) {
            if (n.mod(big2).equals(BigInteger.ZERO)) {
                n = n.divide(big2);
            } else {
                n = n.multiply(big3).add(BigInteger.ONE);
            }

            if (n.compareTo(maxReached) > 0) {
                maxReached = n;
            }

            outputArea.append(" → " + n + "\n");
            steps++;

            // The check runs after printing, so an aborted run shows 10001 values after the start
            // and no step summary.
            if (steps > 10000) {
                outputArea.append("\nToo many steps. Aborting...");
                return;
            }
        }

        outputArea.append("\nReached 1 in " + steps + " steps.\n");
        outputArea.append("Maximum value reached: " + maxReached);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(CollazConjecture::new);
    }
}
