/*
 * Navigation hub for the leader statistics screens. Buttons open the user count, service, disaster
 * upload and disaster-by-region screens. Every onStart checks the network and fetches the weekly
 * new-user count, which is stored in the "leader" preferences under "leader_usercount" when the
 * reply's result code is "1". fuwuTask posts the stored user id and saves the service product
 * reply under "leader_service".
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.service.Leader_usercountService;
import com.soltenix.cfdweather.utils.MyNetClient;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 领导统计主页（导航）
 */
public class LeaderActivity extends BaseActivity implements View.OnClickListener {

	private ImageView leader_usercount;
	private ImageView leader_fuwuchanpincount;
	private ImageView leader_disrepcount;
	/**
	 * Read from the "login_usernames" preferences key "userinfoId" and empty when absent; fuwuTask
	 * sends it as "rid".
	 */
	private String ID;
	private ImageView returnback;
	/**
	 * 判断网络
	 */
	private String netState;
	/** 任务状况 */
	AsyncTask<String, Long, String> task;
	private android.app.Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader);
		mDialog = new AlertDialog.Builder(LeaderActivity.this).create();
		SharedPreferences sp = this.getSharedPreferences("login_usernames",
				Context.MODE_PRIVATE);
		ID = sp.getString("userinfoId", "");
		init();
		addonclickListener();
	}

	@Override
	protected void onStart() {
		wangluowenti();
		super.onStart();
	}

	public void wangluowenti() {
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(this);
		netState = netUtil.isOpenNetWork();
		if (netState != null) {
			loadWeeklyUserCount();// 本周新增用户
		} else {
			Utils.showToast(LeaderActivity.this, "网络出现异常，请及时检查");
		}
	}

	private void addonclickListener() {
		leader_usercount.setOnClickListener(this);
		leader_fuwuchanpincount.setOnClickListener(this);
		leader_disrepcount.setOnClickListener(this);
		returnback.setOnClickListener(this);
		findViewById(R.id.leader_disrepregion).setOnClickListener(this);
	}

	private void init() {
		leader_usercount = (ImageView) findViewById(R.id.leader_usercount);
		leader_fuwuchanpincount = (ImageView) findViewById(R.id.leader_fuwuchanpincount);
		leader_disrepcount = (ImageView) findViewById(R.id.leader_disrepcount);
		returnback = (ImageView) findViewById(R.id.leader_return);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v .getId()) {
		case R.id.leader_usercount:
			intent = new Intent();
			intent.setClass(LeaderActivity.this, UserCountActivity.class);
			startActivity(intent);
			break;

		case R.id.leader_fuwuchanpincount:
			intent = new Intent();
			intent.setClass(LeaderActivity.this, ServiceActivity.class);
			startActivity(intent);
			break;
		case R.id.leader_disrepcount:
			intent = new Intent();
			// DisasterUpload receives "name" set to "1".
			intent.putExtra("name", "1");
			intent.setClass(LeaderActivity.this, DisasterUpload.class);
			startActivity(intent);
			break;

		case R.id.leader_disrepregion:// 灾情按地区统计
			startActivity(new Intent(LeaderActivity.this, DisrepActivity.class));
			break;

		case R.id.leader_return:
			finish();
			break;
		
		}
	}

	private void loadWeeklyUserCount() {
		AsyncTask<String, Long, String> task;
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result;
				String url = "/RegisterInfoController.do?findRegisterNumForWeek";
				result = MyNetClient.getInstance().doPost(url);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				// A null or empty reply, or one whose result code is not "1", leaves the stored
				// value as it was.
				if (result != null && !"".equals(result)) {
					if(Leader_usercountService.getResultEByresults(result).equals("1")){
						/**
						 * 存储
						 */
						SharedPreferencesUtils.SavaSharedPreferences(
								getApplicationContext(), "leader",
								"leader_usercount", result);
					}
				}
			}
		};

		task.execute();
	}// Task End
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels only a task that has not finished.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}
	/**
	 * 获取服务产品数据并存储
	 */
	private void fuwuTask() {
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result;
				String url = "/LeaderUserAction.do?getDrawDataChanPinNew2";
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("rid", ID));
				result = MyNetClient.getInstance().doPost(url, nameValuePairs);
				// A "[]" reply is turned into null so that onPostExecute skips it and the
				// previously stored service data stays.
				if (result == null || "[]".equals(result)) {
					result = null;
				}
				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					/**
					 * 存储
					 */
					SharedPreferencesUtils.SavaSharedPreferences(
							getApplicationContext(), "leader",
							"leader_service", result);

				}
			}
		};
		task.execute();
	}
}
