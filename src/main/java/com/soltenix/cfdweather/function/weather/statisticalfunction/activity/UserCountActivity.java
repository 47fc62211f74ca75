/*
 * Shows a user-statistics screen: a bar chart of per-day counts, the total, daily and monthly
 * figures, and an activity number. onCreate binds the views and reads the stored user ID. Only if
 * the network check returns a non-null state does it start two independent background requests.
 * Last, it fills the chart's parallel date and usercount arrays, either from a series cached under
 * the "leader" preferences or from seven built-in defaults. The arrays are filled after the
 * requests start, but onPostExecute runs on the main thread only after onCreate returns, so the
 * chart code sees them set. The registration-count request draws the chart and totals, and the
 * second request fills the activity label.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Highlight;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.home.service.ShouYe_Service;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.livedata.MyMarkerView;
import com.soltenix.cfdweather.function.weather.livedata.utils.MyValueFormatter;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.Leader_usercount;
import com.soltenix.cfdweather.function.weather.statisticalfunction.service.Leader_usercountService;
import com.soltenix.cfdweather.function.weather.statisticalfunction.utils.HistogramView;
import com.soltenix.cfdweather.utils.MyNetClient;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserCountActivity extends BaseActivity implements View.OnClickListener{

	private BarChart zhuxingtu;
	/**
	 * Fallback series used when no cached series exists; its seven values line up index by index
	 * with the seven labels in dates.
	 */
	private int[] usercounts = { 5,6,7,8,9,10,11};
	private String[] dates = {"周一","周二","周三","周四","周五","周六","周日"};
	private TextView all;
	private TextView day;
	private TextView mouth;
	private TextView tv_huoyue_number;

	/**
	 * Parallel arrays set in addonclick: date[i] labels the bar whose height is usercount[i]. Both
	 * have the same length, which getBarData and showChart rely on.
	 */
	private String[] date;
	private int[] usercount;
	/**
	 * Totals parsed from the registration-count response; only the first element is shown on
	 * screen.
	 */
	List<Leader_usercount> user;
	private RelativeLayout rl;
	private ImageView leader_usercount_return;
	private HistogramView hgv;

	/**
	 * Sent as the uid parameter of the activity request; empty when nothing is stored under
	 * userinfoId.
	 */
	private String userID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_count);
		init();
		wangluowenti();
		addonclick();
	}
	/**
	 * Both requests start together with no order between them; when isOpenNetWork returns null
	 * only a toast is shown and the labels keep their layout text.
	 */
	public void wangluowenti(){

		NetWorkAndGpsUtil netUtil=new NetWorkAndGpsUtil(this);
		netState=netUtil.isOpenNetWork();
		if(netState!=null){
			loadUserCount();//网络加载
			HuoYueDu();
		}else{
			Utils.showToast(UserCountActivity.this,"网络出现异常，请及时检查");	
		}

	}

	private String netState;
	private void init(){
		leader_usercount_return=(ImageView)findViewById(R.id.leader_usercount_return);
		all=(TextView)findViewById(R.id.leader_list_sumtext);
		day=(TextView)findViewById(R.id.leader_list_addtext);
		mouth=(TextView)findViewById(R.id.leader_list_sum_mouthtext);
		tv_huoyue_number = (TextView) findViewById(R.id.tv_huoyue_number);
		zhuxingtu = (BarChart) findViewById(R.id.zhuxingtu);
		userID = getApplicationContext().getSharedPreferences("login_usernames", MODE_PRIVATE).getString("userinfoId","");
	}
	
	/**
	 * Held in a field so onDestroy can cancel the loading request; HuoYueDu runs its own local
	 * task, which onDestroy does not reach.
	 */
	AsyncTask<String,Long,String> task;
	AsyncTask<String,Long,String> task1;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling means onPostExecute is not called, so views of a destroyed activity are not
		// touched; the loading message it would have closed is closed here.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
		{
			task.cancel(true);
			SimpleHUD.dismiss();
		}
	}

	private void loadUserCount() {//网络加载
		task = new AsyncTask<String, Long, String>(){
			@Override
			protected String doInBackground(String... params) {
				String url = "/RegisterInfoController.do?findRegisterNum";
				// Runs on a worker thread; the raw response text is handed to onPostExecute on the
				// main thread.
				String EntityJson = MyNetClient.getInstance().doPost(url);
				return EntityJson;
			}
			
			@Override
			protected void onPostExecute(String result) {
				// The body is parsed only when its "e" field is "1"; for any other result nothing
				// on screen changes but the loading message closing.
				if(result != null && !"".equals(result) && Leader_usercountService.getResultEByresults(result).equals("1")){
					user = Leader_usercountService.getInstance().switchCountdate(Leader_usercountService.getO(result));
					// The bar count comes from the date array filled by addonclick, not from this
					// response, which supplies only the totals; every bar gets the color rgb(251,
					// 6, 6).
					BarData data = getBarData(date.length, Color.rgb(251, 6, 6));
			        showChart(zhuxingtu, data);//初始化柱形图
			        
			        all.setText(user.get(0).getAll()+ "");
					day.setText(user.get(0).getDay()+ "");
					mouth.setText(user.get(0).getMonth()+ "");
				}
				// Closes the loading message opened in onPreExecute, whatever the result was.
				SimpleHUD.dismiss();
			}
			
			@Override
			protected void onPreExecute() {
				SimpleHUD.showLoadingMessage(UserCountActivity.this, "正在加载...", true);
                super.onPreExecute();
			}
		};
		task.execute();
	}
	/**
	 * Fetches the activity figure for userID and writes the response's "o" text into
	 * tv_huoyue_number. It does so only when "e" is "1" and the text is not the word null. No
	 * loading message is opened, so none is closed.
	 */
	private void HuoYueDu() {
		AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... params) {

				String url = "/CountLoginController.do?findCountByUid";

				List<NameValuePair> listParam = new ArrayList<NameValuePair>();
				listParam.add(new BasicNameValuePair("uid", userID));

				String EntityJson = MyNetClient.getInstance().doPost(url, listParam);
				return EntityJson;
			}

			@Override
			protected void onPostExecute(String result) {
				if(result != null && !"".equals(result)){
					if(ShouYe_Service.getE(result).equals("1")){
						String  resultO = ShouYe_Service.getO(result);
						if (!resultO.equals("null")) {
							tv_huoyue_number.setText(resultO);			
						}
					}
				}

			}
		};
		task.execute();
	}

	/**
	 * Styles the chart, fixes the left-axis range, highlights every bar so each marker shows, then
	 * sets the data and runs a one-second x-axis animation.
	 */
	private void showChart(BarChart chart, BarData data) {

		MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
		// 设置标记视图
		chart.setMarkerView(mv);
		chart.setDrawBorders(false);   //隐藏图表的边框
		chart.setDescription("");// 数据描述
		chart.setNoDataTextDescription("无数据");// 如果没有数据的时候，会显示这个，类似listview的emtpyview
		chart.setDrawGridBackground(false); // 是否显示表格颜色
		chart.setGridBackgroundColor(Color.TRANSPARENT);
		// 隐藏右边 的坐标轴
		chart.getAxisRight().setEnabled(false);
		chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);  
		chart.getAxisLeft().setLabelCount(5);    //Y轴显示坐标数目
		//显示坐标值
		chart.setDrawValueAboveBar(true);
		chart.setDrawGridBackground(false);

		chart.setScaleYEnabled(false);
		chart.setDoubleTapToZoomEnabled(false);
		chart.setDrawMarkerViews(true);
		// The left axis is fixed to 0 through 1000 whatever the counts are.
		chart.getAxisLeft().setStartAtZero(false);
		chart.getAxisLeft().setAxisMinValue(0);
		chart.getAxisLeft().setAxisMaxValue(1000);
		chart.getAxisLeft().setTextColor(Color.BLACK);
		chart.getXAxis().setTextColor(Color.BLACK);  //x轴字体的颜色
		chart.getXAxis().setLabelsToSkip(0);  //x轴坐标数据间隔值
		YAxis yAxis = chart.getAxisLeft();
		yAxis.setValueFormatter(new MyValueFormatter()); //设置y轴显示数据的格式
		// One highlight per bar, each on dataset 0, the only dataset getBarData builds; with the
		// seven defaults that is x indices 0 to 6.
		Highlight[] shuzu =new Highlight[date.length];
		for (int i=0;i<date.length;i++){
			Highlight highlight =new Highlight(i, 0);
			shuzu[i] =highlight;
		}
		chart.highlightValues(shuzu);
		// A touch can change the highlight, so every touch reapplies the full set. Returning false
		// lets the chart still handle the touch itself.
		chart.setOnTouchListener(new View.OnTouchListener() { //触摸时重新高亮全部柱子
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Highlight[] shuzu =new Highlight[date.length];
				for (int i=0;i<date.length;i++){
					Highlight highlight =new Highlight(i, 0);
					shuzu[i] =highlight;
				}
				chart.highlightValues(shuzu);
				return false;
			}
		});

		chart.setBackgroundColor(Color.TRANSPARENT);

		chart.setData(data);
		Legend l = chart.getLegend();
		l.setEnabled(false);    //隐藏X轴下方的标灰

		chart.animateX(1000);// 立即执行的动画,x轴

	}

	// y轴的数值都均匀变化为一种颜色的条状图
	private BarData getBarData(int count, int color){

		// colors is sized by count (date.length) and filled for usercount.length bars; the two
		// match because addonclick gives both arrays one size. With the defaults this gives labels
		// 周一 to 周日 and bar heights 5 to 11 at x indices 0 to 6.
		int[] colors= new int[count];

		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
		for (int i = 0; i < usercount.length; i++) {
			xValues.add(date[i] + "");
			yValues.add(new BarEntry(usercount[i], i));
		}
		for(int i=0;i<xValues.size();i++){
			colors[i] = color;
		}

		// y轴的数据集合
		BarDataSet mBarDataSet = new BarDataSet(yValues, "BarChart");
		mBarDataSet.setBarSpacePercent(50);//设置柱子间距，通过百分比确定
		mBarDataSet.setColors(colors);  //设置柱状图颜色集合，会循环显示
		//只显示柱图，不显示Y轴坐标数值
		mBarDataSet.setDrawValues(false);
		ArrayList<BarDataSet> mBarDataSets = new ArrayList<BarDataSet>();
		mBarDataSets.add(mBarDataSet);

		// A single dataset, so dataset index 0 in showChart's highlights refers to it.
		BarData data = new BarData(xValues, mBarDataSets);

		return data;
	}

	/**
	 * Wires the return button and fills date and usercount, which getBarData and showChart read
	 * later.
	 */
	private void addonclick(){
		leader_usercount_return.setOnClickListener(this);

		// A missing or empty cached value selects the built-in defaults.
		String result = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "leader", "leader_usercount");
		if (result == null || "".equals(result)){    
			this.date = dates;
			this.usercount=usercounts;

		}else{
			// Inside this branch the local list hides the field usercounts. Each time string loses
			// its first five characters, so a value in yyyy-MM-dd form becomes MM-dd; a time
			// shorter than five characters makes substring throw.
			List<Leader_usercount> usercounts =Leader_usercountService.getInstance().switchdate(Leader_usercountService.getO(result));		
			this.date=new String[usercounts.size()];
			this.usercount=new int[usercounts.size()];
			for (int i = 0; i < usercounts.size(); i++) {
				date[i] = usercounts.get(i).getDate().substring(5);
				usercount[i] = usercounts.get(i).getCount();
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Only the return button is registered with this listener; tapping it closes the screen.
		if(v==leader_usercount_return){
			this.finish();
		}
	}

}
