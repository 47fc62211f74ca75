/*
 * Runs the personal page: it shows the user's avatar and a background picture fetched from the
 * server and routes taps on each menu row to its activity or to a share chooser. The user id is
 * read from the login preferences before any request, and both requests send it. User info is
 * fetched when the view is built and again on each resume, the picture on each start, both
 * asynchronously through Retrofit with results applied only while the fragment is attached. The
 * last user reply is kept in userInfoEnt, which initDialog reads for the enlarged avatar.
 */
package com.soltenix.cfdweather.function.person.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.entity.PictureEnt;
import com.soltenix.cfdweather.function.person.activity.Me_GerenxinxiActivity;
import com.soltenix.cfdweather.function.person.activity.Me_JieshaoActivity;
import com.soltenix.cfdweather.function.person.activity.Me_ShezhiActivity;
import com.soltenix.cfdweather.function.person.activity.YuJing_Main_Activity;
import com.soltenix.cfdweather.function.person.entity.UserInfoEnt;
import com.soltenix.cfdweather.function.weather.statisticalfunction.activity.LeaderActivity;
import com.soltenix.cfdweather.function.weather.warning.service.NotificationServiceBaoJing;
import com.soltenix.cfdweather.net.UserService;
import com.soltenix.cfdweather.utils.GlideUtils;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.widget.ViewPagerFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonFragment extends ViewPagerFragment implements
		View.OnClickListener {

	//背景图片控件
	private ImageView iv_personimg;
	private ImageView imageView;

	// 个人信息页面
	private RelativeLayout information;
	// 介绍页面
	private RelativeLayout present;
	private RelativeLayout setting;
	private RelativeLayout rl_statistics;
	DataReceiver dataReceiver;
	/**
	 * User id from the login preferences, sent as the parameter of both the user-info and picture
	 * requests.
	 */
	private String ID;
	private String type;
	/**
	 * Last successful user reply; null until getUserinfo's first successful parse, and initDialog
	 * needs it set.
	 */
	private UserInfoEnt userInfoEnt;
	private ImageView personHead;

	private RelativeLayout share;
	private AlertDialog.Builder builder;
	private RelativeLayout service;
	private RelativeLayout alarm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_person, container, false);
		// getinfomation must run first so ID is set before getUserinfo sends it, and init must run
		// before addOnClick, which attaches listeners to the views init finds.
		getinfomation();
		init(view);
		addOnClick();
		getUserinfo();
		return view;
	}

	@Override
	public void onStart() {
		// Runs on every start, so returning to this page shows the loading HUD and fetches the
		// picture again.
		getBackgroundPicture();
		super.onStart();
	}

	/**
	 * 获取控件
	 */
	public void init(View view) {
		// 个人信息id
		information = (RelativeLayout) view.findViewById(R.id.rl_information);
		// 介绍id
		present = (RelativeLayout) view.findViewById(R.id.rl_present);
		// 分享id
		share = (RelativeLayout) view.findViewById(R.id.rl_share);
		// 设置id
		setting = (RelativeLayout) view.findViewById(R.id.rl_settings);

		// 头像
		personHead = (ImageView) view.findViewById(R.id.person_headportrait);
		personHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		rl_statistics = (RelativeLayout) view.findViewById(R.id.rl_statistics);
		alarm = (RelativeLayout) view.findViewById(R.id.rl_alarm);

		iv_personimg = (ImageView) view.findViewById(R.id.iv_personimg);
	}

	/**
	 * 获取背景图
	 */
	private void getBackgroundPicture() {
		SimpleHUD.showLoadingMessage(getActivity(), "正在加载", true);
		UserService userService = RetrofitManager.getInstance().getRetrofit().create(UserService.class);
		Call<String> call = userService.getPicture(ID);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				// getActivity() is null once the fragment is detached; Glide cannot load then.
				if (response.body() == null || "".equals(response.body()) || getActivity() == null) {

				} else {
					String result = response.body();
					if (result != null) {
						// Only a reply whose e is 1 loads the farm image; the bundled bg drawable
						// shows while loading and if the image fails.
						PictureEnt pictureEnt = new Gson().fromJson(response.body(), PictureEnt.class);
						if (pictureEnt != null && pictureEnt.getE() == 1) {
							Glide.with(getActivity())
									.load(pictureEnt.getO().getMyFarmImg())
									.placeholder(R.drawable.bg)
									.error(R.drawable.bg)
									.into(iv_personimg);
						}
					} else {
						Glide.with(getActivity())
								.load(R.drawable.mebg)
								.placeholder(R.drawable.mebg)
								.into(iv_personimg);
					}

				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				if (getActivity() != null) {
					// The toast needs an attached activity, so a failure after detaching is
					// silent.
					wangluo();
				}
			}
		});
	}

	/**
	 * 添加监听
	 */
	public void addOnClick() {
		information.setOnClickListener(this);
		present.setOnClickListener(this);
		share.setOnClickListener(this);
		setting.setOnClickListener(this);
		rl_statistics.setOnClickListener(this);
		alarm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Each row id opens its activity through the same intent set to the target class; the
		// share row instead builds a separate ACTION_SEND intent.
		switch (v.getId()) {
			// 个人信息control
			case R.id.rl_information:
				intent.setClass(getActivity(), Me_GerenxinxiActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_present:
				intent.setClass(getActivity(), Me_JieshaoActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_statistics:
				intent.setClass(getActivity(), LeaderActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_alarm:
				intent.setClass(getActivity(), YuJing_Main_Activity.class);
				startActivity(intent);
				break;

			case R.id.rl_share:
				try {
					// The message text carries a link formed from BASEPATH and the fixed
					// /app/CFDWeather.apk path.
					Uri uri = Uri.parse(SharedPreferencesUtils.BASEPATH + "/app/CFDWeather.apk");
					Intent share_intent = new Intent();
					share_intent.setAction(Intent.ACTION_SEND);// 设置分享行为
					share_intent.setType("text/plain");// 设置分享内容的类型
					share_intent.putExtra(Intent.EXTRA_SUBJECT,
							"曹妃甸水产养殖气象服务平台");// 添加分享内容标题
					share_intent.putExtra(Intent.EXTRA_TEXT, "推荐您使用一款曹妃甸水产养殖气象服务平台软件:" + uri);// 添加分享内容
					// 创建分享的Dialog
					share_intent = Intent.createChooser(share_intent, "分享");
					// Wrapping in a chooser lets the user pick the target app; if starting it
					// throws, the catch shows a toast and the switch ends there.
					startActivityForResult(share_intent, 0);
					break;
				} catch (Exception e) {
					Toast.makeText(getActivity().getApplicationContext(), "分享失败，请确定您是否安装此软件!", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					break;
				}


			case R.id.rl_settings:
				intent.setClass(getActivity(), Me_ShezhiActivity.class);
				startActivity(intent);
				break;



			default:
				break;
		}
	}

	/**
	 * 获取传递过来的身份信息 2专家 3养殖户
	 */
	private void getinfomation() {
		// Both keys default to "" when login has not stored them,
		// and ID is then sent empty in every request.
		SharedPreferences setting = getActivity().getApplicationContext().getSharedPreferences("login_usernames",Context.MODE_PRIVATE);
		type = setting.getString("userinfoType", "");
		ID = setting.getString("userinfoId", "");
	}

	// 网络问题及提醒
	public void wangluowenti() {
		// A null result from isOpenNetWork is treated as no network and raises the same toast as a
		// failed request.
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(getActivity());
		String netState = netUtil.isOpenNetWork();
		if (netState == null) {
			wangluo();
		}

	}

	// 网络提醒
	public void wangluo() {
		Toast.makeText(getActivity(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the avatar on every resume; on first display this is a second request after
		// the one in onCreateView.
		getUserinfo();
	}

	/**
	 *用来获取用户信息
	 */
	private void getUserinfo() {
		UserService service = RetrofitManager.getInstance().getRetrofit().create(UserService.class);
		Call<String> call = service.getUserInfo(ID);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// An empty or missing body, or a detached fragment, leaves the avatar unchanged.
				if (response.body() == null || "".equals(response.body()) || getActivity() == null) {

				} else {
					// Gson fills UserInfoEnt from the body; a reply whose e is not 1 changes
					// nothing on screen.
					userInfoEnt = new Gson().fromJson(response.body(), UserInfoEnt.class);
					if (userInfoEnt != null && userInfoEnt.getE() == 1) {
						String url = userInfoEnt.getO().getImg();
						//设置头像
						if (url != null) {
							// The img value is appended to BASEPATH and /images/personImg/ to form
							// the URL and drawn cropped to a circle; a null img shows the bundled
							// default head.
							GlideUtils.setCircle(getActivity(),
									SharedPreferencesUtils.BASEPATH + "/images/personImg/" + url, personHead);
						} else {
							personHead.setImageResource(R.drawable.me_morentouxiang);
						}
					}
				}
			}

			// A failed request leaves the avatar as it was, with no message.
			@Override
			public void onFailure(Call<String> call, Throwable t) {

			}
		});
	}


	/**
	 * Shows the avatar enlarged in a cancelable dialog using the same URL rule as getUserinfo;
	 * userInfoEnt must already hold a reply, or getO() is called on null.
	 */
	public void initDialog() {
		builder = new AlertDialog.Builder(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.imageenlarge, null);
		imageView = (ImageView) view.findViewById(R.id.imageenlarge);
		GlideUtils.with(getActivity(),SharedPreferencesUtils.BASEPATH + "/images/personImg/"+userInfoEnt.getO().getImg(), imageView);

		builder.setView(view).setCancelable(true);
		builder.show();
	}

	// 广播接收器
	public class DataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 此方法是在UI线程运行，为了减少出现ANR的几率，这里最好只是改变接收的参数
			String updateWho = intent.getStringExtra("buttonnumber");
			if (updateWho.equals("0")) {

			} else if (Integer.parseInt(updateWho) >= 1) {

				// Counts above 99 take a separate branch from smaller ones.
				if (NotificationServiceBaoJing.YuJingNumber > 99) {

				} else {

				}
			}
		}

	}

}
