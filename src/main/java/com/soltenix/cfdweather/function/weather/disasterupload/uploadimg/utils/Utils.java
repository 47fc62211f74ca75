/*
 * Measures a file or a whole folder tree in bytes and converts the total to B, KB, MB or GB.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.utils;

import java.io.File;

/**
 * getDay and showToast come from the app's utils.Utils; this adds the file size used by the
 * video size checks.
 */
public class Utils extends com.soltenix.cfdweather.utils.Utils {

    /**
     * 获取文件或文件夹的大小
     *
     * @param sizeType 1 B, 2 KB, 3 MB, 4 GB
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        double size = getSize(new File(path));
        // Divides by 1024 once for each step above 1, so 3145728 bytes with sizeType 3 gives 3.0.
        // A sizeType of 1 or less returns plain bytes.
        for (int i = 1; i < sizeType; i++) {
            size = size / 1024;
        }
        return size;
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a folder it cannot read, and that folder then counts as 0
        // bytes. A missing path also gives 0 through File.length.
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }
}
