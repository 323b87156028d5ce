/*
 * True only for an existing regular file; directories and missing paths give false.
 */
package com.game.officialad.utils;

import java.io.File;

public class GCFileUtil {

    public static boolean isFileExists(String path) {
        return new File(path).isFile();
    }
}
