/*
 * Compares a server version code with the installed one and offers a download when the server's is
 * higher. The APK is fetched on a worker thread into the cache directory, with progress posted to
 * the main thread, and is then opened with the system installer through a FileProvider URI. The
 * Context must be able to show dialogs, since the prompt and the progress dialog are both built
 * from it.
 */
package com.soltenix.cfdweather.function.mainbody.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查更新：把服务器的版本号和安装的版本号比较，有新版本时提示下载，下载完交给系统安装
 */
public class UpdateManager {

	private Context mContext;
	private ProgressDialog mProgressDialog;
	/**
	 * Bound to the main looper so progress and result updates from the download thread reach the
	 * dialogs on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * @param serverVersion 服务器上的版本号
	 * @param apkUrl        安装包地址，为 null 时用 SharedPreferencesUtils.UPLOADAPKURL
	 */
	public void checkUpdate(int serverVersion, String apkUrl) {
		final String url = apkUrl == null ? SharedPreferencesUtils.UPLOADAPKURL : apkUrl;
		// The comparison is strict, so an equal version shows the up-to-date toast.
		if (serverVersion > getVersionCode()) {
			new AlertDialog.Builder(mContext)
					.setTitle("软件更新")
					.setMessage("检测到新版本，立即更新吗？")
					.setPositiveButton("更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							downloadApk(url);
						}
					})
					.setNegativeButton("稍后更新", null)
					.show();
		} else {
			Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	/** 安装的版本号 */
	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Returning 0 makes any positive server version look newer.
			return 0;
		}
	}

	/** 下载安装包，显示进度 */
	private void downloadApk(final String url) {
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setMessage("正在下载更新");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		// The file name in the cache directory is fixed, so each download overwrites the previous
		// one.
		final File apkFile = new File(mContext.getCacheDir(), "update.apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					final int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(apkFile);
					byte[] buf = new byte[8192];
					int count = 0;
					for (int n; (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
						count += n;
						// Long arithmetic keeps count * 100 from overflowing int; for example,
						// 4,000,000 of 8,000,000 bytes gives 50. An unknown length of -1 shows 0.
						final int progress = length > 0 ? (int) (count * 100L / length) : 0;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mProgressDialog.setProgress(progress);
							}
						});
					}
					out.close();
					in.close();
					ok = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied into a final local so the posted Runnable can read it.
				final boolean done = ok;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mProgressDialog.dismiss();
						if (done) {
							installApk(apkFile);
						} else {
							Toast.makeText(mContext, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	/** 交给系统安装 */
	private void installApk(File apkFile) {
		// The authority is the package name plus ".fileprovider", which has to match the app's
		// declared provider. The read grant flag lets the installer open the file.
		Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mContext.startActivity(intent);
	}
}
