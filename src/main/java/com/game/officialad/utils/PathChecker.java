/*
 * Makes sure a file exists at a path before it is written.
 */
package com.game.officialad.utils;

import java.io.File;
import java.io.IOException;

public class PathChecker {

    /**
     * Creates the file and its missing parent folders; true if the file exists afterwards.
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        // The mkdirs result is ignored; the final isFile check decides success, including when the
        // file already existed.
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            GCAdLogUtil.error(e);
        }
        return file.isFile();
    }
}
