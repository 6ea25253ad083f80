/*
 * Makes one pass over the sorted AARs, then one aapt run. main copies each jar through copyJar and
 * extracts resource files, with XML passed through forAapt1, under a sibling "-res" folder. For
 * every AAR that has resources, it collects both the -S folder and the manifest package for aapt.
 * AARs matched by SKIP_RES get their R class from writeR instead. aapt needs every resource
 * extracted first, so it runs after the loop.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Copies the classes of every AAR in a folder (its classes.jar and libs/*.jar) into a classes folder.
 * With resource arguments it also packs the app's and the AARs' resources with aapt into the resource APK, and
 * writes the AARs' R classes (not the app's own, which the tree holds) into a source folder:
 * {@code Unaar <aars> <classes> [<manifest> <res> <framework-res.apk> <apk out> <R sources out>]}.
 */
public class Unaar {
    /** AARs whose resources aapt 1 cannot read; their R class is written from their R.txt. */
    static final Set<String> SKIP_RES = Set.of("constraintlayout");

    /**
     * With two arguments only classes are copied; with more, all seven are expected, since args[6]
     * is read both for skipped AARs and by aapt.
     */
    public static void main(String[] args) throws Exception {
        Path out = Paths.get(args[1]);
        // listFiles gives null for a missing folder, which becomes a run over no AARs.
        File[] aars = new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) aars = new File[0];
        // Sorting fixes the order, so a class found in two AARs' jars ends up as the later AAR's
        // copy, and the -S folders follow the same order.
        Arrays.sort(aars);
        // For an AAR folder "libs", resources land in "libs-res/<aar name>/res/...".
        Path resRoot = Paths.get(args[0] + "-res");
        List<String> command = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (File aar : aars) {
            try (ZipFile zip = new ZipFile(aar)) {
                String name = aar.getName().replaceAll("\\.aar$", "");
                // startsWith lets versioned names match, so "constraintlayout-2.1.4" is skipped;
                // keepRes is also false when no resource arguments are given.
                boolean keepRes = args.length > 2 && SKIP_RES.stream().noneMatch(name::startsWith);
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        copyJar(zip.getInputStream(e), out);
                    } else if (keepRes && n.startsWith("res/") && !e.isDirectory()) {
                        Path target = resRoot.resolve(name).resolve(n);
                        Files.createDirectories(target.getParent());
                        byte[] bytes = zip.getInputStream(e).readAllBytes();
                        // Only XML is rewritten; images and other files are copied byte for byte.
                        if (n.endsWith(".xml")) bytes = forAapt1(new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(target, bytes);
                    } else if (keepRes && n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        // An AAR with no resource file adds neither a -S folder nor a package, so
                        // aapt writes no R class for it.
                        if (m.find() && hasRes(zip)) {
                            packages.add(m.group(1));
                            command.addAll(List.of("-S", resRoot.resolve(name).resolve("res").toString()));
                        }
                    }
                }
                if (args.length > 2 && !keepRes) writeR(zip, Paths.get(args[6]));
            }
        }
        if (args.length > 2) aapt(args, command, packages);
    }

    /** The R class of an AAR whose resources stay out, from its R.txt (its code reads R.styleable). */
    static void writeR(ZipFile zip, Path srcOut) throws IOException {
        ZipEntry txt = zip.getEntry("R.txt");
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8));
        if (txt == null || !m.find()) return;
        Map<String, StringBuilder> kinds = new LinkedHashMap<>();
        // Each line holds type, kind, name and value, e.g. "int[] styleable Foo { 0x1, 0x2 }". The
        // limit of 4 keeps the spaced array value whole in f[3], giving "public static final int[]
        // Foo = { 0x1, 0x2 };" in nested class styleable. Lines with fewer fields are dropped, and
        // kinds keep their first-seen order.
        for (String line : new String(zip.getInputStream(txt).readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.trim().split("\\s+", 4);
            if (f.length == 4) kinds.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ").append(f[3]).append(";\n");
        }
        StringBuilder r = new StringBuilder("package " + m.group(1) + ";\npublic final class R {\n");
        kinds.forEach((kind, fields) -> r.append("  public static final class ").append(kind).append(" {\n").append(fields).append("  }\n"));
        Path file = srcOut.resolve(m.group(1).replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, r.append("}\n"));
    }

    static boolean hasRes(ZipFile zip) {
        return Collections.list(zip.entries()).stream().anyMatch(e -> e.getName().startsWith("res/") && !e.isDirectory());
    }

    /** aapt 1 knows no attributes past its framework and no {@code <id>} tag. */
    static String forAapt1(String xml) {
        // (?m) with \R removes each whole line that mentions android:lStar, line break included;
        // then <id name="x"/> becomes <item type="id" name="x"/>.
        return xml.replaceAll("(?m)^.*android:lStar.*\\R", "")
                .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
    }

    static void aapt(String[] args, List<String> aarRes, List<String> packages) throws Exception {
        Path gen = Files.createTempDirectory("aar-r");
        // -m with -J writes each R.java under its package folders in the temporary folder. The
        // arguments map to the manifest (args[2]), app res (args[3]), framework (args[4]) and
        // output APK (args[5]).
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", args[2], "-S", args[3], "-I", args[4], "-F", args[5], "-J", gen.toString()));
        // An assets folder beside the res folder, e.g. app/assets for app/res, is packed when
        // present.
        Path assets = Paths.get(args[3]).resolveSibling("assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        cmd.addAll(aarRes);
        // Packages are joined with ':', e.g. "a.b:c.d", so aapt also writes an R class for each
        // AAR package.
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Only the AAR packages are copied out; the app's own R stays in the temporary folder.
        for (String pkg : packages) {
            Path r = Paths.get(pkg.replace('.', '/'), "R.java");
            Files.createDirectories(Paths.get(args[6]).resolve(r).getParent());
            Files.copy(gen.resolve(r), Paths.get(args[6]).resolve(r), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void copyJar(InputStream in, Path out) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Signature files, the jar manifest and module-info are left out; folders are made
            // from each file's parent instead.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith(".SF") || n.endsWith(".RSA")
                    || n.endsWith(".DSA") || n.endsWith("module-info.class")) continue;
            Path target = out.resolve(n);
            Files.createDirectories(target.getParent());
            // Copying from the ZipInputStream stops at the end of the current entry, and a
            // same-named file from an earlier jar is replaced.
            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
