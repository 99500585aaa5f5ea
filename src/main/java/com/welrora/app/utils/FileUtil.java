package com.welrora.app.utils;

import com.welrora.app.ZJApplication;

import java.io.File;

/**
 * The app's working directories (downloads, cached paper images) and their cleanup.
 */
public class FileUtil {

    /** The app's external files directory, or its internal one when no external storage is mounted. */
    public static File getProjectDir() {
        File dir = ZJApplication.getContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = ZJApplication.getContext().getFilesDir();
        }
        return dir;
    }

    /** Cached images of marked papers, created when missing. */
    public static File getPapersCacheDir() {
        File dir = new File(ZJApplication.getContext().getCacheDir(), "papers");
        dir.mkdirs();
        return dir;
    }

    /** Deletes the file, or the directory and everything under it. */
    public static void deleteAllFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFiles(child);
            }
        }
        file.delete();
    }
}
