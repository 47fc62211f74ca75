/*
 * Runs the sign-in screen. On creation it reads a stored user id, and if the device is online and
 * that id is non-empty, it re-checks the saved name and password with the server so a returning
 * user goes straight to MainActivity. Otherwise the user types credentials, and the login button
 * sends them with the stored district value through Retrofit. The reply is kept in loginResponse
 * and handed to the Handler one second later, which decides the outcome, saves the user's id,
 * role, phone, name and password on success, and opens MainActivity. Every success also fetches
 * the region list so first-run default towns can be written to preferences.
 */
package com.soltenix.cfdweather.function.login.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.farm.supply.service.Supplyservice;
import com.soltenix.cfdweather.function.login.service.UserLoginService;
import com.soltenix.cfdweather.function.login.view.ProgressButton;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;
import com.soltenix.cfdweather.function.mainbody.ui.PermissionsActivity;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.conventionalforecast.entry.Sheng;
import com.soltenix.cfdweather.function.weather.conventionalforecast.entry.Shi;
import com.soltenix.cfdweather.net.CityService;
import com.soltenix.cfdweather.net.UserService;
import com.soltenix.cfdweather.utils.DingWeiUtil;
import com.soltenix.cfdweather.utils.MyTextWatcher;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.PermissionsChecker;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.Utils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登录主页面
 */
