import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Copies the classes of every AAR in a folder (its classes.jar and libs/*.jar) into a classes folder. */
public class Unaar {
    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[1]);
        File[] aars = new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) return;
        for (File aar : aars) {
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        copyJar(zip.getInputStream(e), out);
                    }
                }
            }
        }
    }

    static void copyJar(InputStream in, Path out) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith(".SF") || n.endsWith(".RSA")
                    || n.endsWith(".DSA") || n.endsWith("module-info.class")) continue;
            Path target = out.resolve(n);
            Files.createDirectories(target.getParent());
            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
