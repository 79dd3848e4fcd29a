/*
 * Converts a PNG through the converter window the way a user would. It clicks the select button,
 * fills in the file chooser, clicks convert and reads the message of the dialog that follows. The
 * first test then reads MyIcon.icns from the working folder and checks its entries. The second
 * test checks that a file that is not an image leaves no icns behind.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Runs with stubs/ first on PATH (see pom.xml), where sips and iconutil stand in. */
class IconsConverterTest {
    @Test
    void selectedPngBecomesAnIcnsWithTenSizes() throws Exception {
        File png = new File("target/icon-test.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB), "png", png);
        File icns = new File("MyIcon.icns");
        // Removing any leftover icns first keeps an earlier run from passing the test.
        icns.delete();
        assertEquals("Conversion complete!", convert(png));

        List<String> types = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(icns))) {
            // The file starts with the four-letter type and the whole file length as a big-endian
            // int, which DataInputStream reads. Each entry then has a four-letter type and a
            // length that counts its own 8-byte header, so length - 8 bytes are skipped.
            assertEquals("icns", new String(in.readNBytes(4)));
            assertEquals(icns.length(), in.readInt());
            for (int left = (int) icns.length() - 8; left > 0; ) {
                types.add(new String(in.readNBytes(4)));
                int length = in.readInt();
                in.skipNBytes(length - 8);
                left -= length;
            }
        }
        assertEquals(Set.of("icp4", "ic11", "icp5", "ic12", "ic07", "ic13", "ic08", "ic14", "ic09", "ic10"), Set.copyOf(types));
        // The expected set has ten members, so exactly ten entries means no type repeats.
        assertEquals(10, types.size());
        assertFalse(new File("MyIcon.iconset").exists());
        icns.delete();
    }

    @Test
    void fileThatIsNoImageGivesAnErrorAndNoIcns() throws Exception {
        File text = new File("target/not-an-image.png");
        Files.writeString(text.toPath(), "not an image");
        File icns = new File("MyIcon.icns");
        icns.delete();
        assertTrue(convert(text).toString().startsWith("Error: sips could not write"));
        assertFalse(icns.exists());
    }

    /** Selects the file and converts it as a user does, and gives the message shown at the end. */
    private static Object convert(File file) throws Exception {
        IconsConverter converter = new IconsConverter();
        converter.setVisible(true);
        // Both clicks are queued on the event thread because each opens a modal dialog that blocks
        // until it is closed. Meanwhile the test thread polls for that dialog with Ui.await.
        SwingUtilities.invokeLater(() -> button(converter, "Select PNG File").doClick());
        JFileChooser chooser = Ui.await(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file.getAbsoluteFile());
            chooser.approveSelection();
        });
        SwingUtilities.invokeLater(() -> button(converter, "Convert to ICNS").doClick());
        JOptionPane done = Ui.await(JOptionPane.class);
        SwingUtilities.getWindowAncestor(done).dispose();
        converter.dispose();
        return done.getMessage();
    }

    private static JButton button(IconsConverter converter, String text) {
        return Ui.find(converter, JButton.class, button -> text.equals(button.getText()));
    }
}
