import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

/**
 * Finds the components of the programs' windows, as a user would see them on screen.
 */
class Ui {
    /** The first component of the type inside root, or null. */
    static <T extends Component> T find(Component root, Class<T> type) {
        return find(root, type, component -> true);
    }

    /** The first component of the type inside root that matches, or null. */
    static <T extends Component> T find(Component root, Class<T> type, Predicate<T> match) {
        // Depth-first, root before children, so the first match in component order wins.
        if (type.isInstance(root) && match.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits up to 60 seconds for a showing window that holds a component of the type. */
    static <T extends Component> T await(Class<T> type) throws InterruptedException {
        // 600 checks 100 ms apart give the 60 seconds.
        for (int i = 0; i < 600; i++) {
            for (Window window : Window.getWindows()) {
                // Hidden windows are skipped, so a dialog already closed is not returned.
                T found = window.isShowing() ? find(window, type) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window shows a " + type.getSimpleName());
    }
}
