/*
 * Checks BinTools.applyPatch with the "bsdiff" format. A patch that jbsdiff's Diff makes from the
 * old bytes to the new ones must rebuild the new bytes from the old file. A file that is not a
 * patch must leave no output behind. The broken call is not wrapped in a try, so applyPatch must
 * also return without throwing on bad input.
 */
package com.draleno.module.bintools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import io.sigpipe.jbsdiff.Diff;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BinToolsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void patchRebuildsTheNewApkAndABrokenPatchLeavesNothing() throws Exception {
        byte[] oldApk = "the installed apk, version one, with some shared bytes".getBytes();
        byte[] newApk = "the installed apk, version two, with some shared bytes and more".getBytes();
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(oldApk, newApk, patch);
        File old = folder.newFile("old.apk");
        File diff = folder.newFile("app.diff");
        File broken = folder.newFile("broken.diff");
        Files.write(old.toPath(), oldApk);
        Files.write(diff.toPath(), patch.toByteArray());
        Files.write(broken.toPath(), "not a patch".getBytes());
        // Neither output file is created up front, so a missing failed.apk shows that applyPatch
        // removed or never kept any partial output.
        File rebuilt = new File(folder.getRoot(), "new.apk");
        File failed = new File(folder.getRoot(), "failed.apk");

        BinTools.applyPatch(old, diff, rebuilt, "bsdiff");
        // Reuses the same old file, so only the patch content differs between the two calls.
        BinTools.applyPatch(old, broken, failed, "bsdiff");

        assertArrayEquals(newApk, Files.readAllBytes(rebuilt.toPath()));
        assertFalse(failed.exists());
    }
}
