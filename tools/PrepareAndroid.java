/*
 * Builds one aapt command while it walks target/aars. The app's own res and manifest go in first,
 * then each AAR adds its res folder, and each package name read from an AAR's manifest is
 * collected to be added to the command at the end. Classes from every AAR are unpacked along the
 * way; aapt runs once the scan is over, and a non-zero exit from aapt or keytool stops the build
 * with IllegalStateException. The key pair is made only when its file is missing. The Robolectric
 * config file is written last and points at the files made above.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step, run by the JDK's single-file launcher from the pom: unpacks the classes of every
 * AAR that dependency:copy-dependencies left in target/aars (compile scope into target/classes,
 * test scope into target/test-classes), compiles the app's res with every AAR's res in one aapt
 * run (R sources and target/resources.ap_), and writes Robolectric's test_config.properties.
 * It also makes, with keytool, the stand-in server's self-signed key pair for the app's host
 * names (target/stub-keys.p12, which the tests trust), where there is none yet.
 */
public class PrepareAndroid {
    public static void main(String[] args) throws Exception {
        // args[0] is the project root, and every input and output path is resolved against it.
        File base = new File(args[0]);
        File target = new File(base, "target");
        // aapt gives precedence from left to right among -S folders, so the app's res, listed
        // first, wins over any AAR's. --auto-add-overlay lets the later folders add resources as
        // well as override them. -m puts each R source under its package's folders.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", new File(base, "src/main/AndroidManifest.xml").getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", new File(base, "src/main/res").getPath()));
        List<String> packages = new ArrayList<>();
        Pattern packagePattern = Pattern.compile("package=\"([^\"]+)\"");
        File[] scopes = new File(target, "aars").listFiles();
        // When target/aars is missing, the loop runs zero times and aapt still runs on the app's
        // res alone.
        for (File scope : scopes == null ? new File[0] : scopes) {
            // Test-scope AARs (Robolectric's) give only classes; their res stays out of the app's R.
            boolean test = scope.getName().equals("test");
            File classes = new File(target, test ? "test-classes" : "classes");
            for (File aar : scope.listFiles()) {
                File unpacked = new File(target, "aar-res/" + aar.getName());
                try (ZipFile zip = new ZipFile(aar)) {
                    for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                        ZipEntry entry = e.nextElement();
                        String name = entry.getName();
                        if (entry.isDirectory()) {
                            continue;
                        }
                        // && binds tighter than ||, so this matches classes.jar or any jar under
                        // libs/; jars of both kinds are unpacked, in either scope.
                        if (name.equals("classes.jar") || name.startsWith("libs/") && name.endsWith(".jar")) {
                            unzip(zip.getInputStream(entry), classes);
                        } else if (test) {
                            continue;
                        } else if (name.startsWith("res/")) {
                            copy(zip.getInputStream(entry), new File(unpacked, name));
                        } else if (name.equals("AndroidManifest.xml")) {
                            // Each package read here gets its own R class through
                            // --extra-packages, with ids that match the single resource table.
                            String manifest = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                            Matcher m = packagePattern.matcher(manifest);
                            if (m.find()) {
                                packages.add(m.group(1));
                            }
                        }
                    }
                }
                // An AAR adds a -S folder only when it holds res entries.
                if (new File(unpacked, "res").isDirectory()) {
                    command.add("-S");
                    command.add(new File(unpacked, "res").getPath());
                }
            }
        }
        File r = new File(target, "generated-sources/r");
        r.mkdirs();
        // Packages are joined with colons; for example, packages a.b and c.d give "a.b:c.d", and
        // with no AARs the list is empty.
        command.addAll(List.of("--extra-packages", String.join(":", packages), "-J", r.getPath(),
                "-F", new File(target, "resources.ap_").getPath()));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        File keys = new File(target, "stub-keys.p12");
        // The existing key file is kept on later builds, so the server's certificate stays the
        // same until target is cleaned.
        if (!keys.exists()) {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=www.appvendor.example", "-storetype", "PKCS12", "-storepass", "stubpass",
                    "-ext", "SAN=dns:www.appvendor.example,dns:www.apps-provider.example,dns:play.google.com",
                    "-keystore", keys.getPath()).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
        }
        // Robolectric reads this file from com/android/tools on the test classpath, which is why
        // it goes under test-classes.
        File config = new File(target, "test-classes/com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(),
                "android_merged_manifest=" + new File(base, "src/main/AndroidManifest.xml").getAbsolutePath() + "\n"
                        + "android_resource_apk=" + new File(target, "resources.ap_").getAbsolutePath() + "\n"
                        + "android_custom_package=com.obmetra.mobile.apps.soft.update.studio\n");
    }

    /**
     * Entries under META-INF are left out, and a class file already unpacked from an earlier jar
     * is overwritten by a later one with the same name.
     */
    private static void unzip(InputStream jar, File into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(jar)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/")) {
                    copy(in, new File(into, entry.getName()));
                }
            }
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        // Creates the parent folders, since zip entries can name nested paths that do not exist
        // yet.
        to.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(to)) {
            in.transferTo(out);
        }
    }
}
