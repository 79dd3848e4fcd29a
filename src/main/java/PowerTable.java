/*
 * Fills a five-column table with 2^n for n = 1 to 64 and the running sum 2 + 4 + ... + 2^n. Each
 * number is shown with dot-grouped digits and in a truncated scientific form. BigInteger keeps
 * 2^64 and the larger sums exact.
 */
import java.awt.BorderLayout;
import java.math.BigInteger;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

public class PowerTable extends JFrame {
    private static final DecimalFormat SCI_FORMAT = new DecimalFormat("0.0000E00");
    
    public PowerTable() {
        setTitle("Power of Two Table");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(1000, 600);
        setLocationRelativeTo(null);
        
        // Column names
        String[] columns = {
            "n", 
            "2^n", 
            "2^n (Scientific)", 
            "Sum (2^1+..+2^n)", 
            "Sum (Scientific)"
        };
        
        // Create table model with data
        DefaultTableModel model = new DefaultTableModel(columns, 0);
        JTable table = new JTable(model);
        // With auto-resize off the preferred widths set below are kept, and a horizontal scrollbar
        // appears when they exceed the window.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        BigInteger runningSum = BigInteger.ZERO;
        
        // Fill table with data up to 2^64
        for (int n = 1; n <= 64; n++) {
            BigInteger twoPowN = BigInteger.valueOf(2).pow(n);
            // The sum equals 2^(n+1) - 2; for n = 3 it is 2 + 4 + 8 = 14.
            runningSum = runningSum.add(twoPowN);
            
            model.addRow(new Object[]{
                n,
                formatLargeNumber(twoPowN),
                toScientific(twoPowN),
                formatLargeNumber(runningSum),
                toScientific(runningSum)
            });
        }
        
        // Add scroll pane
        JScrollPane scrollPane = new JScrollPane(table);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        
        // Adjust column widths
        table.getColumnModel().getColumn(0).setPreferredWidth(50);
        table.getColumnModel().getColumn(1).setPreferredWidth(200);
        table.getColumnModel().getColumn(2).setPreferredWidth(150);
        table.getColumnModel().getColumn(3).setPreferredWidth(250);
        table.getColumnModel().getColumn(4).setPreferredWidth(150);
    }
    
    /**
     * Inserts a dot every three digits from the right, but only for five or more digits: 1024
     * stays as is, while 16384 gets a dot at index 2 and becomes 16.384.
     */
    private String formatLargeNumber(BigInteger num) {
        String str = num.toString();
        if (str.length() > 4) {
            StringBuilder sb = new StringBuilder(str);
            for (int i = sb.length() - 3; i > 0; i -= 3) {
                sb.insert(i, ".");
            }
            return sb.toString();
        }
        return str;
    }
    
    /**
     * Truncates rather than rounds to four decimals, taking the exponent from the digit count:
     * 1024 becomes 1.024, padded to 1.0240E+03, and 2^64 (20 digits) becomes 1.8446E+19.
     */
    private String toScientific(BigInteger num) {
        if (num.equals(BigInteger.ZERO)) return "0.0000E+00";
        
        String s = num.toString();
        int exponent = s.length() - 1;
        
        String mantissa;
        if (s.length() > 1) {
            mantissa = s.charAt(0) + "." + s.substring(1, Math.min(5, s.length()));
        } else {
            mantissa = s.charAt(0) + ".0000";
        }
        
        while (mantissa.length() < 6) mantissa += "0";
        
        return mantissa + "E+" + String.format("%02d", exponent);
    }
    
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            try {
                // If the system look and feel cannot be set, the stack trace is printed and the
                // default look and feel stays in use.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new PowerTable().setVisible(true);
        });
    }
}
