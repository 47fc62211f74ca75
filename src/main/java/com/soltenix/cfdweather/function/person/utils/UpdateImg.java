/*
 * Writes a Bitmap as a full-quality JPEG into the app's cache directory under the given name and
 * returns its absolute path, or null when opening or writing the file throws.
 */
package com.soltenix.cfdweather.function.person.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存要上传的头像图片
 */
public class UpdateImg {

	/**
	 * 把图片以 JPEG 存到应用的缓存目录，返回文件的绝对路径；保存失败时返回 null
	 */
	public static String saveFile(Context context, String fileName, Bitmap bitmap) {
		// A file with the same name is overwritten, because FileOutputStream truncates it.
		File file = new File(context.getCacheDir(), fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file.getAbsolutePath();
	}
}
