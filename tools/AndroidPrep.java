import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources) with `java AndroidPrep.java ...`
 * (a JDK 11+ single-file program: no compile step, no dependencies).
 *
 * 1. unzips every AAR listed by dependency:build-classpath (Maven order) into WORK/aar/NNN-NAME/
 * 2. extracts each AAR's classes.jar and libs/*.jar into the main (or test) classes dir,
 *    since Maven puts no AAR on a class path
 * 3. rewrites library values that Debian's aapt v1 rejects (aapt2-era syntax)
 * 4. runs aapt v1 against framework-res.apk: R.java for the app and every library package,
 *    plus the binary resource table WORK/resources.ap_
 * 5. writes com/android/tools/test_config.properties for Robolectric into the test classes dir
 */
public class AndroidPrep {

  public static void main(String[] args) throws Exception {
    Map<String, String> o = new LinkedHashMap<>();
    for (int i = 0; i + 1 < args.length; i += 2) o.put(args[i].replaceFirst("^--", ""), args[i + 1]);
    Path work = path(o, "work");
    Path classes = path(o, "classes");
    Path testClasses = path(o, "test-classes");
    Path rOut = path(o, "r-out");
    Path manifest = path(o, "manifest");
    Path frameworkRes = path(o, "framework-res");
    String appPackage = o.get("package");
    String aapt = o.getOrDefault("aapt", "aapt");

    if (!Files.isRegularFile(frameworkRes)) {
      fail(frameworkRes + " missing: apt-get install -y aapt android-framework-res");
    }

    // 1 + 2: unpack AARs
    Path aarRoot = work.resolve("aar");
    deleteTree(aarRoot);
    deleteTree(work.resolve("aar-test"));
    List<Path> libs = unpackAll(path(o, "aars"), aarRoot, classes);
    unpackAll(path(o, "test-aars"), work.resolve("aar-test"), testClasses);

    // 3: sanitize library resources, collect ids and packages
    TreeSet<String> ids = new TreeSet<>();
    TreeSet<String> packages = new TreeSet<>();
    List<Path> resDirs = new ArrayList<>();
    Pattern pkg = Pattern.compile("\\spackage=\"([^\"]+)\"");
    for (Path lib : libs) {
      Path res = lib.resolve("res");
      if (Files.isDirectory(res)) {
        resDirs.add(res);
        dropNewerThanFramework(res, 29);
        sanitizeValues(res);
      }
      Path rtxt = lib.resolve("R.txt");
      if (Files.isRegularFile(rtxt)) {
        for (String line : Files.readAllLines(rtxt, StandardCharsets.UTF_8)) {
          String[] f = line.trim().split("\\s+");
          if (f.length >= 3 && f[0].equals("int") && f[1].equals("id")) ids.add(f[2]);
        }
      }
      Path m = lib.resolve("AndroidManifest.xml");
      if (Files.isRegularFile(m)) {
        Matcher mm = pkg.matcher(Files.readString(m, StandardCharsets.UTF_8));
        if (mm.find() && !mm.group(1).equals(appPackage)) packages.add(mm.group(1));
      }
    }
    // the app's own code also takes R from these packages
    for (String extra : o.getOrDefault("extra-packages", "").split(",")) {
      if (!extra.isBlank()) packages.add(extra.trim());
    }
    // aapt v1 rejects @id/x used before any @+id/x: declare every library id up front
    Path idsRes = work.resolve("lib-ids");
    Files.createDirectories(idsRes.resolve("values"));
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
    Files.writeString(idsRes.resolve("values/lib_ids.xml"), sb.append("</resources>\n"));

    // 4: aapt v1
    deleteTree(rOut);
    Files.createDirectories(rOut);
    Path apk = work.resolve("resources.ap_");
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", frameworkRes.toString()));
    for (String r : o.getOrDefault("res", "").split(",")) {
      if (!r.isBlank() && Files.isDirectory(Paths.get(r))) { cmd.add("-S"); cmd.add(r); }
    }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    cmd.add("-S"); cmd.add(idsRes.toString());
    String assets = o.get("assets");
    if (assets != null && Files.isDirectory(Paths.get(assets))) { cmd.add("-A"); cmd.add(assets); }
    cmd.addAll(List.of("-J", rOut.toString(), "-F", apk.toString()));
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p;
    try {
      p = new ProcessBuilder(cmd).inheritIO().start();
    } catch (IOException e) {
      fail("cannot run " + aapt + " (" + e.getMessage() + "): apt-get install -y aapt android-framework-res");
      return;
    }
    if (p.waitFor() != 0) fail("aapt failed; command in " + work.resolve("aapt-command.txt"));

    // 5: Robolectric build-system API
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg,
        "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
            + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
            + "android_custom_package=" + appPackage + "\n");
  }

  static Path path(Map<String, String> o, String key) {
    String v = o.get(key);
    if (v == null) fail("missing --" + key);
    return Paths.get(v).toAbsolutePath();
  }

  static void fail(String msg) {
    System.err.println("[AndroidPrep] ERROR: " + msg);
    System.exit(1);
  }

  /**
   * Unzips each AAR listed in listFile (a class path written by dependency:build-classpath, in
   * Maven's dependency order) into root/NN-NAME and extracts its jars into classesDir.
   */
  static List<Path> unpackAll(Path listFile, Path root, Path classesDir) throws IOException {
    List<Path> out = new ArrayList<>();
    if (!Files.isRegularFile(listFile)) return out;
    String list = Files.readString(listFile, StandardCharsets.UTF_8).trim();
    if (list.isEmpty()) return out;
    int n = 0;
    for (String entry : list.split(Pattern.quote(java.io.File.pathSeparator))) {
      Path aar = Paths.get(entry.trim());
      if (!aar.toString().endsWith(".aar")) continue;
      String name = String.format("%03d-%s", n++, aar.getFileName().toString().replaceFirst("\\.aar$", ""));
      Path dest = root.resolve(name);
      try (InputStream in = Files.newInputStream(aar)) {
        unzip(in, dest, null);
      }
      List<Path> jars = new ArrayList<>();
      if (Files.isRegularFile(dest.resolve("classes.jar"))) jars.add(dest.resolve("classes.jar"));
      if (Files.isDirectory(dest.resolve("libs"))) {
        try (Stream<Path> s = Files.list(dest.resolve("libs"))) {
          s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
      }
      for (Path jar : jars) {
        try (InputStream in = Files.newInputStream(jar)) {
          unzip(in, classesDir, Pattern.compile("META-INF/(MANIFEST\\.MF|.*\\.(SF|RSA|DSA))"));
        }
      }
      out.add(dest);
    }
    return out;
  }

  static void unzip(InputStream in, Path dest, Pattern skip) throws IOException {
    Files.createDirectories(dest);
    try (ZipInputStream z = new ZipInputStream(in)) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (skip != null && skip.matcher(e.getName()).matches()) continue;
        Path t = dest.resolve(e.getName()).normalize();
        if (!t.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        if (e.isDirectory()) {
          Files.createDirectories(t);
        } else {
          Files.createDirectories(t.getParent());
          Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /** Drops res/*-vNN dirs with NN > maxApi: they reference attrs/colors framework-res lacks. */
  static void dropNewerThanFramework(Path res, int maxApi) throws IOException {
    Pattern v = Pattern.compile(".*-v(\\d+)$");
    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
      for (Path d : dirs) {
        Matcher m = v.matcher(d.getFileName().toString());
        if (m.matches() && Integer.parseInt(m.group(1)) > maxApi) deleteTree(d);
      }
    }
  }

  /** aapt2-era syntax in library values that aapt v1 rejects. */
  static void sanitizeValues(Path res) throws IOException {
    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "values*")) {
      for (Path d : dirs) {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(d, "*.xml")) {
          for (Path f : files) {
            String s = Files.readString(f, StandardCharsets.UTF_8);
            String t = s
                // <id name="x"/>  ->  <item type="id" name="x"/>
                .replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                // a format on an android: attr inside declare-styleable = "already defined"
                .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                // <dimen>30%</dimen> (aapt2 only) -> an item with an explicit fraction format
                .replaceAll("<dimen name=\"([^\"]*)\">([-0-9.]+%p?)</dimen>",
                    "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
          }
        }
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
    }
  }
}
