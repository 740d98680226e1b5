// Build step for an Android app built by Maven alone (no Gradle, no Android SDK).
// Run as a single-file Java program (java src/build/AndroidBuild.java key=value ...) from
// exec-maven-plugin in generate-sources. It
//  1. unzips every AAR that maven-dependency-plugin copied (Maven puts no AAR on a class path),
//     puts each classes.jar (+ libs/*.jar) into the main or test output folder,
//  2. rewrites the few aapt2-only constructs in library resources that aapt 1 rejects,
//  3. runs Debian's aapt 1 against framework-res.apk: R.java for the app package, R.txt, and
//     a resource APK (resources.arsc + compiled XML) for Robolectric's binary resource mode,
//  4. writes one small R class per library package (only the symbols of that library's R.txt,
//     with the ids aapt gave them), since library classes reference their own R (e.g.
//     androidx.appcompat.R),
//  5. writes com/android/tools/test_config.properties into the test output folder,
//  6. rewrites the android.support references left in the classes of a few libraries (SmartRefreshLayout 2.0.5,
//     RoundedImageView) to their androidx names, as Gradle's jetifier would,
//  7. copies the Kotlin sources that the pom's exclude list leaves in the build to ktOut, the
//     Kotlin compiler's source folder (it has no exclude list of its own).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All helpers are static and read the shared opt map, which main fills from its arguments before
 * any step runs. The order of the steps matters: the library res folders and R.txt lines gathered
 * while unzipping feed the aapt run, and aapt's R.txt then supplies the ids for the library R
 * classes.
 */
public class AndroidBuild {
  /**
   * Maps each argument name to its value as given. Keys are case-sensitive, and a later duplicate
   * argument replaces an earlier one.
   */
  static Map<String, String> opt = new HashMap<>();

  /**
   * Required arguments go through this accessor, so a missing one stops the build with its name.
   * Optional arguments read the map directly, with getOrDefault or a null check.
   */
  static String opt(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
    return v;
  }

