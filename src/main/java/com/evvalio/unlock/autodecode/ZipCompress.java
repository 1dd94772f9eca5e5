/*
 * Extracts every entry of a zip archive under a target folder, making folders for directory
 * entries and writing file entries through Commons IO, which also creates missing parent folders.
 */
package com.evvalio.unlock.autodecode;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipCompress {
    /** Unzips the archive into outDir, making folders; a bad archive throws. */
    public static void decompression(String zip, String outDir) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entry names resolve under outDir as stored, so "a/b.txt" lands in
                // outDir/a/b.txt.
                File file = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    FileUtils.copyInputStreamToFile(zipFile.getInputStream(entry), file);
                }
            }
        } finally {
            // Closes the archive even when an entry fails to extract.
            zipFile.close();
        }
    }
}
