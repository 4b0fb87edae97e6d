// Build step: rewrites the served AARs built on the old support library (android.support.*) to androidx, in place.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class Jetify {
    /**
     * Processes every .aar directly inside the directory named by args[0]; an archive that fails
     * namesSupportOnly is left untouched, and each other one is transformed into a sibling file
     * with a ".jetified" suffix.
     */
    public static void main(String[] args) throws Exception {
        // The processor is built once with the default mapping config and then reused for every
        // archive in the loop.
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        for (File aar : new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"))) {
            if (!namesSupportOnly(aar)) continue;
            File out = new File(aar.getPath() + ".jetified");
            processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, true);
            // The output is written next to the input and moved over it only after transform2
            // returns, so the AAR is replaced only after its transformed copy has been written.
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("jetified " + aar.getName());
        }
    }

    // True when the AAR's classes name android/support/ and never androidx/.
    static boolean namesSupportOnly(File aar) throws Exception {
        boolean support = false;
        // Only the classes.jar entry of the AAR is examined; any other jar packed inside the
        // archive is not read.
        try (ZipFile zip = new ZipFile(aar)) {
            ZipEntry classes = zip.getEntry("classes.jar");
            // An AAR without classes.jar counts as not needing a rewrite and is skipped.
            if (classes == null) return false;
            try (ZipInputStream in = new ZipInputStream(zip.getInputStream(classes))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (!e.getName().endsWith(".class")) continue;
                    // ISO-8859-1 maps each byte to exactly one char, so the raw class bytes,
                    // including their constant-pool strings, can be searched as text without
                    // decoding errors.
                    String text = new String(in.readAllBytes(), "ISO-8859-1");
                    // One androidx/ reference in any class ends the scan with false at once,
                    // whatever earlier classes held.
                    if (text.contains("androidx/")) return false;
                    // Example: three classes where only the second names android/support/ give
                    // true; if the third names androidx/, the result is false.
                    support |= text.contains("android/support/");
                }
            }
        }
        return support;
    }
}
