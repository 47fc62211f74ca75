/*
 * Shows one station's recent readings as four line charts (temperature, humidity, wind, pressure)
 * and one bar chart (rain), and lets the user pick another city. onCreate takes the city name and
 * site from the intent, initview binds the views and picks the query type from a stored
 * preference, and load24HWeather fetches the readings and parses them into shujuAll. Each builder
 * then filters the records, makes hour labels and entries, updates the min/max fields it owns, and
 * passes the result to a showChart overload that sets the axis range from those fields. Tapping
 * the city or "more" opens a dialog: one choice starts a Baidu location fix whose first valid
 * result goes to getResetLocation, which saves the new city and reopens this screen; the other
 * opens ShengActivity.
 */
package com.soltenix.cfdweather.function.weather.livedata;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.home.entity.ReLocationEntry;
import com.soltenix.cfdweather.function.mainbody.adapter.VpMainAdapter;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.conventionalforecast.ui.ShengActivity;
import com.soltenix.cfdweather.function.weather.livedata.entity.LiveDateEnty;
import com.soltenix.cfdweather.function.weather.livedata.service.ShiKuangservice;
import com.soltenix.cfdweather.function.weather.livedata.utils.MyValueFormatter;
import com.soltenix.cfdweather.net.CityService;
import com.soltenix.cfdweather.net.WeatherService;
import com.soltenix.cfdweather.utils.KApplication;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 实时数据
 *
 */
public class LiveDataActivity extends BaseActivity {
	private TextView tv_city, tv_meteorology, tv_waterquality, gengduo, time;
	private LineChart mLineChart1, mLineChart2, mLineChart3, mLineChart4;
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	private VpMainAdapter mAdapter;

	private FragmentManager fm;
	private ImageView img_livedata;
	private ViewPager mPaper;
	private ScrollView scrollView1, scrollView2, scrollView3, scrollView4, scrollView5;
	private TextView cropsmore;
	private BarChart barchart;
	private YAxis leftAxifs;
	LimitLine ll, lll;
	/**
	 * Set only by a successful response in load24HWeather; every builder reads it, so the builders
	 * may run only after it has been parsed.
	 */
	private LiveDateEnty shujuAll;
	private String site;// 站点号
	private String cityName = "";
	private String type;
	/**
	 * Both counters are shared by all five builders. missingReadings holds the current series'
	 * skipped records and is set back to 0 by each builder; hiddenPanels only grows.
	 */
	private int hiddenPanels = 0;
	private int missingReadings = 0;// 用来统计无数据的条数
	private int fixCount = 0;// 做重新定位时候用的
	/**
	 * The order matters: dialog() maps index 0 to relocation and index 1 to picking another city.
	 */
	private String[] choice = new String[] { "重新定位", "其它城市" };
	/**
	 * Filled from the location listener: weidu from getLatitude() and jingdu from getLongitude().
	 */
	private double weidu, jingdu;
	/**
	 * The builders raise or lower these from 0 while they parse readings, and showChart reads them
	 * to set the axis ranges. They are never reset, which holds because a new city starts a new
	 * instance of this activity instead of reloading this one.
	 */
	private float wdMax = 0, wdMin = 0, fsMax = 0, fsMin = 0, ylMax = 0, ylMin = 0, qyMax=0,qyMin = 0;

	private LocationClient mLocationClient;
	private LocationClientOption option;

