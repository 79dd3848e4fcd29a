/*
 * Turns one chosen image into a macOS icon file by running the sips and iconutil command-line
 * tools. selectPngFile stores the chosen file and enables the convert button. convertToIcns shows
 * a modal progress dialog while a background thread writes ten resized copies into a
 * MyIcon.iconset folder in the working directory. That thread then packs them into MyIcon.icns
 * with iconutil, deletes the folder and reports back on the event thread.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class IconsConverter extends JFrame {
    private JLabel statusLabel;
    private JButton selectButton;
    private JButton convertButton;
    /**
     * Set only when the file chooser is approved; no file type filter is set, so any file can be
     * chosen.
     */
    private File selectedFile;

    public IconsConverter() {
        setTitle("PNG to ICNS Converter");
        setSize(400, 200);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setLayout(new BorderLayout());

        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout());

        selectButton = new JButton("Select PNG File");
        selectButton.addActionListener(e -> selectPngFile());
        panel.add(selectButton);

        convertButton = new JButton("Convert to ICNS");
        convertButton.setEnabled(false);
        convertButton.addActionListener(e -> convertToIcns());
        panel.add(convertButton);

        statusLabel = new JLabel("No file selected.");
        panel.add(statusLabel);

        add(panel, BorderLayout.CENTER);
    }

    private void selectPngFile() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Select a PNG file");
        int result = fileChooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            selectedFile = fileChooser.getSelectedFile();
            statusLabel.setText("Selected: " + selectedFile.getName());
            convertButton.setEnabled(true);
        }
    }

    private void convertToIcns() {
        if (selectedFile == null) return;

        // Modal, so setVisible(true) at the end does not return until the worker thread disposes
        // the dialog.
        JDialog progressDialog = new JDialog(this, "Converting...", true);
        progressDialog.setSize(300, 100);
        progressDialog.setLayout(new BorderLayout());
        progressDialog.add(new JLabel("Generating ICNS file...", SwingConstants.CENTER), BorderLayout.CENTER);
        progressDialog.setLocationRelativeTo(this);

        // Run the conversion in a new thread
        new Thread(() -> {
            // Work runs off the event thread because each external process is waited for; the
            // thread is started before the dialog is shown, since showing a modal dialog blocks
            // until it closes.
            try {
                // Create iconset folder
                File iconsetDir = new File("MyIcon.iconset");
                if (!iconsetDir.exists()) {
                    iconsetDir.mkdir();
                }

                // Generate different sizes using sips
                resizeAndSaveIcon(selectedFile.getPath(), "MyIcon.iconset/icon_16x16.png", 16, 16);
                // Each @2x entry holds twice the pixels of its base size, so the 32, 256 and 512
                // pixel images are each written twice under different names.
                resizeAndSaveIcon(selectedFile.getPath(), "MyIcon.iconset/icon_16x16@2x.png", 32, 32);
                resizeAndSaveIcon(selectedFile.getPath(), "MyIcon.iconset/icon_32x32.png", 32, 32);
                resizeAndSaveIcon(selectedFile.getPath(), "MyIcon.iconset/icon_32x32@2x.png", 64, 64);
                resizeAndSaveIcon(selectedFile.getPath(), "MyIcon.iconset/icon_128x128.png", 128, 128);
                resizeAndSaveIcon(selectedFile.getPath(), "MyIcon.iconset/icon_128x128@2x.png", 256, 256);
                resizeAndSaveIcon(selectedFile.getPath(), "MyIcon.iconset/icon_256x256.png", 256, 256);
                resizeAndSaveIcon(selectedFile.getPath(), "MyIcon.iconset/icon_256x256@2x.png", 512, 512);
                resizeAndSaveIcon(selectedFile.getPath(), "MyIcon.iconset/icon_512x512.png", 512, 512);
                resizeAndSaveIcon(selectedFile.getPath(), "MyIcon.iconset/icon_512x512@2x.png", 1024, 1024);

                // Use iconutil to create the .icns file
                Process icnsProcess = Runtime.getRuntime().exec(new String[]{"iconutil", "-c", "icns", "MyIcon.iconset", "-o", "MyIcon.icns"});
                // A nonzero exit code becomes an IOException shown in the error dialog; cleanup is
                // then skipped, so the iconset folder stays on disk.
                if (icnsProcess.waitFor() != 0) {
                    throw new IOException("iconutil could not create MyIcon.icns");
                }

                // Cleanup iconset folder
                deleteDirectory(iconsetDir);

                // Update UI on success within the EDT
                SwingUtilities.invokeLater(() -> {
                    // dispose is queued with invokeLater, so it runs inside the modal dialog's
                    // event loop, after the dialog is up.
                    progressDialog.dispose();
                    statusLabel.setText("ICNS file generated: MyIcon.icns");
                    JOptionPane.showMessageDialog(IconsConverter.this, "Conversion complete!", "Success", JOptionPane.INFORMATION_MESSAGE);
                });
            } catch (IOException | InterruptedException e) {
                SwingUtilities.invokeLater(() -> {
                    progressDialog.dispose();
                    JOptionPane.showMessageDialog(IconsConverter.this, "Error: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                });
            }
        }).start();

        progressDialog.setVisible(true);
    }

    /**
     * Throws on a nonzero exit code, so the first failed size stops the whole conversion.
     */
    private void resizeAndSaveIcon(String inputPath, String outputPath, int width, int height) throws IOException, InterruptedException {
        // sips takes height before width after -z.
        Process process = Runtime.getRuntime().exec(new String[]{"sips", "-z", String.valueOf(height), String.valueOf(width), inputPath, "--out", outputPath});
        if (process.waitFor() != 0) {
            throw new IOException("sips could not write " + outputPath);
        }
    }

    /**
     * Deletes children depth first because File.delete only removes empty directories; failures on
     * children are ignored, and only the result of deleting the directory itself is returned.
     */
    private boolean deleteDirectory(File directory) {
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteDirectory(file);
                    } else {
                        file.delete();
                    }
                }
            }
        }
        return directory.delete();
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            IconsConverter gui = new IconsConverter();
            gui.setVisible(true);
        });
    }
}
