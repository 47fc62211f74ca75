/*
 * Splash screen that counts down from 5 and then opens either MainActivity or LoginActivity,
 * depending on a background account check. onCreate reads the stored user id and builds the views,
 * which also starts the one-second countdown timer. When the network is up and an id is stored, it
 * sends judgeUser to the server with the saved credentials and records the answer in isDenglu. A
 * tap on skip, or the Handler when the countdown ends, reads isDenglu at that moment to pick the
 * next screen. The launched screen's result comes back through onActivityResult, which closes this
 * one.
 */
package com.soltenix.cfdweather.function.mainbody.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.login.activity.LoginActivity;
import com.soltenix.cfdweather.function.login.service.UserLoginService;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.net.UserService;
import com.soltenix.cfdweather.utils.DingWeiUtil;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 欢迎页
 *
 */
public class WelcomeActivity extends BaseActivity {
	private RelativeLayout rlayout_skip_lay;//跳过
	private TextView tv_direct_init;//立即开启
	private TextView tv_skip;//跳过倒计时
	
	/**
	 * userinfoId decides whether the server check runs at all; username and password are read
	 * again just before the request, so the values set here are not the ones sent.
	 */
	private String userinfoId,username,password;
	private String isDenglu = "";//登陆能不能放行
	private String address;
	
	
	private Runnable ruuu;
	
	private SharedPreferences setting;
	private TextView tv_weclome_top;
	//GPS定位
	private DingWeiUtil dingwei;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);

		setting = getSharedPreferences("login_usernames", Context.MODE_PRIVATE);
		
		userinfoId = setting.getString("userinfoId", "");
		
		initView();
		address = SharedPreferencesUtils.getSharedPreferences(context,
				"Location_value", "district");
		
		// Positioning starts only when the stored district lookup returns null.
		if (address == null) {
			dingwei = new DingWeiUtil(context);
			dingwei.positioning();
		}
		
		// 判断网络
		wangluowenti();
		//添加点击事件
		addOnClick();
	}
	/**
	 * 初始化布局
	 */
	private void initView(){
		username = SharedPreferencesUtils.getSharedPreferences(context, "userming", "userming");
		password = SharedPreferencesUtils.getSharedPreferences(context, "mima", "mima");
		// timer and task are field initializers, so they already exist here. The first tick comes
		// after one second and is posted to the UI thread, so tv_skip has been found before it is
		// used.
		timer.schedule(task, 1000, 1000);
		rlayout_skip_lay = (RelativeLayout) findViewById(R.id.rlayout_skip_lay);
		tv_direct_init = (TextView) findViewById(R.id.tv_direct_init);
		tv_skip = (TextView) findViewById(R.id.tv_skip);
		// The span covers index 3 to 4, the single digit after "跳过(". For example, "跳过(5)" turns
		// only the "5" red.
		SpannableString sp = SpannableTextColor("跳过(5)",3,4);
		tv_skip.setText(sp);
	}
	/**
	 * 设置字体颜色
	 */
	private SpannableString SpannableTextColor(String str,int start,int end){
		SpannableString sp = new SpannableString(str);
		sp.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}
	/**
	 * 点击事件
	 */
	private void addOnClick(){
		rlayout_skip_lay.setOnClickListener(this);
		tv_direct_init.setOnClickListener(this);
	}
	
	// 判断网络
	public void wangluowenti() {
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(getApplicationContext());// 网络
		String netState = netUtil.isOpenNetWork();// 网络
		if(netState != null){// 网络
			// The user id defaults to "" when none is stored, so the check is skipped and isDenglu
			// stays empty. That leads to LoginActivity.
			if (!"".equals(userinfoId) && userinfoId.length() != 0) {
				yanzhenUser();
			}
		}else{
			//如果没网络
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}
	
	
	
	
	// 验证用户
	private void yanzhenUser() {
		username = SharedPreferencesUtils.getSharedPreferences(context, "userming", "userming");
		password = SharedPreferencesUtils.getSharedPreferences(context, "mima", "mima");
		UserService service = RetrofitManager.getInstance().getRetrofit().create(UserService.class);
		Call<String> call = service.judgeUser(username, password);
		call.enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// An empty or null body leaves isDenglu unchanged, and so does onFailure. Either
				// way the user is sent to LoginActivity.
				if(response.body() == null || "".equals(response.body())) {
					return;
				}
				// Code "1" allows entry to MainActivity, "2" means the account is under review,
				// and anything else sets "3".
				String resultE = UserLoginService.getE(response.body());
				if("1".equals(resultE)) {// 帐号通过
					isDenglu = "1";
				} else if("2".equals(resultE)) {// 帐号审核中
					isDenglu = "2";
					Utils.showToast(getApplicationContext(), "用户账号审核中，请联系管理员!");
				} else {
					isDenglu = "3";
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlayout_skip_lay://跳过
		case R.id.tv_direct_init://立即开启
			// Stops further ticks so the countdown cannot fire the Handler after a manual skip.
			timer.cancel();
			Intent intent = new Intent();
			// The server answer may arrive after this tap; the choice uses whatever isDenglu holds
			// now.
			if (isDenglu.equals("1")) {
				intent.setClass(getApplicationContext(), MainActivity.class).addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
			} else if (isDenglu.equals("2")) {
				intent.setClass(getApplicationContext(), LoginActivity.class).addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				Utils.showToast(getApplicationContext(), "用户账号审核中，请联系管理员!");
			} else if (isDenglu.equals("3")) {
				intent.setClass(getApplicationContext(), LoginActivity.class).addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				Utils.showToast(getApplicationContext(), "帐号不存在，请重新登录!");
			} else {
				intent.setClass(getApplicationContext(), LoginActivity.class).addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any request or result code, so returning from either target screen closes the
		// splash.
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Timer.cancel has no further effect after the first call, so cancelling again here does
		// nothing extra when the tap or countdown already stopped it.
		timer.cancel();
	}
	
	/**
	 * 定时器
	 */
	Timer timer = new Timer();
	// 计数器,点击倒计时
	private int countdown = 5;
	// 定时任务
	TimerTask task = new TimerTask() {
		
		@Override
		public void run() {
			// TimerTask runs on the Timer's own thread, so changes to the views are posted to the
			// UI thread.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Trace: 5 becomes 4, 3, 2, 1 on successive ticks. On the fourth tick the
					// label shows "跳过(1)" and the Handler is told to move on, about four seconds
					// after start.
					countdown--;
					SpannableString sp = SpannableTextColor("跳过("+countdown+")",3,4);
					tv_skip.setText(sp);
					if (countdown <= 1) {
						handle.sendEmptyMessage(0);
						timer.cancel();
					}
				}
			});
		}
	};
	/**
	 * Created during construction on the main thread with no looper given, so handleMessage runs
	 * on the UI thread.
	 */
	Handler handle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Intent intent = new Intent();
			switch (msg.what) {
			case 0:
				// Unlike onClick, "2" falls through to the last branch here: LoginActivity opens
				// without a second toast, since the one for "2" was shown when the answer arrived.
				if (isDenglu.equals("1")) {
					intent.setClass(getApplicationContext(), MainActivity.class).addFlags(
							intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 0);
				} else if (isDenglu.equals("3")) {
					intent.setClass(getApplicationContext(),
							LoginActivity.class).addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 0);
					Utils.showToast(getApplicationContext(), "帐号不存在，请重新登录!");
				}  else {
					intent.setClass(getApplicationContext(), LoginActivity.class).addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 0);
				}
				
				break;

			default:
				break;
			}
		};
	};
}