	/**
	 * Codes for the switch in showChart, which has a case for each of these four values.
	 */
	private static final int WD = 1;
	private static final int SD = 2;
	private static final int FS = 4;
	private static final int QY = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_data);

		// The starting intent must carry extras. Because initview calls cityName.equals,
		// "zhandian" must also be present.
		cityName = getIntent().getExtras().getString("zhandian");
		site = getIntent().getExtras().getString("zhenvalue");
		initview();
		load24HWeather();
	}

	private void initview() {
		time = (TextView) findViewById(R.id.shijian);
		time.setText(getTime());
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_city.setText(cityName.equals("") ? "曹妃甸" : cityName);

		gengduo = (TextView) findViewById(R.id.gengduo);
		gengduo.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		// A stored value of null or "城区" makes the query type "实况"; any other stored value makes
		// it "水质". The chosen type is sent with the site in load24HWeather.
		type = SharedPreferencesUtils.getSharedPreferences(this, "livedatecitytype", "type");
		if (type != null && !("城区").equals(type)) {
			type = "水质";
		} else {
			type = "实况";
		}
		// The builders draw to these charts as follows: mLineChart1 temperature, mLineChart2
		// humidity, mLineChart3 wind, mLineChart4 pressure (view zhe_xian5), and barchart rain
		// (view zhe_xian4).
		mLineChart1 = (LineChart) findViewById(R.id.zhe_xian1);
		barchart = (BarChart) findViewById(R.id.zhe_xian4);
		mLineChart2 = (LineChart) findViewById(R.id.zhe_xian2);
		mLineChart3 = (LineChart) findViewById(R.id.zhe_xian3);
		mLineChart4 = (LineChart) findViewById(R.id.zhe_xian5);
		scrollView1 = (ScrollView) findViewById(R.id.ScrollViewWenDu); // 温度
		scrollView2 = (ScrollView) findViewById(R.id.ScrollView02); // 雨量
		scrollView3 = (ScrollView) findViewById(R.id.ScrollView03); // 湿度
		scrollView4 = (ScrollView) findViewById(R.id.ScrollView04); // 风速
		scrollView5 = (ScrollView) findViewById(R.id.ScrollView05); // 气压
	}

	// 返回按钮
	public void shikuangOnclick(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// The city name and the "more" view both open the same choice dialog.
		switch (v.getId()) {
			case R.id.gengduo:
			case R.id.tv_city:
				dialog();
				break;
		}
	}

	private void load24HWeather() {
		// Both callbacks below dismiss this HUD before they do anything else.
		SimpleHUD.showLoadingMessage(this, "正在加载", true);
		WeatherService service = RetrofitManager.getInstance().getRetrofit().create(WeatherService.class);
		Call<String> call = service.get24HWeather(site, type);
		call.enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				// 界面已关闭时图表已释放，不再处理返回的数据
				if (isDestroyed()) {
					return;
				}
				// An empty or missing body is handled the same way as a reply whose status is not
				// "1": all five charts are hidden and a toast is shown.
				if (response.body() != null && !("").equals(response.body())) {
					// Only a status of "1" from ShiKuangservice.getE leads to parsing and drawing.
					if (ShiKuangservice.getE(response.body()).equals("1")) {
						shujuAll = new Gson().fromJson(response.body(), LiveDateEnty.class);
						// Each builder sets missingReadings back to 0, so the order of these calls
						// does not change which charts are hidden. The first argument sets the
						// length of each line builder's circle-colour array. The bar builder gets
						// the record count because it fills one colour per label.
						getLineDatafs(13, Color.rgb(82, 214, 105));// 风速
						getLineDatawendu(13, Color.rgb(28, 125, 250));// 温度
						getLineDatashidu(13, Color.rgb(255, 215, 105));// 湿度
						getLineDataQY(13, Color.rgb(255, 215, 105));// 气压
						getBarDatayuliang(shujuAll.getO().size(), Color.rgb(243, 88, 87));// 雨量
					} else {
						mLineChart1.setVisibility(View.GONE);
						mLineChart2.setVisibility(View.GONE);
						mLineChart3.setVisibility(View.GONE);
						mLineChart4.setVisibility(View.GONE);
						barchart.setVisibility(View.GONE);
						Toast.makeText(LiveDataActivity.this, "这个城市暂时没有上传数据", Toast.LENGTH_SHORT).show();
					}
				} else {
					mLineChart1.setVisibility(View.GONE);
					mLineChart2.setVisibility(View.GONE);
					mLineChart3.setVisibility(View.GONE);
					mLineChart4.setVisibility(View.GONE);
					barchart.setVisibility(View.GONE);
					Toast.makeText(LiveDataActivity.this, "这个城市暂时没有上传数据", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				Toast.makeText(LiveDataActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 折线图(湿度)
	private void getLineDatashidu(int count, int color) {
		// Nothing is written to colors, so every value stays 0 when it is passed to
		// setCircleColors.
		int[] colors = new int[count];
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<Entry> yValues = new ArrayList<Entry>();
		// Missing readings (null or the text "null") add no label and no entry and are counted in
		// missingReadings. Each entry is indexed by the position of its own label in xValues.
		for (int i = 0; i < shujuAll.getO().size(); i++) {
			// Records whose humidity is null or the text "null" are skipped here, so the x axis
			// has no slot for them.
			if (shujuAll.getO().get(i).getSd() != null && !shujuAll.getO().get(i).getSd().equals("null")) {
				String label = convert("" + shujuAll.getO().get(i).getTime()) + "时";
				xValues.add(label);
				double value = -1;// 就是没数据的时候
				if (shujuAll.getO().get(i).getSd() != null
						&& !"null".equals(shujuAll.getO().get(i).getSd())) {
					// parseDouble throws NumberFormatException on a value that is not numeric.
					// This callback does not catch it.
					value = Double.parseDouble(shujuAll.getO().get(i).getSd());
				}
				// Example: if records 0 and 1 are skipped, record 2 gets label 0 and entry index
				// 0, so each point stays paired with its own hour.
				yValues.add(new Entry((float) value, xValues.size() - 1));// 点的大小
			} else {
				missingReadings++;
			}
		}
		// The chart is hidden only when exactly 24 records lack this value. hiddenPanels counts such empty
		// series across all builders and is only ever increased, so the message appears when the
		// fourth empty series is found.
		if (missingReadings == 24) {
			scrollView3.setVisibility(View.GONE);
			hiddenPanels++;
			if (hiddenPanels == 4) {
				Toast.makeText(LiveDataActivity.this, "本地区暂无数据", Toast.LENGTH_SHORT).show();
			}
		}
		// missingReadings is shared by all builders, so it must go back to 0 before the next series is
		// counted.
		missingReadings = 0;

		LineDataSet mLineDataSet = new LineDataSet(yValues, "折线图");// LineDataSet
		// 带有x轴和y轴值的集合
		mLineDataSet.setLineWidth(2.f);
		mLineDataSet.setCircleSize(5.f);
		mLineDataSet.setCircleColorHole(color);
		mLineDataSet.setColor(color);// 线的颜色
		mLineDataSet.setCircleColors(colors);// 点的颜色
		mLineDataSet.setHighLightColor(Color.CYAN);// 点击某一个的颜色
		mLineDataSet.setValueTextSize(10.f);// 点的字体大小
		mLineDataSet.setValueTextColor(Color.WHITE);// 点的字体颜色
		mLineDataSet.setCircleColorHole(Color.WHITE);// 中心点的颜色
		// The cast truncates, so 65.8 is shown as "65".
		mLineDataSet.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				return "" + (int) value;
			}
		});

		ArrayList<LineDataSet> mLineDataSets = new ArrayList<>();
		mLineDataSets.add(mLineDataSet);// 添加一条线 可以添加多条 不同颜色为一组
		// The labels and the single data set share their indexes, which is why each entry index is
		// taken from xValues.size() - 1.
		LineData data = new LineData(xValues, mLineDataSets);// chart的data

		// The SD case gives a fixed 0..100 axis.
		showChart(mLineChart2, data, Color.rgb(255, 215, 105), SD, xValues, false);
	}

	// 折线图温度
	private void getLineDatawendu(int count, int color) {
		int[] colors = new int[count];
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<Entry> yValues = new ArrayList<Entry>();
		for (int i = 0; i < shujuAll.getO().size(); i++) {
			// Temperature records follow the same skipping rule as humidity.
			if (shujuAll.getO().get(i).getWd() != null && !shujuAll.getO().get(i).getWd().equals("null")) {
				String label = convert("" + shujuAll.getO().get(i).getTime()) + "时";
				xValues.add(label);
				double value = -1;// 就是没数据的时候
				if (shujuAll.getO().get(i).getWd() != null
						&& !"null".equals(shujuAll.getO().get(i).getWd())) {
					// wdMin starts at 0 and moves only for readings below zero, so the WD case
					// starts the axis at 0 unless a reading lies lower.
					if (wdMax < Float.parseFloat(shujuAll.getO().get(i).getWd()))
						wdMax = Float.parseFloat(shujuAll.getO().get(i).getWd());
					if (wdMin > Float.parseFloat(shujuAll.getO().get(i).getWd()))
						wdMin = Float.parseFloat(shujuAll.getO().get(i).getWd());
					// The axis bounds use the float parse of the reading, and the plotted point
					// uses the double parse.
					value = Double.parseDouble(shujuAll.getO().get(i).getWd());
				}
				yValues.add(new Entry((float) value, xValues.size() - 1));// 点的大小
			} else {
				missingReadings++;
			}
		}
		if (missingReadings == 24) {
			scrollView1.setVisibility(View.GONE);
			hiddenPanels++;
			if (hiddenPanels == 4) {
				Toast.makeText(LiveDataActivity.this, "本地区暂无数据", Toast.LENGTH_SHORT).show();
			}
		}

		LineDataSet mLineDataSet = new LineDataSet(yValues, "折线图");// LineDataSet
		// 带有x轴和y轴值的集合
		mLineDataSet.setLineWidth(2.f);
		mLineDataSet.setCircleSize(5.f);
		mLineDataSet.setCircleColorHole(color);
		mLineDataSet.setColor(color);// 线的颜色
		mLineDataSet.setCircleColors(colors);// 点的颜色
		mLineDataSet.setHighLightColor(Color.CYAN);// 点击某一个的颜色
		mLineDataSet.setValueTextSize(10.f);// 点的字体大小
		mLineDataSet.setValueTextColor(Color.WHITE);// 点的字体颜色
		mLineDataSet.setCircleColorHole(Color.YELLOW);// 中心点的颜色
		mLineDataSet.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// The full float is shown, so 23.5 is shown as "23.5".
				return "" + value;
			}
		});

		ArrayList<LineDataSet> mLineDataSets = new ArrayList<>();
		mLineDataSets.add(mLineDataSet);// 添加一条线 可以添加多条 不同颜色为一组
		LineData data = new LineData(xValues, mLineDataSets);// chart的data

		// 手动设置y轴分段
		mLineChart1.getAxisLeft().setAxisMinValue(0);// 最小值0
		mLineChart1.getAxisLeft().setAxisMaxValue(40);// 坐标轴最大值40
		mLineChart1.getAxisRight().setAxisMinValue(0);// 最小值0
		mLineChart1.getAxisRight().setAxisMaxValue(40);// 坐标轴最大值40

		showChart(mLineChart1, data, Color.rgb(28, 125, 250), WD, xValues, false);
		// Reset after drawing rather than before. showChart does not read missingReadings, so this ordering
		// has no effect on the chart.
		missingReadings = 0;
	}

	// 风速
	private void getLineDatafs(int count, int color) {
		int[] colors = new int[count];
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<Entry> yValues = new ArrayList<Entry>();
		for (int i = 0; i < shujuAll.getO().size(); i++) {
			// Wind records follow the same skipping rule as the other series.
			if (shujuAll.getO().get(i).getFl() != null && !shujuAll.getO().get(i).getFl().equals("null")) {
				String label = convert("" + shujuAll.getO().get(i).getTime()) + "时";
				xValues.add(label);
				double value = -1;// 就是没数据的时候
				if (shujuAll.getO().get(i).getFl() != null
						&& !"null".equals(shujuAll.getO().get(i).getFl())) {
					value = Double.parseDouble(shujuAll.getO().get(i).getFl());
					// Because of the else, a reading that lowers fsMin does not also raise fsMax.
					// With fsMin starting at 0, this can only happen for negative readings.
					if (Float.parseFloat(shujuAll.getO().get(i).getFl()) < fsMin) {//防止floatMin不准确
						fsMin = Float.parseFloat(shujuAll.getO().get(i).getFl());
					} else if (Float.parseFloat(shujuAll.getO().get(i).getFl()) > fsMax) {
						fsMax = Float.parseFloat(shujuAll.getO().get(i).getFl());
					}
				}
				yValues.add(new Entry((float) value, xValues.size() - 1));// 点的大小
			} else {
				missingReadings++;
			}
		}
		if (missingReadings == 24) {
			scrollView4.setVisibility(View.GONE);
			hiddenPanels++;
			if (hiddenPanels == 4) {
				Toast.makeText(LiveDataActivity.this, "本地区暂无数据", Toast.LENGTH_SHORT).show();
			}
		}
		missingReadings = 0;

		LineDataSet mLineDataSet = new LineDataSet(yValues, "折线图");// LineDataSet
		// 带有x轴和y轴值的集合
		mLineDataSet.setLineWidth(2.f);
		mLineDataSet.setCircleSize(5.f);
		mLineDataSet.setCircleColorHole(color);
		mLineDataSet.setColor(color);// 线的颜色
		mLineDataSet.setCircleColors(colors);// 点的颜色
		mLineDataSet.setHighLightColor(Color.CYAN);// 点击某一个的颜色
		mLineDataSet.setValueTextSize(10.f);// 点的字体大小
		mLineDataSet.setValueTextColor(Color.WHITE);// 点的字体颜色
		mLineDataSet.setCircleColorHole(Color.YELLOW);// 中心点的颜色
		mLineDataSet.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// The full float is shown, for example 3.2.
				return "" + value;
			}
		});

		ArrayList<LineDataSet> mLineDataSets = new ArrayList<>();
		mLineDataSets.add(mLineDataSet);// 添加一条线 可以添加多条 不同颜色为一组
		LineData data = new LineData(xValues, mLineDataSets);// chart的data

		showChart(mLineChart3, data, Color.rgb(28, 125, 250), FS, xValues, false);

	}

	// 显示表
	private void showChart(LineChart chart, LineData data, int color, int type, ArrayList<String> xValues,
						   boolean scale) {
		// type picks the y-axis rule: WD=1, SD=2, FS=4, QY=5. Any other value leaves the axis
		// range unchanged. The maxima leave 25% headroom (pressure 5): 24 becomes 24/4*5 = 30.
		if (chart != null) {
			// leftAxifs always holds the left axis of whichever chart was configured most
			// recently, and it gets the value formatter below.
			leftAxifs = chart.getAxisLeft();
			switch (type) {
				case WD:
					chart.getAxisLeft().setStartAtZero(false);
					// Example: readings from -3 to 24 give an axis from -8 to 24/4*5 = 30. If no
					// reading is below 0, the axis starts at 0. If wdMax is still 0, the maximum
					// falls back to 30.
					chart.getAxisLeft().setAxisMinValue(wdMin == 0 ? 0 : wdMin - 5);// 最小值
					chart.getAxisLeft().setAxisMaxValue(wdMax != 0 ? wdMax / 4 * 5 : 30);// 坐标轴最大值
					// Moving to the last label shows the newest hours first when the chart is
					// zoomed in.
					chart.moveViewToX(xValues.size());// 数据绘制结束后，移动视图位置。传入0开始显示
					break;
				case SD:
					chart.getAxisLeft().setStartAtZero(false);
					// Humidity always uses 0..100, whatever the readings are.
					chart.getAxisLeft().setAxisMinValue(0);// 最小值0
					chart.getAxisLeft().setAxisMaxValue(100);// 坐标轴最大值100
					chart.moveViewToX(xValues.size());// 数据绘制结束后，移动视图位置。传入0开始显示
					break;
				case FS:
					chart.getAxisLeft().setStartAtZero(false);
					chart.getAxisLeft().setAxisMinValue(fsMin == 0 ? 0 : fsMin - 5);// 最小值
					// Example: a highest wind of 3.2 gives a top of 4.0. If every reading is 0 or
					// below, fsMax stays 0 and the top is 10.
					chart.getAxisLeft().setAxisMaxValue(fsMax == 0 ? 10 : fsMax / 4 * 5);// 坐标轴最大值
					chart.moveViewToX(xValues.size());// 数据绘制结束后，移动视图位置。传入0开始显示
					break;
				case QY:
					chart.getAxisLeft().setStartAtZero(false);
					chart.getAxisLeft().setAxisMinValue(qyMin == 0 ? 0 : qyMin - 5);// 最小值
					// The axis keeps 5 above the highest pressure, as below the lowest: readings
					// from 1008 to 1012 give an axis from 1003 to 1017.
					chart.getAxisLeft().setAxisMaxValue(qyMax + 5);// 坐标轴最大值
					chart.moveViewToX(xValues.size());// 数据绘制结束后，移动视图位置。传入0开始显示
					break;
			}

			chart.setNoDataTextDescription("无数据");
			chart.setDescription("");
			chart.setDrawGridBackground(false);
			chart.setGridBackgroundColor(Color.TRANSPARENT);// 网格的颜色

			// enable touch gestures
			chart.setTouchEnabled(true);

			// enable scaling and dragging
			chart.setScaleEnabled(true);
			chart.setDragEnabled(true);
			chart.setPinchZoom(true);// 当X轴和Y轴方向时，则通过捏动手势得到的任何size是随机的。
			// Every caller in this class passes false, so line charts open with the x axis zoomed
			// to 3x.
			if (scale) {
				chart.setScaleMinima(1f, 0);// 可以设置X轴的默认放大大小和Y轴0表示不变
			} else {
				chart.setScaleMinima(3f, 0);
			}
			chart.setBackgroundColor(Color.TRANSPARENT);// 表背景
			chart.getAxisRight().setEnabled(false);// 不显示右侧的Y轴
			chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// 把x轴返回到底部
			chart.getAxisLeft().setTextColor(Color.WHITE);// 左侧y轴的字体颜色
			chart.getXAxis().setTextColor(Color.WHITE);
			chart.getXAxis().setLabelsToSkip(0);// x轴的值
			// The data is set only after the axes have been configured, so the bounds chosen above
			// apply to it.
			chart.setData(data);
			chart.getLegend().setEnabled(false);// 隐藏图例
			leftAxifs.setValueFormatter(new MyValueFormatter());
			chart.animateX(1000); // 立即执行的动画,x轴
			// This scrolls the temperature panel's ScrollView no matter which chart is being set
			// up.
			scrollView1.scrollTo(500, 0);
		}
	}

	// 显示柱状图(雨量)
	private void showChart(BarChart chart, BarData data, ArrayList<String> xValues) {
		// Bar-chart counterpart of the line showChart. The y axis is sized from ylMin and ylMax,
		// which getBarDatayuliang fills before it calls this method.
		chart.setDrawBorders(false); // 去掉边框

		chart.setDescription("");
		chart.setNoDataTextDescription("无数据");
		chart.setDrawGridBackground(false);
		chart.setGridBackgroundColor(Color.TRANSPARENT);// 表格的颜色

		// enable touch gestures
		chart.setTouchEnabled(true);

		// enable scaling and dragging
		chart.setScaleEnabled(true);
		chart.setDragEnabled(true);
		chart.setPinchZoom(true);// 如果设置为true，则图表在x轴和y轴上的缩放是在一起的
		// 如果设置为false，x轴和y轴可以分别缩放

		chart.getAxisRight().setEnabled(false);// 设置不显示右侧的Y轴
		chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// 把x轴返回到底部
		chart.getAxisLeft().setLabelCount(5);// 左测y轴的值
		chart.getAxisLeft().setTextColor(Color.WHITE);// 左侧y轴的字体颜色
		chart.getAxisLeft().setStartAtZero(false);
		// Example: a highest rain of 8 gives an axis from 0 to 10. If every reading is 0, both
		// fields stay 0 and the range is 0..10. A negative reading moves the minimum to 5 below
		// it.
		chart.getAxisLeft().setAxisMinValue(ylMin == 0 ? 0 : ylMin - 5);// 最小值
		chart.getAxisLeft().setAxisMaxValue(ylMax != 0 ? ylMax / 4 * 5 : 10);// 坐标轴最大值

		chart.moveViewToX(xValues.size());// 数据绘制结束后，移动视图位置。传入0开始显示

		chart.getXAxis().setTextColor(Color.WHITE);
		chart.setScaleMinima(3f, 0);// 可以设置X轴的默认放大大小和Y轴0表示不变
		chart.getXAxis().setLabelsToSkip(0);
		// This later call replaces the setPinchZoom(true) above, so the bar chart ends up with
		// pinch zoom turned off.
		chart.setPinchZoom(false);
		chart.setBackgroundColor(Color.TRANSPARENT);// 表格的背景色
		chart.setData(data);
		leftAxifs = chart.getAxisLeft();
		YAxis yAxis = chart.getAxisLeft();
		yAxis.setValueFormatter(new MyValueFormatter());
		chart.getLegend().setEnabled(false);// 隐藏图例
		chart.animateX(2000); // 立即执行的动画,x轴

	}

	// //柱状图--雨量
	private BarData getBarDatayuliang(int count, int color) {
		// The array is sized by the record count. The loop below fills only the first
		// xValues.size() slots, which is never more than count because each label comes from one
		// record.
		int[] colors = new int[count];
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
		for (int i = 0; i < shujuAll.getO().size(); i++) {
			// Rain records follow the same skipping rule as the line series.
			if (shujuAll.getO().get(i).getYl() != null && !shujuAll.getO().get(i).getYl().equals("null")) {
				String label = convert("" + shujuAll.getO().get(i).getTime()) + "时";
				xValues.add(label);
				double value = -2;// 就是没数据的时候
				if (shujuAll.getO().get(i).getYl() != null
						&& !"null".equals(shujuAll.getO().get(i).getYl())) {
					// ylMax and ylMin hold the readings, which are also the bar heights, so the
					// axis fits the bars.
					if (Float.parseFloat(shujuAll.getO().get(i).getYl()) > ylMax)
						ylMax = Float.parseFloat(shujuAll.getO().get(i).getYl());
					else if (Float.parseFloat(shujuAll.getO().get(i).getYl()) < ylMin) {
						ylMin = Float.parseFloat(shujuAll.getO().get(i).getYl());
					}
					// Bars are drawn at the reading. The value formatter rounds it, so a reading
					// of 12.3 is labelled "12.0".
					value = Double.parseDouble(shujuAll.getO().get(i).getYl());
				}
				yValues.add(new BarEntry((float) value, xValues.size() - 1));
			} else {
				missingReadings++;
			}
		}
		if (missingReadings == 24) {
			scrollView2.setVisibility(View.GONE);
			hiddenPanels++;
			if (hiddenPanels == 4) {
				Toast.makeText(LiveDataActivity.this, "本地区暂无数据", Toast.LENGTH_SHORT).show();
			}
		}
		missingReadings = 0;

		// Each bar gets the given colour. Any slots after the last label stay 0.
		for (int i = 0; i < xValues.size(); i++) {
			colors[i] = color;
		}

		BarDataSet mBarDataSet = new BarDataSet(yValues, "BarChart");
		mBarDataSet.setBarSpacePercent(50f);// 这里是有一点点不一样，算是设置的比柱状的宽度吧
		mBarDataSet.setColors(colors);
		mBarDataSet.setDrawValues(true);// 是否现实点的值
		mBarDataSet.setValueTextColor(Color.WHITE);// 设置点的值的颜色
		ArrayList<BarDataSet> mBarDataSets = new ArrayList<>();
		mBarDataSets.add(mBarDataSet);

		BarData data = new BarData(xValues, mBarDataSets);

		showChart(barchart, data, xValues);

		// Math.round returns an int, which is stored in a float and turned into text, so every
		// rain label ends in ".0".
		data.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float v) {
				float rounded = Math.round(v);
				return rounded + "";
			}
		});
		return data;
	}

	@Override
	public void onDestroy() {
		// The charts are cleared and their fields set to null here, which is why the weather
		// callback checks isDestroyed before touching them.
		if (mLineChart1 != null) {
			mLineChart1.clear();
			mLineChart1 = null;
		}
		if (mLineChart2 != null) {
			mLineChart2.clear();
			mLineChart2 = null;
		}
		if (mLineChart3 != null) {
			mLineChart3.clear();
			mLineChart3 = null;
		}

		if (barchart != null) {
			barchart.clear();
			barchart = null;
		}
		// This stops any location run still started by positioning(), so the listener cannot fire
		// after the screen is gone.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}

		super.onDestroy();

	}

	/*
	 * 给时间做格式化的（时间格式）的方法
	 */
	public String convert(String mill) {
		// mill must be a decimal count of milliseconds. Long.valueOf runs outside the try, so a
		// value that is not numeric, including the text "null", throws to the caller.
		Date date = new Date(Long.valueOf(mill));
		String strs = "";
		try {
			// Gives the two-digit hour, 00 to 23, in the device's default time zone. For example,
			// a time of 14:05 local gives "14".
			SimpleDateFormat sdf = new SimpleDateFormat("HH");
			strs = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strs;
	}

	/**
	 * Pressure line chart. It follows the same rules as the wind builder, except that the first
	 * reading sets the minimum, and is drawn through the QY case.
	 */
	private void getLineDataQY(int count, int color) {
		int[] colors = new int[count];
		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<Entry> yValues = new ArrayList<Entry>();
		for (int i = 0; i < shujuAll.getO().size(); i++) {
			// Pressure records follow the same skipping rule as the other series.
			if (shujuAll.getO().get(i).getQy() != null && !shujuAll.getO().get(i).getQy().equals("null")) {
				String label = convert("" + shujuAll.getO().get(i).getTime()) + "时";
				xValues.add(label);
				double value = -1;// 就是没数据的时候
				if (shujuAll.getO().get(i).getQy() != null
						&& !"null".equals(shujuAll.getO().get(i).getQy())) {
					value = Double.parseDouble(shujuAll.getO().get(i).getQy());
					// The first reading sets qyMin, so the minimum is the lowest reading and not 0.
					if (qyMin == 0 || Float.parseFloat(shujuAll.getO().get(i).getQy()) < qyMin) {//防止floatMin不准确
						qyMin = Float.parseFloat(shujuAll.getO().get(i).getQy());
					}
					// This is a separate if, unlike in the wind builder, so a single reading can
					// set both qyMin and qyMax.
					if (Float.parseFloat(shujuAll.getO().get(i).getQy()) > qyMax) {
						qyMax = Float.parseFloat(shujuAll.getO().get(i).getQy());
					}
				}
				yValues.add(new Entry((float) value, xValues.size() - 1));// 点的大小
			} else {
				missingReadings++;
			}
		}
		if (missingReadings == 24) {
			scrollView5.setVisibility(View.GONE);
			hiddenPanels++;
			if (hiddenPanels == 4) {
				Toast.makeText(LiveDataActivity.this, "本地区暂无数据", Toast.LENGTH_SHORT).show();
			}
		}
		missingReadings = 0;

		LineDataSet mLineDataSet = new LineDataSet(yValues, "折线图");// LineDataSet
		// 带有x轴和y轴值的集合
		mLineDataSet.setLineWidth(2.f);
		mLineDataSet.setCircleSize(5.f);
		mLineDataSet.setCircleColorHole(color);
		mLineDataSet.setColor(color);// 线的颜色
		mLineDataSet.setCircleColors(colors);// 点的颜色
		mLineDataSet.setHighLightColor(Color.CYAN);// 点击某一个的颜色
		mLineDataSet.setValueTextSize(10.f);// 点的字体大小
		mLineDataSet.setValueTextColor(Color.WHITE);// 点的字体颜色
		mLineDataSet.setCircleColorHole(Color.YELLOW);// 中心点的颜色
		mLineDataSet.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				return "" + value;
			}
		});

		ArrayList<LineDataSet> mLineDataSets = new ArrayList<>();
		mLineDataSets.add(mLineDataSet);// 添加一条线 可以添加多条 不同颜色为一组
		LineData data = new LineData(xValues, mLineDataSets);// chart的data

		showChart(mLineChart4, data, Color.rgb(28, 125, 250), QY, xValues, false);

	}

	/**
	 * 当前系统时间
	 */
	public String getTime() {
		// The date string goes into the time view that initview sets up.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	public void getResetLocation(double latitude, double longitude) {
		// This request uses the Retrofit instance in KApplication, not RetrofitManager.
		CityService service = KApplication.retrofit.create(CityService.class);
		// The coordinates are sent as strings, longitude first.
		Call<JsonObject> call = service.reLocation(longitude + "", latitude + "");
		call.enqueue(new retrofit2.Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				// On success the shown name and the stored "select_city" name and site are
				// replaced, and the screen is reopened for the new site, so no chart stays hidden.
				if(response.body() != null && !("").equals(response.body())){
					// A body whose name or site is missing would still be saved and passed on,
					// because only null and empty bodies are rejected.
					ReLocationEntry entry = new Gson().fromJson(response.body(), ReLocationEntry.class);
					tv_city.setText(entry.getO().getName());
					SharedPreferencesUtils.SavaSharedPreferences(LiveDataActivity.this, "select_city", "city", entry.getO().getName());
					SharedPreferencesUtils.SavaSharedPreferences(LiveDataActivity.this, "select_city", "cityvalue", entry.getO().getSite());
					// A fresh instance gets the new name and site through the same extras that
					// onCreate reads. finish() then closes this instance, so only one copy stays
					// on the back stack.
					startActivity(new Intent(LiveDataActivity.this, LiveDataActivity.class).putExtra("zhandian", entry.getO().getName()).putExtra("zhenvalue", entry.getO().getSite()));
					finish();
				}
			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				Toast.makeText(LiveDataActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(LiveDataActivity.this);
		builder.setItems(choice, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						// fixCount is reset so that the next valid fix triggers exactly one
						// relocation request.
						fixCount = 0;
						// This HUD is dismissed in getResetLocation's callbacks, which run only
						// after a fix has been accepted.
						SimpleHUD.showLoadingMessage(LiveDataActivity.this, "正在定位", true);
						positioning();
						break;
					case 1:
						Intent intent = new Intent();
						intent.setClass(LiveDataActivity.this, ShengActivity.class);
						// The "panduan" extra is set to "live" when ShengActivity is opened from
						// this screen.
						intent.putExtra("panduan", "live");
						startActivity(intent);
						break;
				}
			}
		});
		builder.show();
	}

	/**
	 * 定位
	 */
	private void positioning() {
		try {
			// 再次定位时先停掉上一次的定位
			if (mLocationClient != null) {
				mLocationClient.stop();
			}
			// Each relocation builds a new client and registers the shared listener on it. Only
			// the newest client is kept in mLocationClient for stop() calls.
			mLocationClient = new LocationClient(this);
			option = new LocationClientOption();
			option.setOpenGps(true); // 打开gps
			// The listener passes coordinates of this type straight to getResetLocation.
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setProdName("locSDK");
			// A 3000 ms scan span makes the client report repeatedly until the first fix, after
			// which the listener stops it; fixCount also keeps a report already on its way from
			// sending a second request.
			option.setScanSpan(3000);
			option.setOpenGps(true);
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);
			mLocationClient.setLocOption(option);
			// 注册定位到的回调
			mLocationClient.registerLocationListener(listener);
			// 开启定位
			mLocationClient.start();
			// Asks for a fix right away instead of waiting for the first scan interval.
			mLocationClient.requestLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 百度地图的回调
	 */
	BDLocationListener listener = new BDLocationListener() {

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
				// Every report overwrites the stored coordinates, even reports that arrive after a
				// fix has already been accepted.
				weidu = location.getLatitude();
				jingdu = location.getLongitude();
				// A latitude or longitude of exactly 0.0 is treated as no fix. Only the first
				// accepted fix after a reset calls getResetLocation, and later fixes only increase
				// fixCount.
				if (weidu != 0.0 && jingdu != 0.0) {
					if (fixCount == 0) {
						// The server request is sent first, and then the client is stopped so that
						// no further scans are made.
						getResetLocation(weidu, jingdu);
						// 已取得位置，停止定位
						mLocationClient.stop();
					}
					// This goes up for every valid report, so any report arriving after the first
					// one finds fixCount above 0 and sends no request.
					fixCount++;
				}
			}
		}

		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {
		}
	};


}
