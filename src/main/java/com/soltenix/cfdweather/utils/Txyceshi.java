/*
 * Caches images on disk under the app cache folder, one file per URL, named by the URL's hash.
 * getBitmapCache downloads a missing file on a new thread through the shared OkHttpClient, waits
 * for it with a timeout, then decodes whatever file exists.
 */
package com.soltenix.cfdweather.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片缓存：先在本地缓存中找，没有时从网络下载并存入缓存
 */
public class Txyceshi {

    // 等待下载的最长时间（毫秒）
    private static final long WAIT_MS = 10000;

    private final File cacheDir;

    public Txyceshi(Context context) {
        // Inside getCacheDir, so the system may delete these files when storage runs low.
        cacheDir = new File(context.getCacheDir(), "txyceshi");
        cacheDir.mkdirs();
    }

    /**
     * The image at url, or null when it cannot be had. Each call decodes a new Bitmap, so a
     * caller may recycle what it got. The download runs on its own thread (callers are on the
     * main thread) and is waited for up to WAIT_MS; one that takes longer still fills the cache
     * for the next call.
     */
    public Bitmap getBitmapCache(final String url) {
        final File file = new File(cacheDir, String.valueOf(url.hashCode()));
        if (!file.exists()) {
            Thread download = new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url, file);
                }
            });
            download.start();
            try {
                // join returns after WAIT_MS even with the download still running; the file then
                // does not exist yet and null is returned.
                download.join(WAIT_MS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller; the file check below still runs.
                Thread.currentThread().interrupt();
            }
        }
        // decodeFile also gives null when the file is not a decodable image.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    private void download(String url, File file) {
        // Partial data goes to a separate .tmp file beside the target.
        File temp = new File(file.getPath() + ".tmp");
        try {
            Response response = RetrofitManager.client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    // An error status writes nothing, so the next call tries again.
                    return;
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
                // 写完后再改名，未下载完的文件不会被读到
                temp.renameTo(file);
            } finally {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removes any partial data so no stale .tmp remains after a failed copy.
            temp.delete();
        }
    }
}
