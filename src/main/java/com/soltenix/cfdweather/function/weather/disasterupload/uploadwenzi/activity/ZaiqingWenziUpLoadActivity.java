/*
 * Shows a form for reporting a weather disaster as text and posts it to a server. onCreate reads
 * the cached user id, binds the views, prefills the date, phone number and upload address, starts
 * a Baidu location request and wires the click handlers. The location listener and the upload
 * thread never touch views directly; they set fields and send numbered messages to the main-thread
 * handler, which updates the screen or ends the activity. Only one upload may run at a time: the
 * isFirstClick counter and the disabled OK button block repeats until a failure resets the
 * counter.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.utils.Utils;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.utils.PhoneInfo;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 说明：文字上传——灾情
 */
public class ZaiqingWenziUpLoadActivity extends BaseActivity {
	private EditText mPhoneNum;
	private TextView mAddress, mData, mWeather, mJingDu, mWeiDu;
	private EditText mJiangYuLiang;
	private Button btnOk, btnCancel;
	private ImageView imageView1;
	/**
	 * Full upload address, set once in initView from a stored base or BASEPATH, followed by the
	 * urls path.
	 */
	private String url;
	private String titleURL = SharedPreferencesUtils.BASEPATH;
	private String urls = "/YuJingController.do?savePreventInformation";
	/**
	 * Written by the location listener or the click handler and read later by the handler or
	 * upload thread, so these carry values between threads.
	 */
	private String longitude, latitude, address, upload, result, userinfoId,phone;
	private SharedPreferences setting;
	private LocationClient mLocationClient;
	private LocationClientOption option = null;

	private ProgressDialog mDialog;
	private Message mess;
	
	private RelativeLayout bg_layout;//背景图片
	
	/**
	 * Zero means no upload is in progress; set to one when an upload starts and back to zero only
	 * when it fails.
	 */
	private int isFirstClick = 0;
	/**
	 * initView must run before positioning and addOnclick, because location messages and click
	 * listeners both use the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zaiqingwenziupload);
		readUserId();
		initView();
		// 百度定位
		positioning();
		addOnclick();
	}

	/** 获取缓存的用户ID */
	private void readUserId() {
		setting = getSharedPreferences("login_usernames", Context.MODE_PRIVATE);
		// An empty string is stored when no login has saved an id, and it is then sent as the last
		// upload field.
		userinfoId = setting.getString("userinfoId", "");
	}

	private void initView() {
		mData = (TextView) findViewById(R.id.select_weather_data_edit);
		mAddress = (TextView) findViewById(R.id.select_weather_address_text);
		mJiangYuLiang = (EditText) findViewById(R.id.select_weather_jiangyu_text);
		mJingDu = (TextView) findViewById(R.id.select_weather_jingdu_text);
		mWeiDu = (TextView) findViewById(R.id.select_weather_weidu_text);
		mPhoneNum = (EditText) findViewById(R.id.select_weather_phone_text);
		mPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
		mWeather = (TextView) findViewById(R.id.weather_text);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		btnOk = (Button) findViewById(R.id.wenzi_ok_btn);
		btnCancel = (Button) findViewById(R.id.wenzi_cancel_btn);

		mData.setText(Utils.getDay());
		phone = SharedPreferencesUtils.getSharedPreferences(this,
				"Phone", "phone_num");
		String new_url = SharedPreferencesUtils.getSharedPreferences(this,
				"Phone", "new_url");
		// A base address saved under "new_url" replaces BASEPATH; either way the same request path
		// is appended.
		if (new_url != null) {
			url = new_url + urls;
			System.out.println(url);
		} else {
			url = titleURL + urls;
		}
		// A number saved after an earlier upload wins; otherwise the device's own number from
		// PhoneInfo is shown.
		if(phone != null){
			mPhoneNum.setText(phone);
		}else{
			PhoneInfo siminfo = new PhoneInfo(ZaiqingWenziUpLoadActivity.this);
			phone = siminfo.getNativePhoneNumber();
			mPhoneNum.setText(phone);
		}
	}

