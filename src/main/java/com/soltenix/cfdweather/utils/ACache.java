/*
 * File-backed key-value cache: each key maps to one file under the app's cache directory, written
 * whole by put and read whole by getAsString. Strings are stored as UTF-8 bytes and bitmaps as PNG
 * bytes, both through write, so the two kinds share one key space.
 */
package com.soltenix.cfdweather.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地缓存，每个 key 存一个文件（应用缓存目录下的 ACache）
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // Runs on every get; mkdirs returns false when the folder already exists, so the repeat
        // does nothing.
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        write(key, value.getBytes(java.nio.charset.Charset.forName("UTF-8")));
    }

    //保存图片（PNG）
    public void put(String key, Bitmap value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 argument has no effect.
        value.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        write(key, bytes.toByteArray());
    }

    //读取字符串，没有时返回 null
    public String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            // A key never written returns null here, as does any read error below.
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, len);
                }
                // Decodes with UTF-8, matching the encoding in put(String).
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void write(String key, byte[] data) {
        try {
            // FileOutputStream truncates an existing file, so a put replaces the old value; a
            // failed write is only logged.
            FileOutputStream out = new FileOutputStream(newFile(key));
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File newFile(String key) {
        // The file name is the key's hashCode in decimal, e.g. "a" gives 97 and the file "97".
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