  public static void main(String[] args) throws Exception {
    // Each argument is split at its first '=', so a value such as a path may itself contain '='.
    for (String a : args) {
      int i = a.indexOf('=');
      opt.put(a.substring(0, i), a.substring(i + 1));
    }
    long t0 = System.currentTimeMillis();
    Path unpack = Paths.get(opt("unpackDir"));
    Path classes = Paths.get(opt("classesDir"));
    Path testClasses = Paths.get(opt("testClassesDir"));
    Path gen = Paths.get(opt("genDir"));
    Path apk = Paths.get(opt("resourceApk"));
    Path symbols = Paths.get(opt("symbolsDir"));
    Path manifest = Paths.get(opt("manifest"));
    Path res = Paths.get(opt("resDir"));
    Path assets = Paths.get(opt("assetsDir"));
    String aapt = opt.getOrDefault("aapt", "aapt");
    String framework =
        opt.getOrDefault("frameworkRes", "/usr/share/android-framework-res/framework-res.apk");
    // The app package decides which library R.txt files are skipped below, and it is also written
    // as the custom package in the test config.
    String appPackage = readPackage(manifest);

    // Clearing these two folders drops unpacked AARs and R classes of libraries that are no longer
    // dependencies. The class folders are only created: jar entries overwrite same-named files in
    // them.
    deleteTree(unpack);
    deleteTree(gen);
    Files.createDirectories(classes);
    Files.createDirectories(testClasses);

    List<Path> libRes = new ArrayList<>();
    // The map is sorted by package, so R classes are written in a fixed order. The LinkedHashSet
    // drops duplicate lines when two AARs declare the same package and keeps the order in which
    // lines were first seen.
    Map<String, Set<String>> libSymbols = new TreeMap<>(); // package -> R.txt lines
    for (Path aar : listAars(Paths.get(opt("mainAars")))) {
      Path dir = unzipAar(aar, unpack.resolve("main"), classes);
      Path r = dir.resolve("res");
      // A res folder that holds only empty subfolders is left out, so aapt never gets an empty -S
      // directory.
      if (Files.isDirectory(r) && hasFiles(r)) {
        sanitizeResources(r);
        libRes.add(r);
      }
      Path rtxt = dir.resolve("R.txt");
      if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
        String pkg = readPackage(dir.resolve("AndroidManifest.xml"));
        // The app's own R comes from aapt's -J output, so an AAR that declares the app package
        // must not add a second R class with the same name.
        if (!pkg.equals(appPackage)) {
          libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>())
              .addAll(Files.readAllLines(rtxt, StandardCharsets.UTF_8));
        }
      }
    }
    String testAars = opt.get("testAars");
    if (testAars != null) {
      // Test AARs contribute classes only; their resources and R.txt never reach aapt.
      for (Path aar : listAars(Paths.get(testAars))) {
        unzipAar(aar, unpack.resolve("test"), testClasses);
      }
    }

    // aapt 1: app R.java (-J), R.txt (--output-text-symbols), resource APK (-F).
    Files.createDirectories(gen);
    Files.createDirectories(symbols);
    Files.createDirectories(apk.getParent());
    // -f overwrites existing outputs and -m creates package folders under the -J directory. The
    // app's res folder comes first, and --auto-add-overlay lets the library folders added after it
    // bring in resources the app does not declare.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework, "-S", res.toString()));
    for (Path r : libRes) {
      cmd.add("-S");
      cmd.add(r.toString());
    }
    if (Files.isDirectory(assets)) {
      cmd.add("-A");
      cmd.add(assets.toString());
    }
    cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", symbols.toString(),
        "-F", apk.toString()));
    if (Boolean.parseBoolean(opt.getOrDefault("verbose", "false"))) {
      System.out.println("[android] " + String.join(" ", cmd));
    }
    // aapt's messages go straight to the build console through inheritIO. A non-zero exit stops
    // the build before any library R or test config is written.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) {
      throw new IllegalStateException("aapt failed with exit code " + rc + ": " + String.join(" ", cmd));
    }

    // Library R classes from their R.txt, with the app's final ids.
    Map<String, String> ids = new HashMap<>(); // "type name" -> value
    // A line like "int attr colorAccent 0x7f010000" gives the key "attr colorAccent". The split
    // limit of 4 keeps a styleable's whole "{ 0x..., 0x... }" list together as the fourth field.
    for (String line : Files.readAllLines(symbols.resolve("R.txt"), StandardCharsets.UTF_8)) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) ids.put(f[1] + " " + f[2], f[3]);
    }
    int libs = 0;
    // Packages arrive in sorted order, and each one gets its own R.java under gen, next to the
    // app's R.
    for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
      writeLibraryR(gen, e.getKey(), e.getValue(), ids);
      libs++;
    }

    // Robolectric reads this from the test class path (binary resources mode).
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Properties props = new Properties();
    // Both paths are made absolute so they resolve whatever working directory the test JVM starts
    // in.
    props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
    props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    props.setProperty("android_custom_package", appPackage);
    // ISO-8859-1 is the charset Properties.load(InputStream) assumes, so the file reads back
    // correctly that way.
    try (Writer w = Files.newBufferedWriter(cfg, StandardCharsets.ISO_8859_1)) {
      props.store(w, "written by src/build/AndroidBuild.java");
    }
    copyKotlinSources();
    System.out.printf("[android] %d library res dirs, R for %s + %d library packages, %s (%d ms)%n",
        libRes.size(), appPackage, libs, apk.getFileName(), System.currentTimeMillis() - t0);
  }

  /**
   * Captures the text of every <exclude> element; it is applied to the whole pom, not to one
   * plugin section.
   */
  static final Pattern EXCLUDE = Pattern.compile("<exclude>([^<]+)</exclude>");

  /**
   * Runs only when a pom argument is given, and then ktSrc and ktOut are required. A .kt file is
   * skipped only if its path relative to ktSrc, with forward slashes, equals an exclude entry
   * exactly. For example, "ui/Old.kt" excludes that one file, while entries with wildcards match
   * nothing.
   */
  static void copyKotlinSources() throws IOException {
    if (opt.get("pom") == null) return;
    Set<String> excluded = new HashSet<>();
    Matcher m = EXCLUDE.matcher(new String(Files.readAllBytes(Paths.get(opt("pom"))), StandardCharsets.UTF_8));
    while (m.find()) excluded.add(m.group(1).trim());
    Path src = Paths.get(opt("ktSrc"));
    Path out = Paths.get(opt("ktOut"));
    // Clearing ktOut first removes copies of files that were deleted or newly excluded since the
    // last run.
    deleteTree(out);
    Files.createDirectories(out);
    List<Path> kts;
    try (Stream<Path> s = Files.walk(src)) {
      kts = s.filter(f -> f.toString().endsWith(".kt")).collect(Collectors.toList());
    }
    for (Path kt : kts) {
      String rel = src.relativize(kt).toString().replace('\\', '/');
      if (excluded.contains(rel)) continue;
      Path dest = out.resolve(rel);
      Files.createDirectories(dest.getParent());
      Files.copy(kt, dest, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  /**
   * A missing folder yields an empty list, so a build with no AARs still runs. Sorting fixes the
   * unpack order, the order of the -S folders, and which jar's copy wins when two jars hold the
   * same entry.
   */
  static List<Path> listAars(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) {
      return s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
  }

  /** Unzips the AAR into unpackRoot/name and its jars into classesDir; returns the folder. */
  static Path unzipAar(Path aar, Path unpackRoot, Path classesDir) throws IOException {
    // foo.aar unpacks to unpackRoot/foo.
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path dir = unpackRoot.resolve(name);
    unzip(Files.newInputStream(aar), dir, n -> true);
    List<Path> jars = new ArrayList<>();
    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
    Path libs = dir.resolve("libs");
    if (Files.isDirectory(libs)) {
      try (Stream<Path> s = Files.list(libs)) {
        s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
      }
    }
    for (Path jar : jars) {
      // Every jar carries its own manifest, and module descriptors and multi-release copies would
      // clash in one flat folder, so these entries are skipped.
      unzip(Files.newInputStream(jar), classesDir,
          n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class")
              && !n.startsWith("META-INF/versions/"));
      // A second pass rereads the jar's entry names and rewrites the class files just written. It
      // uses the same filters as the unzip, so it only opens files that exist, and it leaves
      // android/ and androidx/ classes alone.
      try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
        ZipEntry e;
        while ((e = zin.getNextEntry()) != null) {
          String n = e.getName();
          if (n.endsWith(".class") && !n.startsWith("android/") && !n.startsWith("androidx/")
              && !n.endsWith("module-info.class") && !n.startsWith("META-INF/versions/")) {
            Path f = classesDir.resolve(n);
            byte[] b = Files.readAllBytes(f);
            byte[] j = jetify(b);
            // jetify returns the very same array when nothing changes, so this identity test
            // avoids rewriting untouched classes.
            if (j != b) Files.write(f, j);
          }
        }
      }
    }
    return dir;
  }

  // android.support names -> androidx names, longest prefix first
  static final String[][] JETIFIER = {
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/view/", "androidx/core/view/"},
    {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
  };

  /** Rewrites the class file's constant pool strings; returns the same array when nothing changes. */
  static byte[] jetify(byte[] b) throws IOException {
    // ISO-8859-1 maps each byte to exactly one char, so this scan of the raw bytes returns any
    // class that never mentions android/support/ unchanged.
    if (!new String(b, StandardCharsets.ISO_8859_1).contains("android/support/")) return b;
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length + 256);
    DataOutputStream out = new DataOutputStream(bos);
    // The magic number and the minor and major versions, four bytes each, are copied unchanged.
    out.writeInt(in.readInt());
    out.writeInt(in.readInt());
    // Pool entries are numbered 1 to count-1. Entries are rewritten in place and the count is
    // unchanged, so every index elsewhere in the class stays valid.
    int count = in.readUnsignedShort();
    out.writeShort(count);
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      int size;
      switch (tag) {
        // A UTF-8 entry is a two-byte length followed by that many bytes. The new length is
        // written because the androidx name can be longer or shorter, and ISO-8859-1 passes any
        // non-ASCII byte through unchanged.
        case 1:
          byte[] u = new byte[in.readUnsignedShort()];
          in.readFully(u);
          String v = new String(u, StandardCharsets.ISO_8859_1);
          // This is plain substring replacement, so the entries act as prefixes. For example,
          // android/support/v4/app/FragmentActivity becomes
          // androidx/fragment/app/FragmentActivity. ViewPager must come before the v4/view/ entry,
          // or it would become androidx/core/view/ViewPager.
          for (String[] m : JETIFIER) v = v.replace(m[0], m[1]);
          byte[] w = v.getBytes(StandardCharsets.ISO_8859_1);
          out.writeShort(w.length);
          out.write(w);
          continue;
        // Long and double entries hold eight bytes and occupy two pool indices, so i is advanced
        // once more.
        case 5: case 6: size = 8; i++; break;
        // The other tags have fixed payloads: four bytes for the int, float, member-reference,
        // name-and-type and dynamic kinds, three for a method handle, and a single two-byte index
        // otherwise.
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
        case 15: size = 3; break;
        default: size = 2;
      }
      byte[] f = new byte[size];
      in.readFully(f);
      out.write(f);
    }
    // Everything after the pool refers to it only by index, so it is copied byte for byte.
    in.transferTo(out);
    out.flush();
    return bos.toByteArray();
  }

  static void unzip(InputStream in, Path dest, java.util.function.Predicate<String> keep)
      throws IOException {
    // Closing the ZipInputStream also closes the stream passed in.
    try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(in))) {
      ZipEntry e;
      while ((e = zin.getNextEntry()) != null) {
        if (!keep.test(e.getName())) continue;
        // Normalizing and checking the prefix rejects an entry name such as ../x that would
        // resolve outside dest, and the whole unzip then fails.
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        if (e.isDirectory()) {
          Files.createDirectories(out);
        } else {
          Files.createDirectories(out.getParent());
          // Files.copy reads the ZipInputStream only up to the end of the current entry, so the
          // loop then moves on to the next one.
          Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /**
   * The lookahead requires whitespace, '/' or '>' after "<id", so longer tag names that start with
   * id are not matched.
   */
  static final Pattern ID_TAG = Pattern.compile("<id(?=[\\s/>])");
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
  /**
   * Removes one format attribute together with the whitespace before it.
   */
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

  /** Rewrites what aapt 1 rejects in resources that were written for aapt2. */
  static void sanitizeResources(Path res) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    for (Path f : files) {
      String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
      String t;
      // Only folders whose names start with values, such as values-v21, declare resources. Every
      // other folder instead has each "@id/x" turned into "@+id/x", so the id is created at its
      // first use.
      if (f.getParent().getFileName().toString().startsWith("values")) {
        // <id name="x"/> -> <item type="id" name="x"/>
        t = ID_TAG.matcher(s).replaceAll("<item type=\"id\"").replace("</id>", "</item>");
        // <attr format="float" name="android:alpha"/> inside declare-styleable -> no format
        Matcher m = ATTR_TAG.matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String tag = m.group();
          // Only attrs that reuse a framework name lose their format. For example, <attr
          // format="float" name="android:alpha"/> becomes <attr name="android:alpha"/>, while a
          // library's own <attr name="x" format="dimension"/> keeps it.
          if (tag.contains("name=\"android:")) tag = FORMAT.matcher(tag).replaceAll("");
          // quoteReplacement keeps any $ or \ in the tag literal.
          m.appendReplacement(sb, Matcher.quoteReplacement(tag));
        }
        m.appendTail(sb);
        t = sb.toString();
      } else {
        // forward references to ids declared later in the same file
        t = s.replace("\"@id/", "\"@+id/");
      }
      // A file is written only when something changed, so untouched resources keep their
      // timestamps.
      if (!t.equals(s)) Files.write(f, t.getBytes(StandardCharsets.UTF_8));
    }
  }

  /**
   * A line whose type and name are missing from the app's R.txt is dropped. The value always comes
   * from the app table, never from the library's R.txt, so library and app code see the same ids.
   * For example, "int attr colorAccent ..." becomes "public static final int colorAccent = <app
   * value>;" inside R.attr.
   */
  static void writeLibraryR(Path gen, String pkg, Set<String> lines, Map<String, String> ids)
      throws IOException {
    Map<String, StringBuilder> types = new TreeMap<>();
    for (String line : lines) {
      String[] f = line.split(" ", 4); // "int attr name 0x7f..." / "int[] styleable Name { ... }"
      // Lines with fewer than four fields, such as blank lines, are skipped.
      if (f.length < 4) continue;
      String value = ids.get(f[1] + " " + f[2]);
      if (value == null) continue; // not in the final table
      types.computeIfAbsent(f[1], k -> new StringBuilder())
          .append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ")
          .append(value).append(";\n");
    }
    StringBuilder src = new StringBuilder("/* Generated from R.txt by AndroidBuild.java. */\n");
    src.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    // Types come out in name order, each as a nested class with a private constructor. A
    // styleable's brace list is valid Java as an int[] initializer.
    for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
      src.append("  public static final class ").append(t.getKey()).append(" {\n")
          .append("    private ").append(t.getKey()).append("() {}\n")
          .append(t.getValue()).append("  }\n");
    }
    src.append("}\n");
    // Package com.example.lib is written to gen/com/example/lib/R.java, the folder javac expects
    // for that package.
    Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.write(out, src.toString().getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Finds package= anywhere inside the manifest start tag, even across line breaks. The [^>] class
   * keeps the match from running past that tag's closing '>'.
   */
  static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\bpackage=\"([^\"]+)\"", Pattern.DOTALL);

  static String readPackage(Path manifest) throws IOException {
    Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
    // An AAR whose manifest has no package attribute stops the build here, once it has an R.txt.
    if (!m.find()) throw new IOException("no package in " + manifest);
    return m.group(1);
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) {
      // A folder tree containing only empty folders yields false.
      return s.anyMatch(Files::isRegularFile);
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order puts every path before its parent, so each folder is already empty when it
      // is deleted.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
        Files.delete(p);
      }
    }
  }
}
