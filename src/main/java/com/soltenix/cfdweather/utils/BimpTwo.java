/*
 * Downsamples and re-encodes an image file as JPEG in a temporary file: a bounds-only decode reads
 * the size, a power-of-two sample factor brings the longest side to about MAX_SIDE or less, and
 * the scaled bitmap is written at quality 80.
 */
package com.soltenix.cfdweather.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class BimpTwo {

    // 压缩后图片的最长边（像素）
    private static final int MAX_SIDE = 1280;

    /**
     * Writes a smaller JPEG copy of the image at path into a new temporary file, which the caller
     * deletes after use. The original file is left as it is.
     */
    public static File compressImage(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are loaded.
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // E.g. 4000×3000: 4000/1 and 4000/2 exceed 1280, 4000/4 = 1000 does not, so inSampleSize
        // is 4 and the bitmap is about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIDE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable or non-image file leaves the bounds at -1, skips the loop, and the full
        // decode returns null.
        if (bitmap == null) {
            throw new IOException("不是图片: " + path);
        }
        File file = File.createTempFile("compress", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            // Closing and recycling happen even if compress throws, releasing the stream and the
            // pixel memory.
            out.close();
            bitmap.recycle();
        }
        return file;
    }
}
