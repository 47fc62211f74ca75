/*
 * Base for the app's activities. onCreate hides the title, locks portrait mode, stores the
 * application context, registers the activity with ActivityCollector and takes the thread pool
 * from KApplication. It then creates the app's root, images and cache folders on external storage
 * when Utils.hasSdcard allows it. onDestroy unregisters the activity, and subclasses must supply
 * onClick.
 */
package com.soltenix.cfdweather.function.mainbody.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.soltenix.cfdweather.utils.ActivityCollector;
import com.soltenix.cfdweather.utils.KApplication;
import com.soltenix.cfdweather.utils.ThreadPool;
import com.soltenix.cfdweather.utils.Utils;

import java.io.File;

/**
 * 自定义基类Activity
 * 
 *
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * Holds the application context, not the activity itself.
	 */
	public Context context;
	//获取sd根目录
	public String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
	//自定义APP文件夹名
	public String appName = "CFDWeather";
	/**
	 * Folder paths are built once at construction from the external storage root, each ending in a
	 * separator so file names can be appended directly.
	 */
	public String IMAGES_FOLDER = SDCARD_PATH + File.separator + appName + File.separator + "images" + File.separator; //图片目录
	public String CACHE_FOLDER = SDCARD_PATH + File.separator + appName + File.separator + "acahe" + File.separator;  //缓存
	public KApplication application;
	public ThreadPool threadpool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any subclass calls setContentView, which is why it sits in the base
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//使竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//上下文
		context = getApplicationContext();
		ActivityCollector.addActivity(this);
		//程序应用对象
		application = (KApplication) getApplication();
		//获取线程池对象
		threadpool = application.getThreadPool();
		// mkdirs reports failure by returning false, which is ignored. The catch only swallows
		// exceptions, so a folder can silently be missing.
		if(Utils.hasSdcard()){
			//创建应用程序根目录
			File file = new File(SDCARD_PATH + File.separator + appName);
			if(!file.exists()){
				try {
					file.mkdirs();
				} catch (Exception e) {
				}
			}
			//图片目录
			File fileImage = new File(IMAGES_FOLDER);
			if(!fileImage.exists()){
				try {
					fileImage.mkdirs();
				} catch (Exception e) {
				}
			}
			//缓存目录
			File fileHttp = new File(CACHE_FOLDER);
			if(!fileHttp.exists()){
				try {
					fileHttp.mkdirs();
				} catch (Exception e) {
				}
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		ActivityCollector.removeActivity(this);
		super.onDestroy();
	}
	
	
}
