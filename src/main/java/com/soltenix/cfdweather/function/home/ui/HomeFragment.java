/*
 * Drives the home screen: it loads the user's profile, the city, the weather header, the warning
 * count, the background image and tide data, then fills two child-fragment pagers and a
 * farm-product risk image that can be opened enlarged. onCreateView reads the cached user id and
 * city first, then starts asynchronous Retrofit requests whose callbacks update the views and, for
 * the profile, go on to load product names and the newest risk image. Tab selection for both
 * pagers lives in KApplication.weatherTab and KApplication.serviceTab, so each rebuild of the
 * pages restores the highlight. Relocation goes from a dialog through the location client to a
 * server lookup that stores the new city in the "select_city" preferences and rebuilds the weather
 * pages. Pull-to-refresh and onResume both rerun the profile, weather-header, service-page and
 * tide loads.
 */
package com.soltenix.cfdweather.function.home.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.home.entity.BreedingImgByTime;
import com.soltenix.cfdweather.function.home.entity.BreedingNewestImg;
import com.soltenix.cfdweather.function.home.entity.ReLocationEntry;
import com.soltenix.cfdweather.function.home.entity.TodayWeather;
import com.soltenix.cfdweather.function.home.fragment.FragmentLive;
import com.soltenix.cfdweather.function.home.fragment.FragmentRefinement;
import com.soltenix.cfdweather.function.home.fragment.FragmentWeather;
import com.soltenix.cfdweather.function.home.fragment.NewsFragment;
import com.soltenix.cfdweather.function.home.fragment.ReportFragment;
import com.soltenix.cfdweather.function.home.fragment.ServiceFragment;
import com.soltenix.cfdweather.function.home.service.ShouYe_Service;
import com.soltenix.cfdweather.function.mainbody.entity.PictureEnt;
import com.soltenix.cfdweather.function.person.entity.UserInfoEnt;
import com.soltenix.cfdweather.function.weather.breedingforecast.BreedingForecastMainActivity;
import com.soltenix.cfdweather.function.weather.breedingriskwarning.BreedingRiskWarningActivity;
import com.soltenix.cfdweather.function.weather.conventionalforecast.entry.TideEntry;
import com.soltenix.cfdweather.function.weather.conventionalforecast.service.GetTideService;
import com.soltenix.cfdweather.function.weather.conventionalforecast.ui.ShengActivity;
import com.soltenix.cfdweather.function.weather.warning.ui.WarningActivity;
import com.soltenix.cfdweather.net.CityService;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.net.UserService;
import com.soltenix.cfdweather.net.WeatherService;
import com.soltenix.cfdweather.utils.DensityUtil;
import com.soltenix.cfdweather.utils.GetCurrentDate;
import com.soltenix.cfdweather.utils.KApplication;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;
import com.soltenix.cfdweather.utils.widget.PullToRefreshView;
import com.soltenix.cfdweather.utils.widget.ViewPagerFragment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 首页
 */
public class HomeFragment extends ViewPagerFragment implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, View.OnTouchListener {
	private FragmentPagerAdapter mAdapter;

	/**
	 * Pages for the upper pager (mPaper), refilled by initFragment() each time tide data arrives
	 * or the location changes.
	 */
	private List<Fragment> mFragments = new ArrayList<>();
	private FragmentPagerAdapter viewAdapter;
	// 服务信息页面
	private List<Fragment> viewFragments = new ArrayList<>();

	private TextView breedingtypemore;
	private ImageView iv_fine, iv_news;
	private TextView tv_fine, tv_news, nowTime, warnNum, tvtype;
	private String zhenvalue, Number;
	/**
	 * Selected product name shared through a static field; when non-null it overrides names.get(0)
	 * in getType() and is reapplied in onResume() and in the warning-image tab.
	 */
	public static String choiceType = null;
	private TextView breedingtype;
	private TextView home_locationText;
	private ImageView ivLocation;
	private BreedingImgByTime imgByTime;
	private String userID, type;

	private ImageView warningImg, iv_homeimg;
	private PullToRefreshView mPullToRefreshView;
	private UserInfoEnt userInfoEnt;
	/**
	 * Product names from the last successful profile load, split on commas; only set when the
	 * profile lists a product id.
	 */
	public static String[] breedtype;

	/**
	 * Product ids as strings, from the last getType() call; null until then, and
	 * getBreedingImgNewest() and the warning-image tab refuse to query while it is null.
	 */
	private String[] id;
	private AlertDialog.Builder builder;

