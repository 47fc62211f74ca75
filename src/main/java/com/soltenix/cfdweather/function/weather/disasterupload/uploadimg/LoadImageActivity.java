/*
 * Lets the user pick one image or video from the device media store and upload it together with
 * the current location. onCreate reads the user ID, picks image or video mode from the intent's
 * "type" extra, and scans the media on a worker thread. That thread posts SCAN_OK to mHandler,
 * which builds the grid adapter on the main thread. Meanwhile a Baidu LocationClient fills
 * address, jingdu and weidu. The submit button checks that the server is reachable on a thread and
 * posts message 4; the handler then checks location and size and calls UpLoadUtils.UpLoadDisaster,
 * and a ResultReturn EventBus event closes the dialog and the screen.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadimg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.adapter.ChildImageAdapter;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.entity.WeatherPath;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.utils.Utils;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadshipin.CameraActivity;
import com.soltenix.cfdweather.utils.HttpAssist;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.ResultReturn;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.UpLoadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter calls clickItem back through the ClickImgOrVideo interface once
 * setClickImgOrVideo(this) has run in the SCAN_OK branch.
 */
public class LoadImageActivity extends Activity implements ChildImageAdapter.ClickImgOrVideo {
	private GridView mGridView;
	private Button mBtn;
	private ChildImageAdapter mAdapter;
	private ProgressDialog mDialog;
	/**
	 * Message code for a finished media scan; code 4 carries the server reachability result.
	 */
	private final static int SCAN_OK = 1;
	/**
	 * Passed to Utils.getFileOrFilesSize as the unit selector, so the video size is compared in MB
	 * against 10.
	 */
	public final int SIZETYPE_MB = 3;// 文件大小单位：MB
	/**
	 * Filled by the scanning thread and read on the main thread after SCAN_OK. After a scan, index
	 * 0 is always the blank camera placeholder.
	 */
	private List<WeatherPath> imagePath = new ArrayList<WeatherPath>();
	private TextView tvTtile;
	private String type;
	private String titleURL = SharedPreferencesUtils.BASEPATH; //初始
	private String url;
	private String phone;
	private String HTTP_URL_IMG = "/YuJingController.do?readInputStream";
	private String result;
	private String address;
	private String jingdu;
	private String weidu;
	private String userinfoId;// 用户ID
	private SharedPreferences setting;
	/**
	 * Written by the reachability thread, then read in handler case 4, which runs only after that
	 * thread posts its message.
	 */
	private int netCode;
	private LocationClient mLocationClient;
	private LocationClientOption option;
	private NetWorkAndGpsUtil mNetWork;
	// 上次点击确定的时间
	private long lastClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loadimage);
		readUserId();
		// 获取intent中的数据
		Intent intent = getIntent();
		tvTtile = (TextView) findViewById(R.id.tvTtile);
		// 判断显示标题
		if ("image".equals(intent.getStringExtra("type"))) {
			tvTtile.setText("上传图片");
			type = intent.getStringExtra("type");
			getImages("image");
		} else if ("video".equals(intent.getStringExtra("type"))) {
			tvTtile.setText("上传视频");
			type = intent.getStringExtra("type");
			getImages("video");
		}
		// init registers this object with EventBus, and onDestroy unregisters it.
		init();
		mNetWork = new NetWorkAndGpsUtil(this);
		// 开始定位
		positioning();
	}

	// 获取用户ID
	private void readUserId() {
		// 初始化
		setting = getSharedPreferences("login_usernames", MODE_PRIVATE);
		// Defaults to an empty string when no login has been saved.
		userinfoId = setting.getString("userinfoId", "");
	}

	@SuppressLint("HandlerLeak")
	private void init() {
		// EventBus 注册
		EventBus.getDefault().register(this);
		mGridView = (GridView) findViewById(R.id.child_grid);
		mBtn = (Button) findViewById(R.id.show_up_btn);
		mGridView.setOnItemClickListener(itemClickListener);
		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Debounce: a tap within 2000 ms of the last accepted tap is ignored. lastClick
				// starts at 0, so the first tap always passes.
				if (System.currentTimeMillis() - lastClick > 2000) {
					lastClick = System.currentTimeMillis();
					// 获取选中的图片或视频路径
					String upLoadIamgeOrVideo = mAdapter != null ? mAdapter.getUpLoadIamgeOrVideo() : null;
					// 判断是否选择了图片或视频
					if (upLoadIamgeOrVideo != null) {
						 //进行数据上传
						if (mNetWork.isOpenNetWork() != null) {
							// The reachability check runs off the main thread because Android
							// forbids network calls there; its result returns as message 4.
							new Thread(new Runnable() {
								@Override
								public void run() {
									netCode = HttpAssist.NetIsOnLine(url);
									mHandler.sendEmptyMessage(4);
								}
							}).start();
						} else {
							Toast.makeText(getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), R.string.no_pic_vid, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		String new_url = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "Phone", "new_url");
		// A saved "new_url" base address replaces the default base, and both get the same endpoint
		// path.
		if (new_url != null) {// 改设置过IP地址
			url = new_url + HTTP_URL_IMG;
		} else {
			url = titleURL + HTTP_URL_IMG;
		}
		phone = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "Phone", "phone_num");
	}

	/**
	 * 利用ContentProvider扫描android系统的图片或视频,扫描在子线程中完成，结果存入imagePath
	 */
	private void getImages(final String type) {
		// 显示进度条
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Without mounted storage, no dialog opens and no scan or adapter is created, so the
			// grid stays empty.
			Toast.makeText(getApplicationContext(), "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		mDialog = ProgressDialog.show(this, null, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Cleared first so a rescan does not duplicate entries.
				imagePath.clear();
				if (type.equals("image")) {
					Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					ContentResolver mContentResolver = getContentResolver();
					Cursor mCursor = null;
					// The loop ends with break after one pass, so the query runs at most once.
					while (mImageUri != null) {
						mCursor = mContentResolver.query(mImageUri, null,
								MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE
										+ "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
								new String[] { "image/jpeg", "image/png", "image/bmp" },
								MediaStore.Images.Media.DATE_MODIFIED);
						break;
					}
					while (mCursor.moveToNext()) {
						// 获取图片的路径
						String path = mCursor
								.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));// 路径
						WeatherPath item = new WeatherPath();
						item.setPathUrl(path);
						item.setCheck(false);
						// 路径集合
						imagePath.add(item);
					}
					mCursor.close();
				} else if (type.equals("video")) {
					getLoadMedia();
				}
				// 第一项为空时在拍摄
				WeatherPath cameraTile = new WeatherPath();
				cameraTile.setPathUrl("");
				cameraTile.setCheck(false);
				imagePath.add(0, cameraTile);
				// Posting to mHandler moves the adapter setup onto the main thread that owns the
				// views.
				mHandler.sendEmptyMessage(SCAN_OK);
			}
		}).start();
	}

	/**
	 * 利用ContentProvider扫描android系统的视频,此方法在运行在子线程中，完成视频的扫描，最终获得所有的视频
	 */
	public void getLoadMedia() {
		// Unlike the image query, this returns every external video with no MIME filter, sorted by
		// title.
		ContentResolver resolver = getContentResolver();
		Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
				MediaStore.Video.Media.TITLE);
		while (cursor.moveToNext()) {
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));// 路径
			WeatherPath item = new WeatherPath();
			item.setPathUrl(path);
			item.setCheck(false);
			imagePath.add(item);
		}
		cursor.close();
	}

	/**
	 * 定位
	 */
	private void positioning() {
		// Any failure during setup is only printed. The location fields then stay null, and a
		// later upload shows the 定位失败 toast instead.
		try {
			mLocationClient = new LocationClient(this);
			option = new LocationClientOption();
			option.setOpenGps(true); // 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setProdName("locSDK"); // 设置产品线名称
			// Fixes repeat every 3000 ms until the listener stops the client or the screen closes.
			option.setScanSpan(3000); // 定位周期
			option.setOpenGps(true); // 打开gps
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(listener); // 注册监听函数
			mLocationClient.start();
			mLocationClient.requestLocation(); // 请求定位
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 定位信息处理
	 */
	private BDLocationListener listener = new BDLocationListener() {
		@Override
		public void onConnectHotSpotMessage(String s, int i) {

		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (null != location) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
				}
				// Updated on every fix. jingdu and weidu are built by string concatenation and so
				// are never null, which means the client stops as soon as a fix carries an
				// address.
				address = location.getAddrStr();
				jingdu = location.getLongitude() + "";
				weidu = location.getLatitude() + "";
				if (address != null && jingdu != null && weidu != null) {
					mLocationClient.stop();
				}
			}
		}
	};

	/**
	 * Created during construction on the main thread, so messages from worker threads are handled
	 * on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCAN_OK:

				mDialog.dismiss();
				// After a scan the list holds at least the placeholder, so this branch builds the
				// adapter.
				if (imagePath != null && imagePath.size() > 0) {
					mAdapter = new ChildImageAdapter(LoadImageActivity.this, imagePath, mGridView, type);
					mAdapter.setClickImgOrVideo(LoadImageActivity.this);
					mGridView.setAdapter(mAdapter);
				} else {
					mGridView.setVisibility(View.GONE);
				}
				break;
			case 4:
				// Only an HTTP 200 from the reachability check lets an upload start.
				if (netCode == 200) {
					// 显示进度条
					mDialog = new ProgressDialog(LoadImageActivity.this);
					mDialog.setTitle("上传提示");
					mDialog.setMessage("努力上传中，请稍后。。。");
					mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					// The 取消 button only dismisses the dialog.
					mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (mDialog != null) {
								if (mDialog.isShowing()) {
									mDialog.dismiss();
								}
							}
						}
					});
					// Missing location blocks the upload before the dialog is shown.
					if (address == null || jingdu == null || weidu == null) {
						Toast.makeText(LoadImageActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
					} else if ("image".equals(type)) { // 图片不用管大小
						mDialog.show();
						UpLoadUtils.UpLoadDisaster(mAdapter.getUpLoadIamgeOrVideo(), type, phone, userinfoId,
								address, jingdu, weidu);
					} else if ("video".equals(type)) { // 视频要判断大小
						// For example, a 12.5 MB video is refused, while one of exactly 10.0 MB
						// passes because the check uses a strict greater-than.
						double sizeJudge = Utils.getFileOrFilesSize(mAdapter.getUpLoadIamgeOrVideo(), SIZETYPE_MB);
						if (sizeJudge > 10) {
							Toast.makeText(getApplicationContext(), "视频大于10M，请选择小于10M的上传！", Toast.LENGTH_SHORT).show();
						} else {
							mDialog.show();
							UpLoadUtils.UpLoadDisaster(mAdapter.getUpLoadIamgeOrVideo(), type, phone, userinfoId,
									address, jingdu, weidu);
						}
					}
				} else {
					Toast.makeText(getApplicationContext(), "网络服务器无开启，请稍后再试！", Toast.LENGTH_SHORT).show();
				}

				break;
			}
		};
	};

	/**
	 * 因为执行上传图片时是在子线程中，所以来一个eventbus事件进行处理上传结束后，停止进度条的
	 * 
	 * @param mEvent
	 *            上传完成的标记
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResultReturn mEvent) {
		// Both "ok" and "no" dismiss the dialog and close the screen. Any other message leaves the
		// dialog open.
		if ("ok".equals(mEvent.getMsg())) {
			mDialog.dismiss();
			Toast toast = Toast.makeText(getApplicationContext(), "您上传的信息将显示在系统平台后台。", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			finish();
		} else if ("no".equals(mEvent.getMsg())) {
			mDialog.dismiss();
			// 提示网络错误要想重试就只能点击提交按钮
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.load_fill),
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			finish();
		}
	}

	// 按照选取的图片个数设置图片的选中状态
	private int judgeHasCheck() {
		// Returns the first checked index. A result of 0 doubles as "none selected" because index
		// 0 is the camera placeholder.
		for (int i = 0; i < imagePath.size(); i++) {
			// 查找选中状态true，就返回下标值
			if (imagePath.get(i).isCheck()) {
				return i;
			}
		}
		// 说明没有，那就返回下标0，这个作为判断依据
		return 0;
	}

	/**
	 * 按照点击的位置设置选中状态
	 */
	@Override
	public void clickItem(int position) {
		// Keeps at most one item checked. With nothing checked, tapping item 3 checks it and sets
		// its path. Tapping 3 again unchecks it and clears the path. While 3 is checked, tapping 5
		// leaves 5 unchecked, resets the path to item 3's and warns.
		int result = judgeHasCheck();
		// 判断没有选中的
		if (result == 0) {
			// 将当前点击的设置为选中状态
			imagePath.get(position).setCheck(true);
			// 添加上传Url
			mAdapter.setUpLoadIamgeOrVideo(imagePath.get(position).getPathUrl());
		} else {
			// 判断点击的是否为选中状态
			if (imagePath.get(position).isCheck()) {
				// 如果当前点击为选中状态直接更换为取消
				imagePath.get(position).setCheck(false);
				// 删除不上传的图片或视频
				mAdapter.setUpLoadIamgeOrVideo(null);
			} else {
				mAdapter.setUpLoadIamgeOrVideo(imagePath.get(judgeHasCheck()).getPathUrl());
				// 提示修改选择的图片或视频
				Utils.showToast(LoadImageActivity.this, "你好，只能选择一个进行上传，请分次上传！");
			}
		}
		// The adapter receives the updated list and redraws the check marks.
		mAdapter.setPaths(imagePath);
		mAdapter.notifyDataSetChanged();
	}

	// 返回监听
	public void showImagehuishou(View v) {
		// Closes the screen without uploading.
		finish();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only the placeholder tile reacts here. It hands the mode and the current location,
			// which may still be null, to CameraActivity and closes this screen.
			if (position == 0) {
				Intent intent = new Intent();
				intent.putExtra("type", type);
				intent.putExtra("address", address); // 地址信息
				intent.putExtra("jingdu", jingdu);
				intent.putExtra("weidu", weidu);
				intent.setClass(LoadImageActivity.this, CameraActivity.class);
				startActivity(intent);
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Unregistering stops EventBus from delivering results to a destroyed activity.
		super.onDestroy();
		// EventBus 反注册
		EventBus.getDefault().unregister(this);
		// A client still scanning for an address stops with the screen.
		if (mLocationClient != null) {
			// The client may still be running if no fix with an address ever arrived.
			mLocationClient.stop();
		}
	}

}
