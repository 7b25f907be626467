/*
 * Checks that deCodeCompress turns a log of encoded lines into a password-protected zip. Two lines
 * encoded with one key are written with a blank line between them. Afterwards the source file must
 * be gone, and the archive, named with a .zip suffix, must be encrypted, carry the given comment
 * and hold a single file of the plain lines.
 */
package ch.qos.logback.core.rolling.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.midario.utils.EncryptUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.lingala.zip4j.core.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncodeCompressorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void encodedLogBecomesAPasswordZipOfItsPlainLines() throws Exception {
        File log = folder.newFile("app.applog.txt");
        Files.write(log.toPath(), (EncryptUtil.desEncode("first line", "deskey12") + "\n\n"
                + EncryptUtil.desEncode("second line", "deskey12") + "\n").getBytes(StandardCharsets.UTF_8));
        String zipName = new File(folder.getRoot(), "2024-01-01-10_main.applog").getPath();

        // The fourth to sixth arguments come back below as the zip password, the archive comment
        // and the key the lines were encoded with.
        new EncodeCompressor().deCodeCompress(log.getPath(), zipName, "2024-01-01-10_main.applog", "zippassword", "key,1", "deskey12");

        assertFalse("the rolled file is removed", log.exists());
        ZipFile zip = new ZipFile(zipName + ".zip");
        assertTrue(zip.isEncrypted());
        assertEquals("key,1", zip.getComment());
        zip.setPassword("zippassword");
        File out = folder.newFolder("out");
        zip.extractAll(out.getPath());
        File[] extracted = out.listFiles();
        assertEquals(1, extracted.length);
        // The blank line from the input does not appear in the output.
        assertEquals("first line\nsecond line\n", new String(Files.readAllBytes(extracted[0].toPath()), StandardCharsets.UTF_8));
    }
}