	private void addOnclick() {
		mWeather.setOnClickListener(this);
		mAddress.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		imageView1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView1:
			finish();
			break;
		case R.id.weather_text:
			Intent weather = new Intent();
			weather.setClass(this, SelectWeatherActivity.class);
			startActivityForResult(weather, 150);
			break;
		case R.id.select_weather_address_text:
			startActivityForResult(new Intent(this, SelectCityActivity.class).putExtra("type", "WeatherYbWzActivity"), 100);
			break;
		case R.id.wenzi_ok_btn:
			// Checks run in a fixed order (11-character phone, weather chosen, rainfall entered,
			// non-blank phone), and the first one that fails picks the toast.
			if (mPhoneNum.getText().length()==11) {//手机号码---
				if (!"".equals(mWeather.getText().toString().trim())) {//天气情况---
					if (!"".equals(mJiangYuLiang.getText().toString().trim())) {//降雨量---
						if (!"".equals(mPhoneNum.getText().toString().trim())) {//手机号码---
							// A second tap while an upload runs only shows a toast, so no second
							// thread is started.
							if(isFirstClick!=0){
								Toast.makeText(this, "正在上传，请耐心等待", Toast.LENGTH_SHORT).show();
							}else{
								isFirstClick++;
								btnOk.setEnabled(false);
								// Saving the number here lets initView prefill it next time.
								SharedPreferencesUtils.SavaSharedPreferences(this,
										"Phone", "phone_num",mPhoneNum.getText().toString());
								mDialog = ProgressDialog.show(this, "上传提示", "努力上传中，请稍后。。。");
								// Message 3 closes the dialog after ten seconds even if the upload
								// has not answered yet; it does not end the activity.
								handler.sendEmptyMessageDelayed(3, 10000);
								mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								// Seven comma-joined fields in fixed order: weather, date,
								// address, rainfall, longitude, latitude, user id; for example
								// "W,D,A,R,lon,lat,id".
								upload = mWeather.getText().toString() + "," + mData.getText().toString().trim()
			  						 		+ "," + mAddress.getText().toString().trim() + ","+ mJiangYuLiang.getText().toString().trim()
											+ "," + mJingDu.getText().toString().trim()+"," + mWeiDu.getText().toString().trim()+","+userinfoId;
								// The network call runs off the main thread, and the result comes
								// back through handler message 0.
								new Thread(runnable).start();
							}
						} else {
							Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "请输入当前天气情况描述进行上传！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "请选择天气情况在进行上传！", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "请确认手机号码正确", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.wenzi_cancel_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// 100: address from SelectCityActivity, 150: weather from SelectWeatherActivity.
			if (requestCode == 100) {
				// The picker activities return their choice in the "city_district" and "weather"
				// extras.
				String address = data.getStringExtra("city_district");
				mAddress.setText(address);
			} else if (requestCode == 150) {
				String weather = data.getStringExtra("weather");
				mWeather.setText(weather);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates so the listener no longer posts to a finished activity.
		mLocationClient.stop();
	}
	/** 百度定位 */
	private void positioning() {
		// The listener is registered before start so the first fix is not missed; requestLocation
		// asks for a fix at once. Errors are only printed, and the fields keep their layout text.
		try {
			mLocationClient = new LocationClient(ZaiqingWenziUpLoadActivity.this); // 声明LocationClient类
			option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");// 设置坐标类型
			option.setProdName("locSDKDemo22"); // 设置产品线名称
			option.setOpenGps(true); // 打开GPS
			option.setIsNeedAddress(true); // 返回当前位置的地址
			option.setNeedDeviceDirect(true);
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(listener); // 注册监听函数
			mLocationClient.start();
			mLocationClient.requestLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 上传数据 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			URL url2;
			try {
				url2 = new URL(url);
				URLConnection connection = url2.openConnection();
				HttpURLConnection urlConnection = (HttpURLConnection) connection;
				urlConnection.setDoOutput(true);
				urlConnection.setDoInput(true);
				urlConnection.setUseCaches(false);
				// The body is a Java-serialized String, so the content type names that format and
				// not form data.
				urlConnection.setRequestProperty("Content-Type","application/x-java-serialized-object");
				urlConnection.setRequestMethod("POST");
				urlConnection.connect();
				OutputStream stream = urlConnection.getOutputStream();
				ObjectOutputStream objectOutputStream;
				objectOutputStream = new ObjectOutputStream(stream);
				// Only the joined upload string is written; the receiving side must deserialize it
				// as a Java object.
				objectOutputStream.writeObject(upload);
				objectOutputStream.flush();
				objectOutputStream.close();
				// Reading the response makes the request complete, and HttpURLConnection throws
				// IOException here for error statuses, which sends control to the error branch.
				urlConnection.getInputStream();
				urlConnection.getInputStream();
				// Success means only that no exception was thrown; the response body is never
				// read.
				result = "ok";
				handler.sendEmptyMessage(0);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				result = "error";
				handler.sendEmptyMessage(0);
			} catch (IOException e) {
				e.printStackTrace();
				result = "error";
				handler.sendEmptyMessage(0);
			}
		}
	};

	/** 显示上传结果 */
	private Handler handler = new Handler() {
		// Runs on the main thread, where the handler was created, so it may touch views. It
		// handles four codes: 0 upload result, 3 timed dialog close, 5 location found, 6 location
		// missing.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 完成提示框与传回的信息
				// The ten-second message may already have closed the dialog, so it is checked
				// before dismissing.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				if ("ok".equals(result)) {
					Toast toast = Toast.makeText(ZaiqingWenziUpLoadActivity.this,
							"您上传的信息将显示在系统平台后台", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					finish();
				} else {
					// Clearing the counter marks the upload as no longer running, even though the
					// activity then finishes as it does on success.
					isFirstClick=0;
					Toast toast = Toast.makeText(ZaiqingWenziUpLoadActivity.this,
							getResources().getString(R.string.load_fill),Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					finish();
				}
				break;
			case 3:
				// Only the dialog closes; the upload thread keeps running and may still post
				// message 0 later.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				break;
			case 5:// 定位显示
				mJingDu.setText(longitude);
				mWeiDu.setText(latitude);
				mAddress.setText(address);
				break;
			case 6:// 定位显示
				mJingDu.setText("暂无经度");
				mWeiDu.setText("暂无纬度");
				mAddress.setText("暂无位置信息");
				break;
			}
		}
	};

	/** 获取当前位置的经纬度 */
	private BDLocationListener listener = new BDLocationListener() {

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

				// Coordinates are kept as strings in bd09ll, the type set in positioning, and sent
				// unchanged in the upload.
				longitude = String.valueOf(location.getLongitude());
				latitude = String.valueOf(location.getLatitude());
				address = location.getProvince() + " " + location.getCity()
						+ " " + location.getDistrict(); 

				// A fix without province, city or district (a failed lookup) shows the fallback.
				if (location.getProvince() != null && location.getCity() != null && location.getDistrict() != null) {
					handler.sendEmptyMessage(5);
					// Stopping after the first complete fix keeps later updates from overwriting
					// an address the user picked by hand.
					mLocationClient.stop();
				} else {
					// The client keeps running here, so a later complete fix can still replace the
					// fallback text.
					handler.sendEmptyMessage(6);
				}
			}
		}

		// Hotspot notices from the location SDK are ignored.
		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {
		}
	};

}
