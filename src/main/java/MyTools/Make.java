package MyTools;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.spi.ToolProvider;
import java.util.stream.Stream;

/**
 * Packages the program a class belongs to as a runnable jar and as an application image made by
 * the JDK's jpackage, both under dist/NAME in the working folder.
 */
public class Make {
    public static void jarAndApp(Class<?> c) {
        try {
            // A nested or anonymous class such as CollazConjecture$1 belongs to its top-level
            // class, which is the program's main class.
            String mainClass = c.getName().replaceFirst("\\$.*", "");
            // Simple name, e.g. MyTools.Foo gives Foo; it names the jar, the image and the
            // dist/NAME folder.
            String name = mainClass.substring(mainClass.lastIndexOf('.') + 1);
            // Where the class was loaded from; jar -C with "." packs everything under it.
            File classes = new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
            // jpackage copies its whole input folder, so the jar gets a folder of its own, apart
            // from the image.
            Path jarDir = Path.of("dist", name, "jar");
            Path appDir = Path.of("dist", name, "app");
            Path jar = jarDir.resolve(name + ".jar");
            Files.createDirectories(jarDir);
            run("jar", "--create", "--file", jar.toString(), "--main-class", mainClass, "-C", classes.getPath(), ".");
            // jpackage refuses an existing image, so the one from an earlier call is removed.
            if (Files.exists(appDir)) {
                try (Stream<Path> paths = Files.walk(appDir)) {
                    // Deepest paths first, so each folder is already empty when it is deleted.
                    paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
            run("jpackage", "--type", "app-image", "--name", name, "--input", jarDir.toString(), "--main-jar", name + ".jar", "--dest", appDir.toString());
            System.out.println("Jar: " + jar.toAbsolutePath());
            System.out.println("App: " + appDir.toAbsolutePath());
        } catch (Exception e) {
            System.out.println("Make.jarAndApp failed: " + e);
        }
    }

    private static void run(String tool, String... args) {
        // The tool runs inside this JVM, not as a process, so it must be part of the running
        // runtime.
        ToolProvider provider = ToolProvider.findFirst(tool).orElseThrow(() -> new IllegalStateException(tool + " is not in this Java runtime"));
        int exitCode = provider.run(System.out, System.err, args);
        if (exitCode != 0) {
            throw new IllegalStateException(tool + " exited with " + exitCode);
        }
    }
}