	private TextView tv_live, tv_productmores, tv_routine, tv_report,
			tv_cropsmore1, tv_cropsmore2;
	private TextView tv_tide;
	public static ViewPager viewPaper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Order matters: getinfomation() must run before getUserinfo() and getBackgroundPicture() so
	 * that userID is set, and init() must run before getHuancun() and addOnclickListner() because
	 * both use views that init() finds. The network check comes last and starts the header,
	 * warning-count and background requests.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);

		getinfomation();
		init(view); // 初始化
		getHuancun();
		getUserinfo();
		addOnclickListner();
		getTideInfo(getTime());

		wangluowenti();
		return view;
	}

	public void init(View view) {
		// Matrices and points for the pinch and drag handling in onTouch(); imageView is the
		// single enlarged image that getBreedingImgNewest() loads and the popup pager shows.
		matrix = new Matrix();
		savedMatrix = new Matrix();
		start = new PointF();
		mid = new PointF();
		imageView = new ImageView(getActivity());

		imageView.setOnTouchListener(this);
		WindowManager wm = getActivity().getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		float density = dm.density;
		// Screen size in dp rather than pixels, e.g. 1080 px at density 3.0 gives 360;
		// initPopWindow() converts back with DensityUtil.dip2px.
		screenWidth = (int) (width / density);
		screenHeight = (int) (height / density);
		breedingtype = (TextView) view.findViewById(R.id.breedingtype);
		breedingtype.setOnClickListener(this);
		iv_fine = (ImageView) view.findViewById(R.id.iv_fine);
		tv_fine = (TextView) view.findViewById(R.id.tv_fine);
		iv_fine.setOnClickListener(this);
		tv_fine.setOnClickListener(this);
		iv_news = (ImageView) view.findViewById(R.id.iv_news);
		tv_news = (TextView) view.findViewById(R.id.tv_news);
		iv_news.setOnClickListener(this);
		tv_news.setOnClickListener(this);

		breedingTypeImg = (ImageView) view.findViewById(R.id.breedingtypeimg);
		iv_homeimg = (ImageView) view.findViewById(R.id.iv_homeimg);

		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.home_main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);

		home_locationText = (TextView) view
				.findViewById(R.id.home_Locationtext);
		ivLocation = (ImageView) view.findViewById(R.id.ivLocation);
		ivLocation.setOnClickListener(this);
		warnNum = (TextView) view.findViewById(R.id.home_warnnum);
		warningImg = (ImageView) view.findViewById(R.id.iv_warning);
		nowTime = (TextView) view.findViewById(R.id.home_week);
		// 气象实况
		tv_live = (TextView) view.findViewById(R.id.tv_live);
		tv_routine = (TextView) view.findViewById(R.id.tv_routine);
		tv_tide = (TextView) view.findViewById(R.id.tv_tide);
		mPaper = (ViewPager) view.findViewById(R.id.view_pager);
		tv_live.setOnClickListener(this);
		tv_routine.setOnClickListener(this);
		tv_tide.setOnClickListener(this);
		iv_tide = (ImageView) view.findViewById(R.id.iv_tide);
		iv_tide.setOnClickListener(this);
		iv_live = (ImageView) view.findViewById(R.id.iv_live);
		iv_live.setOnClickListener(this);
		iv_routine = (ImageView) view.findViewById(R.id.iv_routine);
		iv_routine.setOnClickListener(this);

		breedingtypemore = (TextView) view.findViewById(R.id.breedingtypemore);
		breedingtypemore.setOnClickListener(this);




		tv_productmores = (TextView) view.findViewById(R.id.tv_productmores);
		tv_report = (TextView) view.findViewById(R.id.tv_report);
		viewPaper = (ViewPager) view.findViewById(R.id.viewpager);
		tv_productmores.setOnClickListener(this);
		tv_report.setOnClickListener(this);
		iv_productmores = (ImageView) view.findViewById(R.id.iv_productmores);
		iv_report = (ImageView) view.findViewById(R.id.iv_report);
		iv_productmores.setOnClickListener(this);
		iv_report.setOnClickListener(this);

		tv_cropsmore2 = (TextView) view.findViewById(R.id.tv_cropsmore2);
		tv_cropsmore2.setOnClickListener(this);
		tv_cropsmore1 = (TextView) view.findViewById(R.id.tv_cropsmore1);
		tv_cropsmore1.setOnClickListener(this);

		// 颜色设置
		tv_cropsmore1.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字
		tv_cropsmore1.setBackgroundResource(R.drawable.home_bglan);

		breedingTypeImg.setOnClickListener(this);
		lltype = (RelativeLayout) view.findViewById(R.id.lltype);
		lltype.setOnClickListener(this);

		tvtype = (TextView) view.findViewById(R.id.tvtype);
		tvtype.setOnClickListener(this);
		zhoufengxianyujing_layout=(RelativeLayout) view.findViewById(R.id.zhoufengxianyujing_layout);
		duanqiuyujing_layout=(RelativeLayout) view.findViewById(R.id.duanqiuyujing_layout);
		// Called last because it needs viewPaper and the six lower tab views found above to set
		// the adapter and restore the highlight.
		initServiceFragment();
	}


	private String home_locationTextValue;
	/**
	 * Default city name, used until getHuancun() finds a cached city; getResetLocation() writes
	 * the cache that replaces it.
	 */
	private String zhen = "曹妃甸";

	// 颜色设置
	public void resetColor() {
		// Puts all three upper tabs back to white text and their unselected backgrounds; every
		// caller then highlights exactly one tab in blue.
		tv_live.setTextColor(Color.rgb(255, 255, 255));
		tv_routine.setTextColor(Color.rgb(255, 255, 255));
		tv_tide.setTextColor(Color.rgb(255, 255, 255));

		iv_live.setBackgroundResource(R.drawable.home_bgliveone);
		iv_routine.setBackgroundResource(R.drawable.home_bgchengone);
		iv_tide.setBackgroundResource(R.drawable.home_bgzione);

	}

	public void viewresetColor() {
		// Same reset for the lower tabs, whose highlight follows viewPaper and
		// KApplication.serviceTab.
		tv_productmores.setTextColor(Color.rgb(255, 255, 255));
		tv_report.setTextColor(Color.rgb(255, 255, 255));
		tv_news.setTextColor(Color.rgb(255, 255, 255));

		iv_productmores.setBackgroundResource(R.drawable.home_bglvone);
		iv_report.setBackgroundResource(R.drawable.home_bghongone);
		iv_news.setBackgroundResource(R.drawable.home_bghone);

	}

	/**
	 * 天气预报接口
	 */
	private void getTianQiYuBao() {
		// The fallback header text is today's date in the year-month-day pattern above, captured
		// before the call so every failure branch can use it.
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());
		final String str = formatter.format(curDate);
		Call<JsonObject> call = KApplication.retrofit.create(
				WeatherService.class).getTenWeather("城区周报", "true");
		call.enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call,
			                       Response<JsonObject> response) {
				// Today's date is shown when the body is missing, when ShouYe_Service.getE does
				// not give "1", or when the O list is empty; otherwise the header shows the first
				// entry's time and week separated by a tab. A failed call leaves the header as it
				// was.
				if (response.body() != null && !"".equals(response.body())) {
					String data = ShouYe_Service.getE(response.body().toString());
					if (data.equals("1")) {
						Gson gson = new Gson();
						TodayWeather home = gson.fromJson(response.body(),
								TodayWeather.class);
						if (home.getO() != null && home.getO().size() > 0) {
							nowTime.setText("");
							nowTime.setText(home.getO().get(0).getTime() + "\t"
									+ home.getO().get(0).getWeek());
						} else {
							nowTime.setText(str);
						}
					} else {
						nowTime.setText(str);
					}
				} else {
					nowTime.setText(str);
				}
			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
			}
		});

	}

	private void getinfomation() {
		// Reads the id and type saved by getUserinfo() under "login_usernames"; both default to an
		// empty string when no profile has been stored yet.
		SharedPreferences setting = getActivity().getApplicationContext()
				.getSharedPreferences("login_usernames", Activity.MODE_PRIVATE);
		userID = setting.getString("userinfoId", "");
		Log.e("bgybgy",userID);
		type = setting.getString("userinfoType", "");
	}

	/**
	 * 预警数量
	 */
	private void yujingshulhw() {
		// Fetches the number of active warnings and shows or hides the badge and icon that open
		// WarningActivity.
		NewsAndMessageService service = RetrofitManager.getInstance()
				.getRetrofit().create(NewsAndMessageService.class);
		final Call<String> call = service.getWarningMsg();

		call.enqueue(new Callback<String>() {

			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.body() != null && !"".equals(response.body())) {
					String data = ShouYe_Service.getE(response.body());
					if (data.equals("1")) {
						String yujing = ShouYe_Service.getO(response.body());
						// A null or literal "null" count leaves the badge as it was; "0" hides
						// both badge and icon, any other value is shown as text.
						if (yujing != null && !"null".equals(yujing)) {
							if (yujing.equals("0")) {
								warnNum.setVisibility(View.GONE);
								warningImg.setVisibility(View.GONE);
							} else {
								warnNum.setVisibility(View.VISIBLE);
								warningImg.setVisibility(View.VISIBLE);
								warnNum.setText(yujing);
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

	private void getHuancun() {
		// Both values come from "select_city", which getResetLocation() writes; a missing entry
		// comes back as null or the string "null" and is checked for both.
		zhen = SharedPreferencesUtils.getSharedPreferences(getActivity(),
				"select_city",
				"city");
		zhenvalue = SharedPreferencesUtils.getSharedPreferences(getActivity(),
				"select_city",
				"cityvalue");
		if (zhen == null || "null".equals(zhen)) {
			zhen = "曹妃甸";
			home_locationText.setText("曹妃甸");

		} else {
			home_locationText.setText(zhen);
		}
		// Without a cached value the fixed fallback is used, so home_locationTextValue is never
		// null after this method.
		if (zhenvalue == null || zhenvalue.equals("null")) {
			home_locationTextValue = "54538";
		} else {
			home_locationTextValue = zhenvalue;
		}
	}

	/**
	 * The two tab groups keep their selection in KApplication.weatherTab for mPaper and
	 * KApplication.serviceTab for viewPaper, so the highlight survives rebuilding the pages.
	 */
	@Override
	public void onClick(View v) {

		// One shared Intent is reused by whichever case starts an activity; cases that only switch
		// tabs leave it unused.
		Intent intent = new Intent();
		switch (v.getId()) {


			case R.id.tv_tide:
			case R.id.iv_tide:

				resetColor();
				tv_tide.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

				iv_tide.setBackgroundResource(R.drawable.home_bgzi); // 蓝色图片


				mPaper.setCurrentItem(2);
				KApplication.weatherTab = 2;
				break;

			case R.id.iv_productmores:
			case R.id.tv_productmores:
				viewresetColor();
				tv_productmores.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

				iv_productmores.setBackgroundResource(R.drawable.home_bglv); // 蓝色图片


				viewPaper.setCurrentItem(0);
				KApplication.serviceTab = 0;
				break;

			case R.id.iv_report:
			case R.id.tv_report:
				viewresetColor();
				tv_report.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

				iv_report.setBackgroundResource(R.drawable.home_bghong); // 蓝色图片


				viewPaper.setCurrentItem(1);
				KApplication.serviceTab = 1;
				break;

			case R.id.iv_news:
			case R.id.tv_news:
				viewresetColor();
				tv_news.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

				iv_news.setBackgroundResource(R.drawable.home_bgh); // 蓝色图片


				viewPaper.setCurrentItem(2);
				KApplication.serviceTab = 2;
				break;

			case R.id.tv_cropsmore2: //趋势图
				tv_cropsmore2.setBackgroundResource(R.drawable.home_bgql); // 蓝色图片
				tv_cropsmore2.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

				tv_cropsmore1.setTextColor(Color.rgb(255, 255, 255)); // 白色字
				tv_cropsmore1.setBackgroundResource(R.drawable.home_bglanone);

				getBreedingImgNewest();
				break;
			case R.id.tv_cropsmore1: //预警图
				tv_cropsmore1.setBackgroundResource(R.drawable.home_bglan); // 蓝色图片
				tv_cropsmore1.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

				tv_cropsmore2.setTextColor(Color.rgb(255, 255, 255)); // 白色字
				tv_cropsmore2.setBackgroundResource(R.drawable.home_bgqlone);

				// The warning-image tab queries by the chosen product id when a choice exists,
				// otherwise by the first id from getType(), for the current time from
				// GetCurrentDate with ":00" appended; before getType() has run it only shows a
				// toast.
				if (choiceType != null) {
					breedingtype.setText(choiceType);
					getBreedingImg(choiceId,GetCurrentDate.getCurrentDate()+":00");
				} else {
					if (id != null) {
						getBreedingImg(Integer.parseInt(id[0]),GetCurrentDate.getCurrentDate()+":00");
					} else {
						Toast.makeText(getActivity(), "您没有选择养殖品种",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case R.id.breedingtypemore: //点击进入养殖详情
				// These static values are filled by getUserinfo() only when the profile lists a
				// product, so the detail screen opens only after a successful profile load.
				if(SharedPreferencesUtils.PlantTypeId!=null&&SharedPreferencesUtils.PlantTypeName!=null){
					intent.setClass(getActivity(), BreedingRiskWarningActivity.class);
					startActivity(intent);
				}
				else {
					Toast.makeText(getActivity(), "您没有选择养殖产品，无法查看更多信息", Toast.LENGTH_SHORT).show();
				}


				break;
			case R.id.breedingtype:
				// The picker opens only when more than one product exists, e.g. names [A, B] and
				// ids [3, 7] are passed as the "name" and "id" extras; with a single product a
				// toast explains there is nothing to switch to.
				if (names.size() > 1) {
					intent.setClass(getActivity(), BreedingTypeActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("name", (Serializable) names);
					bundle.putSerializable("id", (Serializable) ids);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Toast.makeText(getActivity(), "您没有更多的品种可以切换",
							Toast.LENGTH_SHORT).show();
				}

				break;

			case R.id.ivLocation:
			case R.id.home_Locationtext:
				dialog();
				break;

			case R.id.iv_warning:
			case R.id.home_warnnum:

				intent.setClass(getActivity(), WarningActivity.class);
				startActivity(intent);

				break;
			case R.id.iv_live: //气象实况
			case R.id.tv_live:
				resetColor();
				tv_live.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

				iv_live.setBackgroundResource(R.drawable.home_bglive); // 蓝色图片

				mPaper.setCurrentItem(0);
				KApplication.weatherTab = 0;
				break;

			case R.id.iv_routine: //常规预报
			case R.id.tv_routine:
				resetColor();
				tv_routine.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

				iv_routine.setBackgroundResource(R.drawable.home_bgcheng); // 蓝色图片

				mPaper.setCurrentItem(1);
				KApplication.weatherTab = 1;
				break;

			case R.id.iv_fine: //精细化预报
			case R.id.tv_fine:
				intent.setClass(getActivity(), BreedingForecastMainActivity.class);
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	/**
	 * 定位得到的纬度和经度
	 */
	private double weidu;
	/**
	 * Latitude and longitude from the last fix; both stay 0 until a fix arrives and are checked
	 * against 0 in the listener.
	 */
	private double jingdu;

	/**
	 * 定位SDK监听函数
	 */
	private BDLocationListener listener = new BDLocationListener() {
		// Receives fixes from mLocationClient started in positioning(); each non-null fix is
		// turned into a city lookup unless a coordinate is exactly 0.
		@Override
		public void onConnectHotSpotMessage(String message, int state) {

		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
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
				weidu = location.getLatitude();
				jingdu = location.getLongitude();
				// A coordinate of exactly 0 is treated as no fix, so the client keeps its 3000 ms
				// scan running and the next fix is tried; a usable fix stops the client before the
				// lookup so only one request is sent.
				if (weidu == 0 || jingdu == 0) {
					return;
				} else {
					mLocationClient.stop();
					getResetLocation(weidu, jingdu);
				}

			}

		}
	};

	/**
	 * 声明LocationClient类
	 *
	 */
	private LocationClient mLocationClient;

	/**
	 * 声明LocationClientOption类
	 */
	private LocationClientOption option;

	/**
	 * 开始定位，结果交给 listener 处理
	 */
	private void positioning() {
		// Starts a periodic location scan. Results go to listener, which stops the client itself;
		// a client still scanning from an earlier tap is stopped first, and onDestroy stops the
		// last one. Any exception during setup is only printed, which leaves the "正在定位" HUD
		// from dialog() showing.
		try {
			// 定位初始化
			if (mLocationClient != null) mLocationClient.stop();
			mLocationClient = new LocationClient(getActivity());
			option = new LocationClientOption();
			

			/**
			 * 打开GPS
			 */
			option.setOpenGps(true);

			/**
			 * 设置返回的经纬度坐标类型
			 */
			option.setCoorType("bd09ll");

			/**
			 * 设置产品线名称
			 */
			option.setProdName("locSDK");

			/**
			 * 设置定时定位的时间间隔，单位毫秒
			 */
			option.setScanSpan(3000);

			/**
			 * 设置是否使用gps
			 */
			option.setOpenGps(true);

			/**
			 *选择是否需要地址信息
			 */
			option.setIsNeedAddress(true);

			/**
			 * 设置是否需要设备方向结果
			 */
			option.setNeedDeviceDirect(true);

			// The options are applied before the listener is registered and before start(), and
			// requestLocation() then asks for a fix without waiting for the first scan interval.
			mLocationClient.setLocOption(option);

			/**
			 * 注册监听
			 *
			 */
			mLocationClient.registerLocationListener(listener);

			mLocationClient.start();
			mLocationClient.requestLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 下拉刷新数据
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// The header animation is closed after a fixed 1000 ms, independent of the requests
		// started next, which finish on their own.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();

				shuaxinwangluowenti();
			}

		}, 1000);
	}

	private void addOnclickListner() {
		// The location text, warning icon and warning count share onClick(); the location pin is
		// wired in init().
		home_locationText.setOnClickListener(this);
		warningImg.setOnClickListener(this);
		warnNum.setOnClickListener(this);

	}

	/**
	 * Initial load: nothing is requested when NetWorkAndGpsUtil reports no network (null), only a
	 * toast is shown.
	 */
	private void wangluowenti() {
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(getActivity());
		String isLianwang = netUtil.isOpenNetWork();
		if (isLianwang != null) {
			getTianQiYuBao(); // 天气信息
			yujingshulhw();
			getBackgroundPicture();
		} else {
			Utils.showToast(getActivity(), "联网失败!请检查网络!");

		}
	}

	/**
	 * Refresh path shared by pull-to-refresh and onResume(); unlike wangluowenti() it reloads the
	 * profile, service pages and tide data, but not the warning count or the background.
	 */
	private void shuaxinwangluowenti() {
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(getActivity()
				.getApplicationContext());
		String netState = netUtil.isOpenNetWork();
		if (netState != null) {
			getUserinfo();
			getTianQiYuBao(); // 天气信息
			initServiceFragment();
			getTideInfo(getTime());
		} else {
			Utils.showToast(getActivity(), "网络出现异常，请及时检查");
		}
	}

	/**
	 * The HUD shown here is dismissed on any reply or failure. An e other than 1 keeps the current
	 * background.
	 */
	private void getBackgroundPicture() {
		SimpleHUD.showLoadingMessage(getActivity(), "正在加载", true);

		UserService userService = RetrofitManager.getInstance().getRetrofit()
				.create(UserService.class);
		// The picture is looked up by userID, so it depends on getinfomation() having run first.
		final Call<String> call = userService.getPicture(userID);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				//停止转动
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				// After the HUD is dismissed, a detached fragment returns early because
				// Glide.with(getActivity()) needs an activity.
				if (getActivity() == null) return; // 界面已关闭
				if (response.body() != null && !"".equals(response.body())) {
					String result = response.body().toString();
					if (result != null) {
						Gson gson = new Gson();
						PictureEnt pictureEnt = gson.fromJson(response.body(),
								PictureEnt.class);
						if (pictureEnt != null) {
							if (pictureEnt.getE() == 1) {
								Glide.with(getActivity()).load(pictureEnt.getO().getHomePageImg())
										.placeholder(R.drawable.bg)
										.error(R.drawable.bg).into(iv_homeimg);
							}
						}
					} else {
						Glide.with(getActivity()).load(R.drawable.homebg)
								.placeholder(R.drawable.homebg).into(iv_homeimg);
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
			}
		});

	}

	/**
	 * Loads the profile by userID, stores product, VIP, id, type and avatar, then calls getType();
	 * an empty body or a failed call changes nothing.
	 */
	private void getUserinfo() {
		UserService service = RetrofitManager.getInstance().getRetrofit()
				.create(UserService.class);

		final Call<String> call = service.getUserInfo(userID);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				Log.e("hhy", String.valueOf(response.body()));
				if (getActivity() == null) return; // 界面已关闭
				if (response.body() != null && !"".equals(response.body())) {
					Gson gson = new Gson();
					userInfoEnt = gson
							.fromJson(response.body(), UserInfoEnt.class);
					if (userInfoEnt != null && userInfoEnt.getE() == 1) {
						SharedPreferences setting = getActivity()
								.getSharedPreferences("login_usernames", Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = setting.edit();

						// A non-empty product id sets the static product name, id and breedtype;
						// an empty or null id clears the static name and id so the detail screen
						// refuses to open.
						if (userInfoEnt.getO().getFarmProductId() != null
								&& !"".equals(userInfoEnt.getO()
								.getFarmProductId())) {
							breedtype = userInfoEnt.getO().getFarmProductName()
									.split(",");
							SharedPreferencesUtils.PlantTypeName=userInfoEnt.getO().getFarmProductName();
                            SharedPreferencesUtils.PlantTypeId=userInfoEnt.getO().getFarmProductId();
							// VIP is parsed as an int when present and non-empty and set to 0
							// otherwise; a non-numeric value would throw from parseInt inside the
							// callback.
							if (userInfoEnt.getO().getVip() !=null
									&& !"".equals(userInfoEnt.getO().getVip()))
							SharedPreferencesUtils.VIP = Integer.parseInt(
									userInfoEnt.getO().getVip());
							else SharedPreferencesUtils.VIP=0;
						} else {
							SharedPreferencesUtils.PlantTypeName=null;
							SharedPreferencesUtils.PlantTypeId=null;
						}


						// The stored id comes from the server's rid, so the next getinfomation()
						// reads the server's value; commit() writes synchronously before getType()
						// runs.
						editor.putString("userinfoId",
								"" + userInfoEnt.getO().getRid());
						editor.putString("userinfoType", userInfoEnt.getO()
								.getType());
						editor.commit();

						// Avatar path is kept in its own "touxiang" preferences for other screens
						// to read.
						SharedPreferencesUtils.SavaSharedPreferences(getActivity(), "touxiang", "touxiang", userInfoEnt.getO().getImg());
						getType();
					} else {
						SharedPreferencesUtils.PlantTypeName=null;
						SharedPreferencesUtils.PlantTypeId=null;
						getType();
					}
				}

			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {

			}

		});

	}

	/**
	 * Requests tide data for the fixed name "曹妃甸" and the given date from getTime(), then rebuilds
	 * the weather pages once data arrives.
	 */
	public void getTideInfo(String time) {

		Call<String> call = RetrofitManager.getInstance().getRetrofit()
				.create(WeatherService.class)
				.getTideWeather("曹妃甸", time);

		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call,
			                       Response<String> response) {
				List<String> list = new ArrayList<>();
				if (getActivity() == null) return; // 界面已关闭
				if (response.body() != null) {
					entry = GetTideService.getTide(response.body());
					if (entry != null && !"".equals(entry)) {
						// With a non-empty list, the first 24 entries are copied into a new
						// TideEntry flagged "1" that replaces the static entry before the pages
						// are rebuilt; an empty list leaves the pages as they were.
						if (entry.getList().size() > 0) {
							for (int i = 0; i < 24;i++) {
								list.add(entry.getList().get(i));
							}
							entry = new TideEntry(list, "1");
							initFragment();
						}
					}

				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
			}
		});

	}

	/***
	 * 获取当前时间
	 */
	public String getTime() {
		// Date in the year-month-day pattern with hyphens, used as the tide query date.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}
	/**
	 * Holds the tide data for the current day; getTideInfo() replaces it before each
	 * initFragment() call that follows tide loading.
	 */
	public static TideEntry entry = null;

	/**
	 * 气象实况
	 */
	public void initFragment() {
		// 创建fragment的对象
		FragmentLive f1 = new FragmentLive();
		// Rebuilds all three child pages and a new adapter each time tide data arrives or the
		// location changes. Page order is 0 live, 1 routine forecast, 2 tide, matching
		// KApplication.weatherTab and the tab clicks.
		FragmentWeather f2 = new FragmentWeather();
		FragmentRefinement f3 = new FragmentRefinement();

		// List集合添加页面
		mFragments.clear();
		mFragments.add(f1);
		mFragments.add(f2);
		mFragments.add(f3);

		// Each call creates a new adapter on the child FragmentManager, backed by the list
		// refilled just above.
		mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}
		};

		mPaper.setAdapter(mAdapter);
		// KApplication.weatherTab holds the last selected page, so the highlight below restores the tab
		// the user left on.
		mPaper.setCurrentItem(KApplication.weatherTab);

		switch (KApplication.weatherTab) {
			case 0:
				resetColor();
				tv_live.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字
				iv_live.setBackgroundResource(R.drawable.home_bglive); // 蓝色图片

				break;
			case 1:
				resetColor();
				tv_routine.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

				iv_routine.setBackgroundResource(R.drawable.home_bgcheng); // 蓝色图片

				break;
			case 2:
				resetColor();
				tv_tide.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

				iv_tide.setBackgroundResource(R.drawable.home_bgzi); // 蓝色图片

				break;
		}

		// Swipes keep the highlight and KApplication.weatherTab in step with the visible page, so
		// the next rebuild restores it.
		mPaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int currentIndex;

			@Override
			public void onPageSelected(int position) {
				resetColor();

				switch (position) {
					case 0: // 气象实况
						tv_live.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字
						iv_live.setBackgroundResource(R.drawable.home_bglive); // 蓝色图片

						KApplication.weatherTab = 0;
						break;

					case 1: // 常规预报
						tv_routine.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

						iv_routine.setBackgroundResource(R.drawable.home_bgcheng); // 蓝色图片

						KApplication.weatherTab = 1;
						break;

					case 2: // 潮汐
						tv_tide.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

						iv_tide.setBackgroundResource(R.drawable.home_bgzi); // 蓝色图片

						KApplication.weatherTab = 2;
						break;

				}
				currentIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 创建ServiceFragment
	 */
	public void initServiceFragment() {
		// 创建fragment的对象
		ServiceFragment serviceFragment = new ServiceFragment();
		// Same pattern as initFragment() for the lower pager. Page order is 0 service, 1 report, 2
		// news, and KApplication.serviceTab holds the selected page.
		ReportFragment reportFragment = new ReportFragment();
		NewsFragment newsFragment = new NewsFragment();

		// List集合添加页面
		viewFragments.clear();

		viewFragments.add(serviceFragment);
		viewFragments.add(reportFragment);
		viewFragments.add(newsFragment);

		// Same construction as mAdapter: a fresh adapter over viewFragments, set on every refresh.
		viewAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public int getCount() {
				return viewFragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return viewFragments.get(position);
			}

		};

		viewPaper.setAdapter(viewAdapter);
		viewPaper.setCurrentItem(KApplication.serviceTab);

		switch (KApplication.serviceTab) {
			case 0:
				viewresetColor();
				tv_productmores.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

				iv_productmores.setBackgroundResource(R.drawable.home_bglv); // 蓝色图片

				break;
			case 1:
				viewresetColor();
				tv_report.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

				iv_report.setBackgroundResource(R.drawable.home_bghong); // 蓝色图片

				break;
			case 2:
				viewresetColor();
				tv_news.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

				iv_news.setBackgroundResource(R.drawable.home_bgh); // 蓝色图片

				break;
		}

		// Unlike the upper pager, each case resets the lower tabs itself; positions other than 0
		// to 2 change nothing.
		viewPaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int currentIndex;

			@Override
			public void onPageSelected(int position) {

				switch (position) {
					case 0:

						viewresetColor();
						tv_productmores.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字
						iv_productmores.setBackgroundResource(R.drawable.home_bglv); // 蓝色图片

						KApplication.serviceTab = 0;
						break;

					case 1:
						viewresetColor();
						tv_report.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字

						iv_report.setBackgroundResource(R.drawable.home_bghong); // 蓝色图片

						KApplication.serviceTab = 1;
						break;

					case 2:
						viewresetColor();
						tv_news.setTextColor(Color.rgb(56, 135, 253)); // 蓝色字
						iv_news.setBackgroundResource(R.drawable.home_bgh); // 蓝色图片

						KApplication.serviceTab = 2;

						break;

				}
				currentIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}


	/**
	 * 创建AlertDialog
	 */

	private String[] choice = {"重新定位", "其它城市"};
	private int flag = 0;

	/**
	 * Offers two entries from choice: index 0 shows the "正在定位" HUD and starts positioning(); index
	 * 1 opens ShengActivity with "panduan" set to "home".
	 */
	public void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(choice, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						flag = 0;
						SimpleHUD.showLoadingMessage(getActivity(), "正在定位", true);
						positioning();
						break;
					case 1:
						Intent intent = new Intent();
						intent.setClass(getActivity(), ShengActivity.class);
						intent.putExtra("panduan", "home");
						startActivity(intent);
						break;
				}

			}
		});
		builder.show();
	}

	/**
	 * Resolves coordinates to a city; the service takes longitude first and latitude second, each
	 * converted to a string.
	 */
	public void getResetLocation(final double latitude, double longitude) {
		CityService service = KApplication.retrofit
				.create(CityService.class);
		// Called from the location listener after it has stopped the client, so this is the only
		// request per accepted fix.
		Call<JsonObject> call = service.reLocation("" + longitude, "" + latitude);
		call.enqueue(new Callback<JsonObject>() {

			@Override
			public void onResponse(Call<JsonObject> call,
					Response<JsonObject> response) {
				//停止转动
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				if (getActivity() == null) return; // 界面已关闭
				if (response.body() != null && !"".equals(response.body().toString())) {
					ReLocationEntry entry = new Gson().fromJson(response.body(), ReLocationEntry.class);
					// The name and site are saved to "select_city", the same keys getHuancun()
					// reads, so the chosen city survives a restart.
					home_locationText.setText(entry.getO().getName());
					SharedPreferencesUtils.SavaSharedPreferences(
							getActivity(),
							"select_city",
							"city", entry.getO().getName());

					SharedPreferencesUtils.SavaSharedPreferences(
							getActivity(),
							"select_city",
							"cityvalue", entry.getO().getSite());

					// The weather pages are rebuilt after the city is saved; the tab restored is
					// the one in KApplication.weatherTab.
					initFragment();
				} else {
					Toast.makeText(getActivity(), "无法定位到您的位置", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				//停止转动
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				Log.e("hhy", t.toString());
			}

		});

	}


	private ImageView breedingTypeImg;
	/**
	 * Chosen product id; 0 means no choice, and getBreedingImgNewest() then falls back to the
	 * first id from getType().
	 */
	public static int choiceId;
	private RelativeLayout lltype;
	/**
	 * names and ids are parallel lists built from the comma-separated product names and ids.
	 * Position i in one belongs to position i in the other; a name with no id is left out, and
	 * each id must parse as an int. An empty id string means no product, as in getUserinfo().
	 * split() yields at least one element, so names.get(0) exists.
	 */
	private void getType() {
		if (userInfoEnt != null) {
			if (userInfoEnt.getE() == 1) {
				if (userInfoEnt.getO().getFarmProductId() != null
						&& !"".equals(userInfoEnt.getO().getFarmProductId())) {
					names.clear();
					ids.clear();
					String[] name = userInfoEnt.getO().getFarmProductName()
							.split(",");
					id = null;
					id = userInfoEnt.getO().getFarmProductId().split(",");
					for (int i = 0; i < name.length && i < id.length; i++) {
						names.add(name[i]);
						ids.add(Integer.parseInt(id[i]));
					}
					breedingtype.setText(choiceType != null ? choiceType : names.get(0));
					getBreedingImgNewest();
				}
			} else {
				Toast.makeText(getActivity(), "您没有选择养殖品种",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getActivity(), "您没有选择养殖品种", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * imgPath and path share the same base, one used by getBreedingImg() and one by
	 * getBreedingImgNewest(); the picture URL from the reply is appended to it.
	 */
	private String imgPath = SharedPreferencesUtils.BASEPATH + "/images/isoLine/";
	private String path = SharedPreferencesUtils.BASEPATH + "/images/isoLine/";
	/**
	 * Parallel lists filled by getType() and passed to BreedingTypeActivity; names.size() decides
	 * whether switching is offered.
	 */
	private List<String> names = new ArrayList<String>();
	private List<Integer> ids = new ArrayList<Integer>();

	/**
	 * Queries the risk image for one product id and time and shows the first picture returned, or
	 * hides the image and label when the reply is empty, has no pictures or an e other than 1.
	 */
	public void getBreedingImg(int id,String dataTime) {
		Log.e("hhy",id+"");
		SimpleHUD.showLoadingMessage(getActivity(), "正在查询", true);
		NewsAndMessageService service = RetrofitManager.getInstance()
				.getRetrofit()
				.create(NewsAndMessageService.class);
		Call<String> call = service.getBreedingImg(""+id,dataTime);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				Log.e("hhy",String.valueOf(response.body()));
				//停止转动
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				if (getActivity() == null) return; // 界面已关闭
				if (response.body() != null && !"".equals(response.body())) {
					Gson gson = new Gson();
					imgByTime = gson.fromJson(response.body(), BreedingImgByTime.class);
					if (imgByTime.getE() == 1) {

						// Only the first picture is used, e.g. with three entries only
						// get(0).getPicUrl() is appended to imgPath.
						if (imgByTime.getO().size() > 0) {
							tvtype.setVisibility(View.VISIBLE);
							breedingTypeImg.setVisibility(View.VISIBLE);
							String url = imgPath
									+ imgByTime.getO().get(0).getPicUrl();

							Glide.with(getActivity()).load(url)
									.into(breedingTypeImg);
						} else {
							tvtype.setVisibility(View.INVISIBLE);
							breedingTypeImg.setVisibility(View.INVISIBLE);
							Toast.makeText(getActivity(), "暂无风险等级预警",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						tvtype.setVisibility(View.INVISIBLE);
						breedingTypeImg.setVisibility(View.INVISIBLE);
						Toast.makeText(getActivity(), "暂无风险等级预警",
								Toast.LENGTH_SHORT).show();
					}

				}else {
					tvtype.setVisibility(View.INVISIBLE);
					breedingTypeImg.setVisibility(View.INVISIBLE);
					Toast.makeText(getActivity(), "暂无风险等级预警",
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				//停止转动
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				Toast.makeText(getActivity(), "无法连接到服务器", Toast.LENGTH_SHORT).show();
			}
		});

	}

	public void getBreedingImgNewest() {
		if (id != null) {
			String farmId;
			// Example: with id ["3","7"] and choiceId 0 the query uses "3"; with choiceId 7 it
			// uses "7", even if id has entries.
			if (id.length >= 1&&choiceId==0) {
				farmId = id[0];
			} else {
				farmId = "" + choiceId;
			}
			// images is cleared before the request and gets the single imageView back only when a
			// picture URL is returned, once even when two requests overlap (onCreateView and
			// onResume both load the user info). Without one, the enlarged view pager has no pages.
			images.clear();
			SimpleHUD.showLoadingMessage(getActivity(), "正在查询", true);
			NewsAndMessageService service = RetrofitManager.getInstance()
					.getRetrofit()
					.create(NewsAndMessageService.class);
			Call<String> call = service.getNewestBreedingImg(farmId);
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {

					//停止转动
					SimpleHUD.dismiss();
					SimpleHUD.context = null;
					if (getActivity() == null) return; // 界面已关闭
					if (response.body() != null && !"".equals(response.body())) {
						Gson gson = new Gson();
						newestImg = gson.fromJson(response.body(),
								BreedingNewestImg.class);
						if (newestImg.getE() == 1) {
							if (newestImg.getO().getPicUrl() != null&&
									!"".equals(newestImg.getO().getPicUrl())) {
								String url = path
										+ newestImg.getO().getPicUrl();
								Glide.with(getActivity()).load(url)
										.into(breedingTypeImg);
								breedingTypeImg.setVisibility(View.VISIBLE);
								tvtype.setVisibility(View.VISIBLE);
								// Replaces the fragment's own click handler on the label set in
								// init(), so the label opens the enlarged view only after a
								// picture has loaded.
								tvtype.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										initPopWindow();

									}
								});

								// The same URL is loaded a second time into the standalone
								// imageView, fitted to its center, for the enlarged dialog pager.
								Glide.with(getActivity()).load(url)
										.fitCenter().into(imageView);
								new PhotoViewAttacher(imageView);
								// Removing before adding keeps at most one copy of imageView in
								// images, so the popup pager has at most one page.
								images.remove(imageView);
								images.add(imageView);
							} else {
								Toast.makeText(getActivity(), "该养殖品种没有最新等级预警",
										Toast.LENGTH_SHORT).show();
								tvtype.setVisibility(View.GONE);
								breedingTypeImg.setVisibility(View.INVISIBLE);
							}
						}else {
							Toast.makeText(getActivity(), "该养殖品种没有最新等级预警",
									Toast.LENGTH_SHORT).show();
							tvtype.setVisibility(View.GONE);
							breedingTypeImg.setVisibility(View.INVISIBLE);
						}
					}else {
						Toast.makeText(getActivity(), "该养殖品种没有最新等级预警",
								Toast.LENGTH_SHORT).show();
						tvtype.setVisibility(View.GONE);
						breedingTypeImg.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					SimpleHUD.dismiss();
					SimpleHUD.context = null;
					Toast.makeText(getActivity(), "无法连接到服务器", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Toast.makeText(getActivity(), "您没有选择养殖品种",
					Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * Runs the full refresh on every resume, including the first one right after onCreateView, so
	 * profile, weather header, service pages and tide data are requested twice on first display.
	 */
	@Override
	public void onResume() {
		shuaxinwangluowenti();

		// A product picked in BreedingTypeActivity arrives through the static choiceType; the
		// label is updated and the newest image reloaded for choiceId.
		if (choiceType != null) {
			breedingtype.setText(choiceType);
			getBreedingImgNewest();
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Stops a location scan started by positioning() so its listener no longer calls back into
		// this fragment.
		if (mLocationClient != null) mLocationClient.stop();
		super.onDestroy();
	}

	/**
	 * 大图的所有控件
	 */
	ImageView imageView;
	private PhotoViewAttacher attacher;

	private ViewPager viewPager;
	private ViewPagerAdapter imageAdapter;

	/**
	 * Page views for the enlarged-image pager; holds either nothing or the single imageView,
	 * managed by getBreedingImgNewest().
	 */
	private List<ImageView> images = new ArrayList<ImageView>();
	private int oldPosition = 0;// 记录上一次点的位置
	private int currentItem; // 当前页面
	/**
	 * Screen width and height in dp, set in init().
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * 初始化大图弹窗
	 */
	public void initPopWindow() {
		// The dialog's pager gets a fresh adapter over images each time, so it shows whatever
		// image the last getBreedingImgNewest() loaded.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.suitability_image, null);
		viewPager = (ViewPager) view.findViewById(R.id.suitability_vp);
		imageAdapter = new ViewPagerAdapter();
		viewPager.setAdapter(imageAdapter);

		// Height is (screenWidth - 50) / 4 * 6 in dp with integer division, e.g. 360 dp gives 310
		// / 4 = 77, times 6 = 462 dp, then converted to pixels.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getActivity(),
						(screenWidth - 50) / 4 * 6));
		viewPager.setLayoutParams(layoutParams);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				oldPosition = position;
				currentItem = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// The builder is kept in a field and shown directly; the dialog can be dismissed by back
		// or an outside tap since it is cancelable.
		builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		builder.setCancelable(true);
		builder.create();
		builder.show();
	}

	/**
	 * ViewPager数据适配器
	 *
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Zero or one page, following images.
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup list, int position, Object object) {
			// Removes the view that instantiateItem() added for this position; the view itself
			// stays in images for reuse.
			list.removeView(images.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// The same imageView may still sit in the pager of an earlier dialog.
			if (images.get(position).getParent() != null) ((ViewGroup) images.get(position).getParent()).removeView(images.get(position));
			view.addView(images.get(position));

			return images.get(position);
		}
	}


	/**
	 * Touch modes for onTouch(): NONE between gestures, DRAG with one finger, ZOOM after a second
	 * finger lands far enough away.
	 */
	private static final int NONE = 1;
	private static final int DRAG = 2;
	private static final int ZOOM = 3;
	private int mode = NONE;// 初始化状态
	private Matrix matrix, savedMatrix;
	private PointF start, mid;
	private float oldDist, x, y;
	/**
	 * scale is the ratio of the last pinch; SuofangLv accumulates scale - 1 across pinches and is
	 * clamped to the range MinSuofang to MaxSuofang, starting from 2.5.
	 */
	private float scale = 0;// 缩放倍率
	private float MaxSuofang = 4;
	private float MinSuofang = 0.5f;
	private float SuofangLv = 2.5f;
	// 根据可触摸的接触点数来采取不同的响应
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Works on imageView's matrix: one finger drags by translating from the saved matrix, two
		// fingers scale about their midpoint; returning true consumes every event.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:// 第一个手指按下屏幕
				// The gesture starts from the image's current matrix, so each drag continues from
				// where the last one ended.
				matrix.set(imageView.getImageMatrix());
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;

				break;
			case MotionEvent.ACTION_UP:// 最后一个手指离开屏幕

				mode = NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN: // 非第一个手指按下屏幕
				// spacing() returns the squared distance, so the 10 threshold means the fingers
				// are more than about 3.16 px apart.
				oldDist = spacing(event);
				if (oldDist > 10f) {
					savedMatrix.set(matrix);
					midPoint(mid, event);
					mode = ZOOM;
				}
				break;

			// 非第一个手指离开屏幕
			case MotionEvent.ACTION_POINTER_UP:
				// Example: SuofangLv 2.5 with a pinch scale of 2 becomes 3.5; a next pinch of 1.6
				// makes it 4.1, which is clamped to a scale of 4 about the fingers' midpoint. The
				// minimum clamp uses the last midpoint stored in x and y.
				if (scale != 0) {
					float changeSuofang = scale - 1;
					SuofangLv = SuofangLv + changeSuofang;
					if (SuofangLv >= MaxSuofang && mode == ZOOM) {
						PointF center = mid(event);
						matrix.setScale(MaxSuofang, MaxSuofang, center.x,
								center.y);
						SuofangLv = MaxSuofang;
					} else if (SuofangLv <= MinSuofang && mode == ZOOM) {

						matrix.setScale(MinSuofang, MinSuofang, x, y);
						SuofangLv = MinSuofang;
					}
				}
				mode = NONE;
				break;

			case MotionEvent.ACTION_MOVE: // 移动

				// Both branches start from savedMatrix, so the change is measured from the gesture
				// start rather than added up per move event.
				if (mode == DRAG) {
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - start.x, event.getY()
							- start.y);

				} else if (mode == ZOOM) {
					float newDist = spacing(event);
					if (newDist > 10f) {
						matrix.set(savedMatrix);
						// Both distances are squared, so moving fingers from 100 px to 200 px
						// apart gives 40000 / 10000 = 4.
						scale = newDist / oldDist;
						x = mid.x;
						y = mid.y;
						matrix.postScale(scale, scale, mid.x, mid.y);
					}
				}
				break;

			default:
				break;
		}

		return true;
	}

	/**
	 * Fills an existing PointF with the midpoint of pointers 0 and 1; needs at least two pointers
	 * in the event.
	 */
	private void midPoint(PointF pointf, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		pointf.set(x / 2, y / 2);
	}

	// 获得两点之间距离的平方
	private float spacing(MotionEvent event) {
		// Floors the squared distance between pointers 0 and 1, e.g. dx 3 and dy 4 give 25.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.floor(x * x + y * y);
	}

	/**
	 * Same midpoint as midPoint() but returns a new PointF, used for the maximum-zoom clamp.
	 */
	public static PointF mid(MotionEvent event) {
		float x = (event.getX(1) + event.getX(0)) / 2;
		float y = (event.getY(1) + event.getY(0)) / 2;

		return new PointF(x, y);
	}

	/**
	 * Last reply from getBreedingImgNewest(), replaced on each successful response.
	 */
	private BreedingNewestImg newestImg;
	private ImageView iv_report;
	private ImageView iv_productmores;
	private ImageView iv_routine;
	private ImageView iv_tide;
	private ImageView iv_live;

	public static ViewPager mPaper;
	private RelativeLayout zhoufengxianyujing_layout;
	private RelativeLayout duanqiuyujing_layout;

}
