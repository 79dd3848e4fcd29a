/*
 * Reads the cells of the PowerTable window's table, which has 64 rows. Row n holds n, 2^n, the sum
 * 2 + 4 + … + 2^n = 2^(n+1) - 2, and both numbers in scientific form. For n = 13 that gives 8192
 * and 2^14 - 2 = 16382, shown as "16.382". Four-digit values carry no separator.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class PowerTableTest {
    @Test
    void tableHoldsPowersSumsAndScientificForms() {
        PowerTable frame = new PowerTable();
        JTable table = Ui.find(frame, JTable.class);

        assertEquals(64, table.getRowCount());
        assertEquals(List.of(1, "2", "2.0000E+00", "2", "2.0000E+00"), row(table, 1));
        assertEquals(List.of(13, "8192", "8.1920E+03", "16.382", "1.6382E+04"), row(table, 13));
        assertEquals(List.of(16, "65.536", "6.5536E+04", "131.070", "1.3107E+05"), row(table, 16));
        // The last sum, 2^65 - 2, is beyond the long range.
        assertEquals("36.893.488.147.419.103.230", table.getValueAt(63, 3));
        assertEquals("3.6893E+19", table.getValueAt(63, 4));
        frame.dispose();
    }

    private static List<Object> row(JTable table, int n) {
        List<Object> cells = new ArrayList<>();
        for (int column = 0; column < table.getColumnCount(); column++) {
            cells.add(table.getValueAt(n - 1, column));
        }
        return cells;
    }
}