public class LoginActivity extends BaseActivity {
	/**
	 * Register button, styled like the login button; clicking it clears both input fields and
	 * opens RegisteredActivity.
	 */
	private ProgressButton reg_turn;
	private EditText login_username;
	private EditText login_password;
	private TextView forgetpasword;
	/**
	 * Login button: startAnim is called when a request is sent, and every failure path calls
	 * clearAnimation and clear to return it to its idle state.
	 */
	private ProgressButton pb_button;
	private long lastClick;
	/**
	 * username and password hold the credentials of the latest attempt, filled either by onClick
	 * from the fields or by yanzhenUser from preferences; the Handler writes them back to
	 * preferences on success.
	 */
	private String username;
	private String password;
	private SharedPreferences setting;
	/**
	 * Read from the "login_usernames" file in isDengLu; a non-empty value exists only after an
	 * earlier successful login and triggers automatic verification.
	 */
	private String userinfoId;
	private DingWeiUtil dingwei;
	/**
	 * Written by the login request's onResponse and read by the Handler one second later; each new
	 * attempt overwrites it.
	 */
	private String loginResponse;// 登陆接口返回值
	/**
	 * Still null when isDengLu checks it on a new instance, so positioning always starts in
	 * onCreate; init then loads it, and it is sent as the third argument of the login request.
	 */
	private String address = null;
	private int flag = 1;
	private int version = 1;
	private PermissionsChecker mPermissionsChecker;
	/**
	 * Lets onActivityResult recognise the result coming back from the permission screen.
	 */
	private static final int REQUEST_CODE = 0;
	// 需要的权限
	static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,//相机权限
            Manifest.permission.CALL_PHONE
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before isDengLu, because init looks up views with findViewById.
		setContentView(R.layout.activity_login);
		isDengLu();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 缺少权限时, 进入权限配置页面
		if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
			startPermissionsActivity();
		}
	}

	private void startPermissionsActivity() {
		PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 权限被拒绝时关闭页面
		if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
			finish();
		}
	}

	// 处理登录接口的返回结果
	@SuppressLint("HandlerLeak")
	Handler handle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only what == 0 is handled, which is the only code the login callback sends.
			if (msg.what == 0) {
				// 判断网络是否正常
				NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(
						getApplicationContext());
				String netState = netUtil.isOpenNetWork();
				// A null network state means no connection; the button is reset and the reply is
				// ignored.
				if(netState==null){
					pb_button.clearAnimation();
					pb_button.clear();
					Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
				}else{

					// Guards against a null body, the literal text "null", and an empty reply; all
					// three just reset the button silently.
					if (loginResponse != null && !"null".equals(loginResponse) && !"".equals(loginResponse)) {
						String loginStatus = UserLoginService.getE(loginResponse);
						if (loginStatus != null && loginStatus != "") {
							// 0 登陆失败 1登陆 成功 2审核中
							if (loginStatus.trim().equals("2")) {
								pb_button.clearAnimation();
								pb_button.clear();
								Utils.showToast(getApplicationContext(), "此账号在审核中，请联系管理员!");
							} else {
								String loginInfo = UserLoginService.getO(loginResponse);
								if (loginStatus.trim().equals("1")) {
									// Success also needs the getO text to split into more than two
									// comma fields. The -1 limit keeps trailing empty fields, so
									// "a,b," gives 3 fields and passes, while "a,b" gives 2 and is
									// reported as a wrong account or password.
									if (loginInfo.split(",", -1).length > 2) {
										// Runs asynchronously and can complete after this activity
										// has finished; its preference writes use
										// LoginActivity.this as the context.
										AsyncSheng();//选择默认的城镇
										Map<String,String> userMap=UserLoginService.getUserInfo(loginResponse);
										String id=userMap.get("id");
										String jiaose=userMap.get("jiaose");
										String shouji=userMap.get("shouji");
										Utils.showToast(getApplicationContext(), "登录成功");
										// This local shadows the setting field but opens the same
										// "login_usernames" file that isDengLu reads, so the saved
										// id enables automatic verification on the next launch.
										SharedPreferences setting = getSharedPreferences("login_usernames", MODE_PRIVATE);
										SharedPreferences.Editor editor = setting.edit();
										editor.putString("userinfoId", id);
										editor.putString("userinfoType",
												jiaose);
										// commit writes synchronously, so the id is on disk before
										// MainActivity starts.
										editor.commit();
										//登录成功后把手机号存在本地
										SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(),
												"Phone", "phone_num", shouji);
										//登录成功后把姓名存在本地
										SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(),
												"userming", "userming", username);
										//登录成功后把密码存在本地
										SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(),
												"mima", "mima", password);
										Intent intent = new Intent();
										intent.setClass(getApplicationContext(),
												MainActivity.class);
										// CLEAR_TOP removes any activities above an existing
										// MainActivity, and finish removes this screen so Back
										// does not return to it.
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										finish();
									} else {
										pb_button.clearAnimation();
										Utils.showToast(getApplicationContext(),
												"登录失败，帐号或密码错误");
										pb_button.clear();
									}
								} else {
									pb_button.clearAnimation();
									Utils.showToast(getApplicationContext(),
											"登录失败，帐号或密码错误");
									pb_button.clear();
								}

							}

						}
					} else {
						pb_button.clearAnimation();
						pb_button.clear();
					}
				}
			}
		}

	};

	private void isDengLu() {
		// Order matters here: userinfoId must be loaded before wangluowenti checks it, init must
		// run before addonclickListener uses the views it finds, and the checker must exist before
		// onResume calls it.
		setting = getSharedPreferences("login_usernames", MODE_PRIVATE);
		userinfoId = setting.getString("userinfoId", "");// 代表登陆的账户是否存在，存在则直接验证
		if (address == null) {
			dingwei = new DingWeiUtil(context);
			dingwei.positioning();
		}
		wangluowenti();
		init();
		addonclickListener();
		mPermissionsChecker = new PermissionsChecker(this);
	}

	public void wangluowenti() {
		// When offline, only a toast is shown; when online with an empty id, nothing is sent and
		// the user stays on the form.
		if (Utils.isOnline(getApplicationContext())) {
			if (userinfoId != null && !"".equals(userinfoId) && userinfoId.length() != 0) {
				yanzhenUser();//验证账户和密码
			}

		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	private void addonclickListener() {
		reg_turn.setOnClickListener(this);
		forgetpasword.setOnClickListener(this);
	}

	private void init() {
		pb_button = (ProgressButton) findViewById(R.id.pb_btn);
		pb_button.setBgColor(Color.parseColor("#809BB6"));
		pb_button.setTextColor(Color.WHITE);
		pb_button.setProColor(Color.WHITE);
		pb_button.setButtonText("登录");
		pb_button.setOnClickListener(this);
		login_username = (EditText) findViewById(R.id.login_username);//用户名
		login_password = (EditText) findViewById(R.id.login_password);//密码
		reg_turn = (ProgressButton) findViewById(R.id.reg_turn);
		reg_turn.setBgColor(Color.parseColor("#809BB6"));
		reg_turn.setTextColor(Color.WHITE);
		reg_turn.setProColor(Color.WHITE);
		reg_turn.setButtonText("注册");
		forgetpasword = (TextView) findViewById(R.id.forgetpasword);
		// Reads the value stored at this moment, after positioning was started; address is not
		// read again before a login is sent.
		address = SharedPreferencesUtils.getSharedPreferences(context, "Location_value",
				"district");
		checkText();
	}

	private void checkText() {
		login_username.setMaxLines(1);
		login_username.addTextChangedListener(new MyTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Input longer than 16 is cut back to its first 16 characters with the cursor at
				// the end. For example, pasting 20 characters keeps 16. The setText call fires
				// this listener again with length 16, which does not truncate, so there is no
				// loop.
				int length = s.length();
				if (length > 16) {
					login_username.setText(s.subSequence(0, 16));
					login_username.setSelection(16);
					Utils.showToast(getApplicationContext(), "用户名最大不能超过16位");
				}
			}

		});

		login_password.setMaxLines(1);
		login_password.addTextChangedListener(new MyTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
					int length = s.length();
					// Same 16-character cap and re-entry behaviour as the username watcher.
					if (length > 16) {
						login_password.setText(s.subSequence(0, 16));
						login_password.setSelection(16);
						Utils.showToast(getApplicationContext(), "密码最大不能超过16位");
				}
			}

		});
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resetting address and stopping dingwei here pairs with the positioning started in
		// isDengLu.
		address = null;
		if (dingwei!=null) {
			dingwei.stop();
		}
	}


	@Override
	public void onClick(View v) {
			// These checks are independent ifs, but a view matches at most one of them.
			if (v == reg_turn) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						RegisteredActivity.class);
				login_username.setText("");
				login_password.setText("");
				// Clears the static registration values so RegisteredActivity starts without
				// leftover choices.
				SharedPreferencesUtils.RegisterTypeName="";
				SharedPreferencesUtils.RegisterTypeId="";
				SharedPreferencesUtils.VIP=0;//默认0:则默认非vip
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			if (v == forgetpasword) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						WangJiMiMaActivity.class);
				login_username.setText("");
				login_password.setText("");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			if (v == pb_button) {// 登录
				username = login_username.getText().toString().trim();
				password = login_password.getText().toString().trim();
				// Both values are trimmed, so whitespace-only input counts as empty and is
				// rejected before any request is made.
				if ("".equals(username)) {
					Utils.showToast(getApplicationContext(), "请输入用户名");
				} else if ("".equals(password)) {
					Utils.showToast(getApplicationContext(), "请输入密码");
				} else {
					pb_button.startAnim();
					UserService service= RetrofitManager.getInstance().getRetrofit().create(UserService.class);
					Call<String> call = service.userLogin(username,password,address);
					call.enqueue(new retrofit2.Callback<String>() {
						@Override
						public void onResponse(Call<String> call, Response<String> response) {
							loginResponse = response.body();
							Message m = handle.obtainMessage();
							m.what = 0;
							// The Handler runs at least one second after the reply arrives and
							// reads loginResponse at that time, not the value captured here.
							handle.sendMessageDelayed(m,1000);
						}

						@Override
						public void onFailure(Call<String> call, Throwable t) {
							// Connection failures reset the button directly here; no message is
							// posted to the Handler.
							pb_button.clearAnimation();
							pb_button.clear();
							Toast.makeText(LoginActivity.this, "无法连接到服务器，登录失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
	}

	/**
	 * 验证本地保存的用户名和密码
	 */
	private void yanzhenUser() {
		// These are the name and password that the Handler saved after an earlier successful
		// login.
		username = SharedPreferencesUtils.getSharedPreferences(context, "userming",
				"userming");
		password = SharedPreferencesUtils.getSharedPreferences(context, "mima",
				"mima");
		UserService service= RetrofitManager.getInstance().getRetrofit().create(UserService.class);
		Call<String> call = service.judgeUser(username,password);
		call.enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// A null or empty body is reported as a network problem and leaves the user on the
				// form.
				if(null!=response.body()&&!"".equals(response.body())){
					String resultE= UserLoginService.getE(response.body());
					// "1" opens MainActivity without re-saving the id or credentials; "2" and any
					// other value leave the user on the login form with a toast.
					if("1".equals(resultE)){
						AsyncSheng();
						startActivity(new Intent(LoginActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						finish();
					}else if("2".equals(resultE)){
						Utils.showToast(getApplicationContext(),"此账号在审核中，请联系管理员!");
					}else{//0
						Utils.showToast(getApplicationContext(),"帐号不存在，请重新登录!");
					}
				}else {
					Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Toast.makeText(LoginActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * 查询区县
	 */
	private void AsyncSheng() {
		// Requests the top-level list; the town list is requested only when exactly one entry
		// comes back, so with zero or several entries no defaults are written.
		CityService service= RetrofitManager.getInstance().getRetrofit().create(CityService.class);
		Call<String> call = service.ListShi();
		call.enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if(!"".equals(response.body())&&response.body()!=null){
					// Any getE result other than "1" shows a query-failed toast.
					if (Supplyservice.getE(response.body()).equals("1")) {
						Gson gson=new Gson();
						Sheng sheng=gson.fromJson(response.body(),Sheng.class);
						if(sheng!=null){
							List<Sheng.OBean> date= sheng.getO();
							if(date.size()==1){
								AsyncSheng(date.get(0).getName());//只有一个区县时再请求乡镇列表
							}
						}

					} else {
						Utils.showToast(LoginActivity.this, "查询失败！");
					}
				}

			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {

			}
		});
	}

	private void AsyncSheng(String ShengName) {
		CityService service= RetrofitManager.getInstance().getRetrofit().create(CityService.class);
		// Requests the town list for the single region name passed in from the first query.
		Call<String> call = service.ListShi(ShengName);
		call.enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if(!"".equals(response.body())&&response.body()!=null){
					if (Supplyservice.getE(response.body()).equals("1")) {
						Gson gson=new Gson();
						Shi shi=gson.fromJson(response.body(),Shi.class);
						if(shi!=null){
							List<Shi.OBean> date= shi.getO();
							//---------------------------------------------常规预报城镇------------------------------------------------------------
							String zhenHome = SharedPreferencesUtils.getSharedPreferences(LoginActivity.this,
									"select_city", "city");
							String zhenValueHome = SharedPreferencesUtils
									.getSharedPreferences(LoginActivity.this, "select_city", "cityvalue");
							// Each default pair is written only when both of its keys are still
							// null, so a choice already stored is kept. The first entry of the
							// list supplies the value.
							if (zhenHome == null&&zhenValueHome == null){
								SharedPreferencesUtils.SavaSharedPreferences(LoginActivity.this,
										"select_city", "cityvalue", date.get(0).getSite());
								SharedPreferencesUtils.SavaSharedPreferences(LoginActivity.this, "select_city",
										"city", date.get(0).getName());
							}
							//---------------------------------------------实况城镇------------------------------------------------------------
							String shikuangzhenvalue = SharedPreferencesUtils.getSharedPreferences(LoginActivity.this, "select_city",
									"shikuangcity");
							String shikuangzhen = SharedPreferencesUtils.getSharedPreferences(LoginActivity.this, "select_city_value",
									"shikuangcityvalue");
							// In this pair the name is stored as "shikuangcityvalue" in the
							// "select_city_value" file, while the site is stored as "shikuangcity"
							// in the "select_city" file; readers must use the same files and keys.
							if (shikuangzhen==null&&shikuangzhenvalue==null) {
								SharedPreferencesUtils.SavaSharedPreferences(LoginActivity.this,
										"select_city_value", "shikuangcityvalue", date.get(0).getName());
								SharedPreferencesUtils.SavaSharedPreferences(LoginActivity.this,
										"select_city", "shikuangcity", date.get(0).getSite());
							}
							//---------------------------------------------预报城镇------------------------------------------------------------
							String zhenYuBao = SharedPreferencesUtils.getSharedPreferences(LoginActivity.this,
									"yubao", "yubaocity");
							String zhenValueYuBao = SharedPreferencesUtils
									.getSharedPreferences(LoginActivity.this, "yubao", "yubaocityvalue");
							// The forecast pair follows the same both-null rule, storing the name
							// under "yubaocity" and the site under "yubaocityvalue".
							if (zhenYuBao == null&&zhenValueYuBao == null){
								SharedPreferencesUtils.SavaSharedPreferences(LoginActivity.this,
										"yubao", "yubaocity", date.get(0).getName());
								SharedPreferencesUtils.SavaSharedPreferences(LoginActivity.this, "yubao",
										"yubaocityvalue", date.get(0).getSite());

							}
							//---------------------------------------------各个站点------------------------------------------------------------
							String zhanDian=SharedPreferencesUtils.getSharedPreferences(LoginActivity.this,
									"select_gejiaocity", "select_zhandianshikuangstr");
							// Stores the region name passed into this method, not a town from the
							// list, and only when no value is stored yet.
							if(zhanDian==null){
								SharedPreferencesUtils.SavaSharedPreferences(LoginActivity.this,
										"select_gejiaocity", "select_zhandianshikuangstr", ShengName);
							}
						}
					}
				}

			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {

			}
		});
	}
}
