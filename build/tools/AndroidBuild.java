import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The Android steps that Maven has no plugin for here, run with the JDK alone (java AndroidBuild.java ...).
 *
 *   unpack AARS CLASSES RES     puts the classes of every AAR in AARS into CLASSES, and a copy of its res/ and
 *                               manifest into RES/name, rewritten so that Debian's aapt v1 reads them
 *   app BASEDIR TARGET LIBRES FRAMEWORK EXTRA_PACKAGES EXCLUDED
 *                               copies src/main/java less EXCLUDED into TARGET/app-src, merges the manifests,
 *                               runs aapt over the app's res/ and the libraries', and writes the R classes
 */
public class AndroidBuild {
  static final String ANDROID = "http://schemas.android.com/apk/res/android";
  static final String TOOLS = "http://schemas.android.com/tools";

  public static void main(String[] args) throws Exception {
    if (args[0].equals("unpack")) unpack(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
    else app(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]), Paths.get(args[4]), args[5], args[6]);
  }

  // ---- unpack ----

  static void unpack(Path aars, Path classes, Path res) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.list(aars)) {
      files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    StringBuilder stamp = new StringBuilder();
    for (Path p : files) stamp.append(p.getFileName()).append(' ').append(Files.size(p)).append('\n');
    Path stampFile = res.resolve("unpacked.txt");
    if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp.toString())) return;
    deleteTree(classes);
    deleteTree(res);
    Files.createDirectories(classes);
    for (Path aar : files) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path out = res.resolve(name);
      Files.createDirectories(out);
      try (ZipFile zip = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
              extractJar(in, classes);
            }
          } else if (n.equals("AndroidManifest.xml") || n.startsWith("res/")) {
            if (n.startsWith("res/") && tooNew(n.split("/")[1])) continue;
            Path target = out.resolve(n);
            Files.createDirectories(target.getParent());
            try (InputStream in = zip.getInputStream(e)) {
              Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
          }
        }
      }
      if (Files.isDirectory(out.resolve("res"))) rewriteRes(out.resolve("res"));
    }
    Files.writeString(stampFile, stamp.toString());
  }

  /** A resource folder with a -vNN qualifier above the API level of Debian's framework-res.apk. */
  static boolean tooNew(String folder) {
    Matcher m = Pattern.compile("-v(\\d+)$").matcher(folder);
    return m.find() && Integer.parseInt(m.group(1)) > 29;
  }

  static void extractJar(ZipInputStream in, Path classes) throws IOException {
    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA)")
          || n.equals("module-info.class") || n.startsWith("META-INF/versions/")) continue;
      Path target = classes.resolve(n);
      Files.createDirectories(target.getParent());
      if (n.startsWith("META-INF/services/") && Files.exists(target)) {
        Files.write(target, ("\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8),
            StandardOpenOption.APPEND);
      } else {
        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** The rewrites that aapt v1 needs on today's resources (see shared/build-notes.md). */
  static void rewriteRes(Path res) throws IOException {
    List<Path> xml;
    try (Stream<Path> s = Files.walk(res)) {
      xml = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    Map<String, String> macros = new HashMap<>();
    Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    for (Path p : xml) {
      Matcher m = macro.matcher(Files.readString(p));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    for (Path p : xml) {
      String text = Files.readString(p);
      String s = macro.matcher(text).replaceAll("");
      for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
          .replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
      boolean values = p.getParent().getFileName().toString().startsWith("values");
      if (values) {
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>")
            .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item name=\"$1\" type=\"id\"/>")
            .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>")
            .replaceAll("<font name=\"([^\"]+)\">(@font/[^<]*)</font>", "<item name=\"$1\" type=\"font\">$2</item>")
            .replaceAll("<attr name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
        s = rewriteStyleables(s);
      } else {
        s = s.replaceAll("\"@id/", "\"@+id/");
      }
      if (!s.equals(text)) Files.writeString(p, s);
    }
  }

  static String rewriteStyleables(String s) {
    Matcher block = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(s);
    StringBuilder out = new StringBuilder();
    while (block.find()) {
      Set<String> seen = new HashSet<>();
      Matcher attr = Pattern.compile("<attr\\b[^>]*/>").matcher(block.group());
      StringBuilder b = new StringBuilder();
      while (attr.find()) {
        String tag = attr.group();
        Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(tag);
        String n = name.find() ? name.group(1) : "";
        String replacement = tag;
        if (!seen.add(n)) replacement = "";
        else if (n.startsWith("android:")) replacement = tag.replaceAll("\\s+format=\"[^\"]*\"", "");
        attr.appendReplacement(b, Matcher.quoteReplacement(replacement));
      }
      attr.appendTail(b);
      block.appendReplacement(out, Matcher.quoteReplacement(b.toString()));
    }
    block.appendTail(out);
    return out.toString();
  }

  // ---- app ----

  static void app(Path base, Path target, Path libRes, Path framework, String extraPackages, String excluded)
      throws Exception {
    copySources(base.resolve("src/main/java"), target.resolve("app-src"), excluded);

    List<Path> libs;
    try (Stream<Path> s = Files.list(libRes)) {
      libs = s.filter(Files::isDirectory).sorted(AndroidBuild::resOrder).collect(Collectors.toList());
    }
    Path merged = target.resolve("merged");
    Files.createDirectories(merged);
    Document manifest = load(base.resolve("src/main/AndroidManifest.xml"));
    String pkg = manifest.getDocumentElement().getAttribute("package");
    List<String> packages = new ArrayList<>();
    for (Path lib : libs) {
      Path m = lib.resolve("AndroidManifest.xml");
      if (!Files.exists(m)) continue;
      Document d = load(m);
      String p = d.getDocumentElement().getAttribute("package");
      if (!p.isEmpty() && !p.equals(pkg) && !packages.contains(p)) packages.add(p);
      mergeManifest(manifest, d, pkg);
    }
    for (String p : extraPackages.trim().split("[\\s,]+")) if (!p.isEmpty()) packages.add(p);
    Path manifestOut = merged.resolve("AndroidManifest.xml");
    save(manifest, manifestOut);

    Path appRes = merged.resolve("res");
    deleteTree(appRes);
    copyTree(base.resolve("src/main/res"), appRes);
    rewriteRes(appRes);

    Path gen = target.resolve("generated-sources/r");
    deleteTree(gen);
    Files.createDirectories(gen);
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", manifestOut.toString(), "-I", framework.toString(), "-J", gen.toString(),
        "-F", target.resolve("resources.ap_").toString(), "-S", appRes.toString()));
    if (Files.isDirectory(base.resolve("stubs/res"))) { cmd.add("-S"); cmd.add(base.resolve("stubs/res").toString()); }
    for (Path lib : libs) if (Files.isDirectory(lib.resolve("res"))) { cmd.add("-S"); cmd.add(lib.resolve("res").toString()); }
    if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
    Process proc = new ProcessBuilder(cmd).inheritIO().start();
    if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed");

    // The app's R inner classes become non-final, so that each library's small R can extend them.
    Path r = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    String rText = Files.readString(r).replace("public static final class", "public static class");
    Files.writeString(r, rText);
    List<String> inner = new ArrayList<>();
    Matcher m = Pattern.compile("public static class (\\w+)").matcher(rText);
    while (m.find()) inner.add(m.group(1));
    for (String p : packages) {
      StringBuilder b = new StringBuilder("package " + p + ";\n\n/** Generated: the app's resources under this library's package. */\npublic final class R {\n  private R() {}\n");
      for (String c : inner) b.append("  public static class ").append(c).append(" extends ").append(pkg).append(".R.").append(c).append(" {}\n");
      b.append("}\n");
      Path out = gen.resolve(p.replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, b.toString());
    }
  }

  /** Material, preference, constraintlayout, appcompat, fragment, activity and core come first, then the rest. */
  static int resOrder(Path a, Path b) {
    return Integer.compare(rank(a), rank(b)) != 0 ? Integer.compare(rank(a), rank(b)) : a.compareTo(b);
  }

  static int rank(Path p) {
    String n = p.getFileName().toString();
    String[] first = {"material-", "preference-", "constraintlayout-", "appcompat-", "appcompat-resources-", "fragment-",
        "activity-", "core-"};
    for (int i = first.length - 1; i >= 0; i--) if (n.startsWith(first[i]) && n.substring(first[i].length()).matches("\\d.*")) return i;
    return first.length;
  }

  static void copySources(Path src, Path out, String excluded) throws IOException {
    deleteTree(out);
    List<PathMatcher> skip = new ArrayList<>();
    for (String g : excluded.trim().split("\\s+")) if (!g.isEmpty()) skip.add(FileSystems.getDefault().getPathMatcher("glob:" + g));
    try (Stream<Path> s = Files.walk(src)) {
      for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path rel = src.relativize(p);
        if (skip.stream().anyMatch(g -> g.matches(rel))) continue;
        Path t = out.resolve(rel.toString());
        Files.createDirectories(t.getParent());
        Files.copy(p, t);
      }
    }
  }

  static void mergeManifest(Document app, Document lib, String pkg) {
    Element root = app.getDocumentElement();
    Element application = (Element) root.getElementsByTagName("application").item(0);
    Set<String> names = new HashSet<>();
    for (Node n = application.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element) names.add(((Element) n).getAttributeNS(ANDROID, "name"));
    Set<String> permissions = new HashSet<>();
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && ((Element) n).getTagName().equals("uses-permission"))
        permissions.add(((Element) n).getAttributeNS(ANDROID, "name"));
    Element libRoot = lib.getDocumentElement();
    for (Node n = libRoot.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element)) continue;
      Element e = (Element) n;
      if (e.getTagName().equals("uses-permission") && permissions.add(e.getAttributeNS(ANDROID, "name").replace("${applicationId}", pkg))) {
        root.insertBefore(clean(app.importNode(e, true), pkg), application);
      } else if (e.getTagName().equals("application")) {
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
          if (!(c instanceof Element)) continue;
          String name = ((Element) c).getAttributeNS(ANDROID, "name");
          if (names.add(name)) application.appendChild(clean(app.importNode(c, true), pkg));
          else mergeChildren(application, (Element) c, name, pkg);
        }
      }
    }
  }

  /** A component that two libraries declare (androidx.startup's provider) gets the meta-data of both. */
  static void mergeChildren(Element application, Element extra, String name, String pkg) {
    for (Node n = application.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element) || !((Element) n).getAttributeNS(ANDROID, "name").equals(name)) continue;
      for (Node c = extra.getFirstChild(); c != null; c = c.getNextSibling())
        if (c instanceof Element) n.appendChild(clean(n.getOwnerDocument().importNode(c, true), pkg));
      return;
    }
  }

  /** Drops tools: attributes and fills in the application id. */
  static Node clean(Node n, String pkg) {
    if (n instanceof Element) {
      Element e = (Element) n;
      NamedNodeMap attrs = e.getAttributes();
      for (int i = attrs.getLength() - 1; i >= 0; i--) {
        Attr a = (Attr) attrs.item(i);
        if (TOOLS.equals(a.getNamespaceURI()) || "xmlns:tools".equals(a.getName())) e.removeAttributeNode(a);
        else a.setValue(a.getValue().replace("${applicationId}", pkg));
      }
      for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) clean(c, pkg);
    }
    return n;
  }

  static Document load(Path p) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().parse(p.toFile());
  }

  static void save(Document d, Path p) throws Exception {
    var t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.transform(new DOMSource(d), new StreamResult(p.toFile()));
  }

  static void copyTree(Path from, Path to) throws IOException {
    if (!Files.isDirectory(from)) { Files.createDirectories(to); return; }
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : s.collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}
