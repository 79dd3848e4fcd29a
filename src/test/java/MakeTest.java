import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.jar.JarFile;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MakeTest {
    private static final File JAR = new File("dist/CollazConjecture/jar/CollazConjecture.jar");
    private static final File LAUNCHER = new File("dist/CollazConjecture/app/CollazConjecture/bin/CollazConjecture");

    @Test
    void rKeyInTheCollatzWindowMakesItsJarAndAppImageTwice() throws Exception {
        CollazConjecture frame = new CollazConjecture();
        JTextField field = Ui.find(frame, JTextField.class);
        // The build must be done when the press returns, since firstDone is taken right after.
        pressR(field);
        long firstDone = System.currentTimeMillis();
        // File times may only have whole seconds, so waiting over a second keeps the two builds
        // apart.
        Thread.sleep(1100);
        // A second press must replace the earlier image, which jpackage would refuse to overwrite.
        pressR(field);
        frame.dispose();

        try (JarFile jar = new JarFile(JAR)) {
            // The key handler passes its anonymous action class, CollazConjecture$1.
            assertEquals("CollazConjecture", jar.getManifest().getMainAttributes().getValue("Main-Class"));
            assertTrue(jar.getEntry("CollazConjecture$1.class") != null);
        }
        // An executable launcher shows the image was built in full.
        assertTrue(LAUNCHER.canExecute());
        assertTrue(LAUNCHER.lastModified() > firstDone, "the second image replaced the first");
    }

    /** R typed into the input field reaches the window-wide binding. */
    private static void pressR(JTextField field) {
        KeyEvent r = new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_R, 'r');
        // True only if a binding of the window took the key.
        assertTrue(SwingUtilities.processKeyBindings(r));
    }
}
