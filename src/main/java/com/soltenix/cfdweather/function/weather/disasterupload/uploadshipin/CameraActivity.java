/*
 * Captures a photo or a video of at most 10 seconds through the system camera, chosen by the
 * "type" extra, and uploads the file along with the address, coordinates, phone number and user
 * id. The captured path is stored in a WeatherPath added to mPaths, which CameraAdapter shows in
 * the grid. A tap on the upload button checks the server on a background thread, and the
 * main-thread Handler reads that result to start an UpLoad thread under a progress dialog. The
 * upload outcome arrives as an EventBus ResultReturn; "ok" or "no" closes the activity, so
 * registration in onCreate and unregistration in onDestroy bracket the whole flow.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadshipin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.LoadImageActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.entity.WeatherPath;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.utils.Utils;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadshipin.adapter.CameraAdapter;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadshipin.utils.LoadDialog;
import com.soltenix.cfdweather.utils.HttpAssist;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.ResultReturn;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.UpLoadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraActivity extends BaseActivity{
	private GridView mGridView;
	private Button mBtn;
	// 定义获取图片和视频的请求码
    private static final int RESULT_CAPTURE_IMAGE = 1;
    private static final int REQUEST_CODE_TAKE_VIDEO = 2;
    /**
     * Unit selector passed to Utils.getFileOrFilesSize; the size it returns is compared with 10
     * before a video upload.
     */
    public final int SIZETYPE_MB = 3;
    private CameraAdapter mAdapter;
    /**
     * Holds the full .jpg path once imageCamera has run; it stays empty for video.
     */
    private String strImgPath ="";
    /**
     * Filled from the media store row returned for the recorded video; it stays empty if the query
     * finds no row.
     */
    private String strVideoPath = "";
    /**
     * Points to the photo target file; onActivityResult builds the media-scan URI from it, so it
     * must be set before the camera returns.
     */
    private File out;
    private List<WeatherPath> mPaths = new ArrayList<WeatherPath>();
    /**
     * One instance shared by both capture branches, so each capture adds the same object to
     * mPaths.
     */
    private WeatherPath weatherPath = new WeatherPath();
    private String type,address,jingdu,weidu;
    private VideoView videoView;
    private MediaController mediaco;
    private String titleURL = SharedPreferencesUtils.BASEPATH;
    private String HTTP_URL_IMG = "/YuJingController.do?readInputStream";

    private long lastClick;
    /**
     * Written by the reachability thread before it sends message 4, so case 4 reads the value for
     * that tap.
     */
    private int netCode;
    private NetWorkAndGpsUtil mNetWork;
    private String urls = "/YuJingController.do?readInputStream";
    private String url;
    private String phone;
    private LoadDialog dialog;
    /**
     * Both are replaced on every upload start; the progress dialog's cancel button interrupts the
     * thread and stops the runnable.
     */
    private Thread mUpLoad;
    private UpLoad mUpRun;
    private ProgressDialog mDialog;
    
	private SharedPreferences setting;
	/**
	 * Falls back to an empty string when no login has been stored, and is sent with every upload.
	 */
	private String userinfoId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_photo);
		readUserId();
		// Registers before capture starts, so upload results posted through EventBus reach
		// onEventMainThread.
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		// Read before initView because imageCamera branches on type; a missing extra makes type
		// null and equals would throw.
		type = intent.getStringExtra("type");
		address = intent.getStringExtra("address");
		jingdu = intent.getStringExtra("jingdu");
		weidu = intent.getStringExtra("weidu");
		initView();
	}
	
	public void initView(){
		mGridView = (GridView) findViewById(R.id.child_grid);
		mBtn = (Button) findViewById(R.id.show_up_btn);
		videoView = (VideoView) findViewById(R.id.video1);
		videoView.setOnClickListener(this);
		// Runs before the adapter is built; the image branch adds its entry to mPaths
		// synchronously, so the adapter starts with it.
		imageCamera();
		mAdapter = new CameraAdapter(this, mPaths, mGridView, type);
		mGridView.setAdapter(mAdapter);
		mNetWork = new NetWorkAndGpsUtil(this);
		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Accepts at most one tap per 3000 ms; after an accepted tap at 10000 ms, a tap at
				// 12500 ms is ignored because 2500 is not greater than 3000.
				if(System.currentTimeMillis()-lastClick > 3000){
					lastClick = System.currentTimeMillis();
					if(mNetWork.isOpenNetWork() != null){
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								// Kept off the main thread because NetIsOnLine is given the upload
								// URL; url is already set by the time initView returns, before any
								// tap can arrive.
								netCode = HttpAssist.NetIsOnLine(url);
								handler.sendEmptyMessage(4);
							}
						}).start();
					}else{
						Toast.makeText(getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
					}
					
				}
			}
		});
		// A stored "new_url" base takes precedence; otherwise BASEPATH is used, and either way the
		// endpoint path is appended.
		url = SharedPreferencesUtils.getSharedPreferences(this, "Phone",
				"new_url");
		if (url != null) {
			url = url + HTTP_URL_IMG;
		} else {
			url = titleURL + HTTP_URL_IMG;
		}
		phone = SharedPreferencesUtils.getSharedPreferences(this, "Phone",
				"phone_num");
	}
	
	private void readUserId() {
		setting = getSharedPreferences("login_usernames", MODE_PRIVATE);
		userinfoId = setting.getString("userinfoId", "");
	}

	/**
	 * 打开相机 
	 */
	private void imageCamera(){
		// Only "image" and "video" launch a capture; any other value leaves the screen without a
		// pending result.
		if(type.equals("image")){
			Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
			// 指定调用相机拍照后照片的储存路径
			strImgPath = Environment.getExternalStorageDirectory().toString()
					+ "/CONSDCGMPIC/";
			// Names the file by a timestamp with one-second resolution, inside a CONSDCGMPIC
			// folder on external storage that is created if absent.
			String fileName = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date()) + ".jpg";
			out = new File(strImgPath);
			if (!out.exists()) {
				out.mkdirs();
			}
			// out changes from the folder to the file inside it, and strImgPath likewise becomes
			// the full file path.
			out = new File(strImgPath, fileName);
			strImgPath = strImgPath + fileName;
			Uri uri = Uri.fromFile(out);
			imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			imageCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			// The path is listed before the camera returns, so the grid entry exists even while
			// the photo is still being taken.
			weatherPath.setCheck(false);
			weatherPath.setPathUrl(strImgPath);
			mPaths.add(weatherPath);
			startActivityForResult(imageCaptureIntent, RESULT_CAPTURE_IMAGE);
		}else if(type.equals("video")){
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);// 设置质量
			intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);// 限制10S时长
			startActivityForResult(intent, REQUEST_CODE_TAKE_VIDEO);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 根据返回码来判断是否获取到数据
		if (requestCode == RESULT_CAPTURE_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
				// Asks the media scanner to index the new photo so it appears in other apps, then
				// message 0 refreshes the grid.
				Uri localUri = Uri.fromFile(out);
				Intent localIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
				sendBroadcast(localIntent);
				handler.sendEmptyMessage(0);
				
			} else {
				// A cancelled or failed capture switches to LoadImageActivity with the same type
				// and closes this screen.
				Intent intent = new Intent();
				intent.setClass(this, LoadImageActivity.class);
				intent.putExtra("type", "image");
				startActivity(intent);
				finish();
			}

		}else if(requestCode == REQUEST_CODE_TAKE_VIDEO){
			if(resultCode == RESULT_OK){
				//取得从系统摄像机返回的URL
				Uri uriVideo = data.getData();	
				//通过Cursor定位视频
				Cursor cursor = this.getContentResolver().query(uriVideo, null, null, null,null);
				//移动到查询结果的第一行
				if(cursor.moveToNext()){	
					//获取视频在本地中的路径
					strVideoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
				}
				//加载本地的视频
				File file = new File(strVideoPath);
				// A file that exists is shown in the VideoView; seekTo(1) moves to the start so a
				// frame is displayed before playback.
				if(file.exists()){
					videoView.setVisibility(View.VISIBLE);
					//生成拍摄的缩略图
					Bitmap bm = ThumbnailUtils.createVideoThumbnail(strVideoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
					new BitmapDrawable(getResources(), bm);  
					mediaco = new MediaController(this);
					videoView.setVideoPath(file.getAbsolutePath());
					videoView.setMediaController(mediaco);
					videoView.seekTo(1);
					mediaco.setMediaPlayer(videoView);
					videoView.requestFocus();
				}else{
					videoView.setVisibility(View.GONE);
					Utils.showToast(this, "视频不存在!");
				}
				// The path is recorded whether or not the file was found, so the grid is refreshed
				// in both cases.
				weatherPath.setCheck(false);
				weatherPath.setPathUrl(strVideoPath);
				mPaths.add(weatherPath);
				handler.sendEmptyMessage(0);
			}else{
				Intent intent = new Intent();
				intent.setClass(this, LoadImageActivity.class);
				intent.putExtra("type", "video");
				startActivity(intent);
				finish();
			}
		}
	}
	
	/**
	 * The no-argument constructor binds to the looper of the thread creating the activity, so
	 * every case below runs on the UI thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://图片加载完成
				mAdapter.notifyDataSetChanged();
				break;
			case 2://取消进度条对话框
				if(mDialog!=null && mDialog.isShowing()){
					mDialog.dismiss();
					}
				break;
			case 3://网络错误
				Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_no), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			case 4:
				// Only HTTP 200 from the reachability check starts an upload; any other code just
				// shows the toast.
				if(netCode == 200){
					mDialog = new ProgressDialog(CameraActivity.this);
					mDialog.setTitle("上传提示");
					mDialog.setMessage("努力上传中，请稍后。。。");
					mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					// Cancelling dismisses the dialog, interrupts the upload thread and clears the
					// runnable's run flag.
					mDialog.setButton(DialogInterface.BUTTON_POSITIVE,"取消",new DialogInterface.OnClickListener(){
							  @Override
							  public void onClick(DialogInterface dialog, int which) {
								  
								        if(mDialog!=null && mDialog.isShowing()){
											mDialog.dismiss();
											  if(mUpRun!=null){
												   mUpLoad.interrupt();
												   mUpRun.stopRun();
											  }
										}
							   }
						  });
					if("image".equals(type)){
						mDialog.show();
						// Message 5 dismisses the dialog after 10 seconds even if the upload
						// thread is still working.
						handler.sendEmptyMessageDelayed(5, 10000);
						mUpRun = new UpLoad(url, strImgPath, phone, CameraActivity.this);
						mUpLoad = new Thread(mUpRun);
						mUpLoad.start();
						
					}else if("video".equals(type)){
						// Videos larger than 10 ask for confirmation first; declining closes the
						// activity without uploading.
						if(Utils.getFileOrFilesSize(strVideoPath, SIZETYPE_MB)>10){
							AlertDialog.Builder builder = new AlertDialog.Builder(CameraActivity.this);
					        builder.setTitle("提示");
					        builder.setMessage("文件大小超过10M，是否进行上传");
					        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					              public void onClick(DialogInterface dialog, int which) {
					            	  mDialog.show();
										handler.sendEmptyMessageDelayed(5, 10000);
										mUpRun = new UpLoad(url, strVideoPath, phone, CameraActivity.this);
										mUpLoad = new Thread(mUpRun);
										mUpLoad.start();
					              }
					         });
					         builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					                 public void onClick(DialogInterface dialog, int which) {
					                	 	finish();
					                 }
					          });
					         builder.show();
						}else{
							mDialog.show();
							handler.sendEmptyMessageDelayed(5, 10000);
							mUpRun = new UpLoad(url, strVideoPath, phone, CameraActivity.this);
							mUpLoad = new Thread(mUpRun);
							mUpLoad.start();
						}
						
					}
				}else{
					Toast.makeText(getApplicationContext(), "网络服务器无开启，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 5:
				if(mDialog!=null && mDialog.isShowing()){
					mDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}; 
	};

	@Override
	public void onClick(View v) {
	}
	//接收每次点击上传按钮后返回的上传结果。
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ResultReturn event) {
		String msg = event.getMsg();
		if("ok".equals(msg)){
			mDialog.dismiss();
				Toast toast = Toast.makeText(getApplicationContext(), "您上传的信息将显示在系统平台后台", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			finish();
		}else if("no".equals(msg)){
			mDialog.dismiss();
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.load_fill), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			finish();
		}
		
	}
	/**
	 * Inner class so that run can read type, userinfoId, address and the coordinates directly from
	 * the activity.
	 */
	class UpLoad implements Runnable {
		/**
		 * Volatile because stopRun is called on the UI thread while run executes on the upload
		 * thread.
		 */
		private volatile boolean shouldRun = true;
		private String path, filePath;
		private String phone;
		private Context context;

		public UpLoad(String path, String filePath, String phone,
				Context context) {
			this.path = path;
			this.filePath = filePath;
			this.phone = phone;
			this.context = context;
		}

		public void stopRun() {
			shouldRun = false;
		}

		public void startRun() {
			shouldRun = true;
		}

		@Override
		public void run() {
			// The flag is read once, before the upload call, so stopRun only skips the upload if
			// it is called before run begins.
			if (shouldRun) {
				UpLoadUtils.UpLoadDisaster(filePath, type,phone,userinfoId,address,jingdu,weidu);
			}
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the bus stops delivering results to a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}
	
}
