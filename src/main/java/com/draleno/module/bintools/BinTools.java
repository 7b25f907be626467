package com.draleno.module.bintools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.sigpipe.jbsdiff.Patch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Binary tools of the app update: applying a bsdiff patch to the installed APK, and the device's
 * CPU and memory facts that the version check reports.
 */
public class BinTools {

    private static final Logger logger = LoggerFactory.getLogger("BinTools");

    /**
     * Writes newFile from oldFile and the patch; on any failure newFile is not left behind.
     *
     * @param algorithm the patch's algorithm; only "bsdiff" is known
     */
    public static void applyPatch(File oldFile, File patchFile, File newFile, String algorithm) {
        if (algorithm != null && !"bsdiff".equalsIgnoreCase(algorithm)) {
            logger.warn("unknown patch algorithm {}", algorithm);
            return;
        }
        try (OutputStream out = new FileOutputStream(newFile)) {
            Patch.patch(Files.readAllBytes(oldFile.toPath()), Files.readAllBytes(patchFile.toPath()), out);
        } catch (Exception e) {
            logger.warn("applyPatch failed", e);
            newFile.delete();
        }
    }

    /** "name: value" lines of /proc/cpuinfo that describe the processor. */
    public static List<String> getCpuInfos() {
        return readInfo("/proc/cpuinfo", "Hardware", "Processor", "model name", "processor");
    }

    /** Total and free memory lines of /proc/meminfo. */
    public static List<String> getMemoryInfos() {
        return readInfo("/proc/meminfo", "MemTotal", "MemFree");
    }

    private static List<String> readInfo(String path, String... keys) {
        List<String> infos = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (String key : keys) {
                    if (line.startsWith(key) && !infos.contains(line.replaceAll("\\s+", " ").trim())) {
                        infos.add(line.replaceAll("\\s+", " ").trim());
                    }
                }
            }
        } catch (Exception e) {
            logger.info("{} not readable", path);
        }
        return infos;
    }
}
