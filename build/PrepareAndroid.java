import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin) as a JDK single-file program:
 * unpacks each AAR's classes into target/classes, stages its res/ with the rewrites that Debian's
 * aapt 10 needs, runs aapt for the R classes and the binary resource file, and writes the
 * test_config.properties that Robolectric reads.
 * Arguments: the project folder and the file that lists the AAR paths.
 */
public class PrepareAndroid {
    static final String APP_PACKAGE = "learn.dance.move.step";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path staged = target.resolve("aar-res");
        Path gen = target.resolve("generated-sources/r");
        deleteTree(staged);
        deleteTree(gen);
        Files.createDirectories(classes);
        Files.createDirectories(gen);

        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        String list = Files.readString(Path.of(args[1])).trim();
        int n = 0;
        for (String aar : list.split(File.pathSeparator)) {
            if (aar.isBlank())
                continue;
            Path res = staged.resolve("aar" + (n++)).resolve("res");
            String pkg = unpackAar(Path.of(aar), classes, res);
            if (pkg != null && Files.isDirectory(res)) {
                resDirs.add(res.toString());
                if (!packages.contains(pkg))
                    packages.add(pkg);
            }
        }

        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-A", base.resolve("src/main/assets").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0)
            throw new IllegalStateException("aapt failed");

        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                        + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /** Returns the AAR manifest's package; classes go to classes, resources to res. */
    static String unpackAar(Path aar, Path classes, Path res) throws IOException {
        String pkg = null;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory())
                    continue;
                if (name.equals("AndroidManifest.xml")) {
                    Matcher m = PACKAGE.matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find())
                        pkg = m.group(1);
                } else if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    unpackJar(new ZipInputStream(new NonClosing(zip)), classes);
                } else if (name.startsWith("res/") && !name.startsWith("res/navigation")) {
                    Path out = res.resolve(name.substring(4));
                    Files.createDirectories(out.getParent());
                    byte[] data = zip.readAllBytes();
                    if (name.endsWith(".xml"))
                        data = rewrite(name, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    Files.write(out, data);
                }
            }
        }
        return pkg;
    }

    /** The rewrites that aapt 10 needs in library resources. */
    static String rewrite(String name, String xml) {
        if (name.startsWith("res/values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            return xml.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
        }
        return xml.replace("\"@id/", "\"@+id/");
    }

    static void unpackJar(ZipInputStream jar, Path classes) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String name = e.getName();
            if (e.isDirectory() || name.endsWith("module-info.class") || name.startsWith("META-INF/"))
                continue;
            Path out = classes.resolve(name);
            Files.createDirectories(out.getParent());
            Files.write(out, jar.readAllBytes());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir))
            return;
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList())
                Files.delete(p);
        }
    }

    /** Lets a nested zip be read without closing the outer one. */
    static class NonClosing extends InputStream {
        final InputStream in;

        NonClosing(InputStream in) {
            this.in = in;
        }

        @Override
        public int read() throws IOException {
            return in.read();
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            return in.read(b, off, len);
        }
    }
}
