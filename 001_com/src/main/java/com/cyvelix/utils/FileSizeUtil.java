package com.cyvelix.utils;

import java.io.File;

public class FileSizeUtil {

    /**
     * Size of a file, or of all files under a folder, in bytes (sizeType 1), KB (2), MB (3) or GB
     * (4).
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        return getSize(new File(filePath)) / Math.pow(1024, sizeType - 1);
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            size += getSize(children[i]);
        }
        return size;
    }
}
