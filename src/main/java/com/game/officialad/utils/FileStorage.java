/*
 * Moves whole files to and from Strings, logging any IOException through GCAdLogUtil and reporting
 * failure as "" or false instead of throwing.
 */
package com.game.officialad.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes whole UTF-8 text files.
 */
public class FileStorage {

    /**
     * Returns "" if the file cannot be read.
     */
    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Bytes are gathered first and decoded once at the end, so a multi-byte character
            // split across two 1024-byte reads still decodes correctly.
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            GCAdLogUtil.error(e);
            return "";
        }
    }

    public static boolean writeFile(String path, String content) {
        // FileOutputStream truncates an existing file and needs its parent folder to exist;
        // PathChecker.createFile can make it.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(String.valueOf(content).getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            GCAdLogUtil.error(e);
            return false;
        }
    }
}
