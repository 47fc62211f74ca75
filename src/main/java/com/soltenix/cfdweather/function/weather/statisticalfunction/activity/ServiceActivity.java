/*
 * Shows per-city counts of service products as a pie chart and a tappable list. onCreate wires the
 * views, then getCtity fetches the city list in the background. Filling the spinner with those
 * names selects the first city. Every selection clears the rows and calls fuwuTask with that
 * city's id. fuwuTask posts the id, and on a "1" status showProducts parses the reply into
 * parallel arrays, builds the chart from each product's share and appends one row per product to
 * data, which ServiceAdapter renders. Tapping a row opens ServicefirstActivity for that product's
 * type.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.serviceproduct.ui.ServicefirstActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.CityEntry;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.Leader_serviceproduct;
import com.soltenix.cfdweather.function.weather.statisticalfunction.service.CityService;
import com.soltenix.cfdweather.function.weather.statisticalfunction.service.Leader_serviceproductService;
import com.soltenix.cfdweather.utils.MyNetClient;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;
import com.soltenix.cfdweather.utils.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ServiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Slice values for the chart; showProducts replaces it with an empty list before each
	 * getPieData call, because getPieData appends to it.
	 */
	private ArrayList<Entry> yValues;
	private ListViewForScrollView listproduct;
	private String[] product;
	private int[] productcount;
	private double[] productper;
	private String[] names;
	private int[] type;
	/**
	 * Row drawables taken by list position, so the i-th product row shows the i-th drawable; there
	 * are 14 entries.
	 */
	private int[] imgs = { R.drawable.leader_color1, R.drawable.leader_color2,
			R.drawable.leader_color3, R.drawable.leader_color4,
			R.drawable.leader_color5, R.drawable.leader_color6,
			R.drawable.leader_color7, R.drawable.leader_color8,
			R.drawable.leader_color9, R.drawable.leader_color10,
			R.drawable.leader_color11, R.drawable.leader_color12,
			R.drawable.leader_color13, R.drawable.leader_color14 };
	private ServiceAdapter adapter;
	/**
	 * Rows shown by ServiceAdapter; created in init, cleared on each city selection and filled by
	 * showProducts.
	 */
	private List<Leader_serviceproduct> data;
	private PieChart mChart;
	/**
	 * 用户id
	 */
	private String userID;
	/**
	 * 用户类型
	 */
	private String userType;
	private Spinner spinner;
	/**
	 * Number of products whose count is zero; reset at the start of each showProducts pass.
	 */
	private int flag = 0;
	/**
	 * Cities from the last successful city request, in spinner order; onItemSelected relies on
	 * that order to map a position to an id.
	 */
	private List<CityEntry> entryList = new ArrayList<CityEntry>();
	private String [] ids = {"3","4","6","7","8","9","10","11"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		// init must run first: it looks up the spinner and list that the later callbacks use, and
		// it creates data before any rows are appended.
		init();
		getinfomation();
		getCtity();
		adapter = new ServiceAdapter();
		listproduct.setAdapter(adapter);
	}
		
	/**
	 * 获取用户ID和用户类型
	 */
	private void getinfomation() {
		// Read from the "login_usernames" preferences; a missing key yields an empty string.
		SharedPreferences setting = getApplicationContext().getSharedPreferences(
				"login_usernames", MODE_PRIVATE);
		userID = setting.getString("userinfoId", "");
		userType = setting.getString("userinfoType","");
	}

	/**
	 * 解析服务产品数据,绘制饼图并填充列表数据
	 * @param result 
	 */
	private void showProducts(String result) {
		mChart = (PieChart) findViewById(R.id.leader_service_piechart);
		// A null reply or the text "null" adds no rows.
		if (result == null || "null".equals(result)) {

		} else {
			List<Leader_serviceproduct> products = Leader_serviceproductService
					.getInstance().switchproduct(result);
			if (products.size() == 0) {
				mChart.setVisibility(View.GONE);
				listproduct.setVisibility(View.GONE);
    			Toast.makeText(ServiceActivity.this,"暂无服务产品信息",Toast.LENGTH_SHORT).show();
			} 
			String[] product = new String[products.size()];
			productcount = new int[products.size()];
			productper = new double[products.size()];
			flag = 0;
			// Copies each product's name, count and share into the parallel arrays under the same
			// index, and counts the zero counts along the way.
			for (int i = 0; i < products.size(); i++) {
				product[i] = products.get(i).getProduct();
				productcount[i] = products.get(i).getCount();
				productper[i] = products.get(i).getPer();
				if (products.get(i).getCount() == 0) {
					flag++;
				}
			}
			// When every count is zero, the chart and list are hidden. For example, counts {0, 0,
			// 0} give flag 3, which equals size 3. An empty reply also meets this test, since 0
			// equals 0.
			if (flag == products.size()) {
				mChart.setVisibility(View.GONE);
				listproduct.setVisibility(View.GONE);
    			Toast.makeText(ServiceActivity.this,"暂无服务产品信息",Toast.LENGTH_SHORT).show();
			}
			names = product;
			yValues = new ArrayList<Entry>();// Y轴数据集合
			// Builds one slice per product, and slice i takes productper[i] as its value.
			PieData mPieData = getPieData(products.size(), 500);
			showChart(mChart, mPieData);
			// Each row gets a 1-based id from its position and keeps the product's type, which
			// onItemClick later passes on.
			for (int i = 0; i < products.size(); i++) {
				Leader_serviceproduct lsp = new Leader_serviceproduct();
				lsp.setProduct(product[i]);
				lsp.setCount(productcount[i]);
				lsp.setImg(imgs[i]);
				lsp.setId("" + (i + 1));
				lsp.setType(products.get(i).getType());
				data.add(lsp);
			}
		}
	}

	/**
	 * 初始化页面元素
	 */
	private void init() {
		mChart = (PieChart) findViewById(R.id.leader_service_piechart);
		listproduct = (ListViewForScrollView) findViewById(R.id.leader_services);
		adapter = new ServiceAdapter();
		data = new ArrayList<Leader_serviceproduct>();
		listproduct.setAdapter(adapter);
		listproduct.setOnItemClickListener(this);
		spinner = (Spinner) findViewById(R.id.choice_city);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				data.clear();
				// data is cleared first because showProducts appends to it; otherwise the previous
				// city's rows would stay. The position is used directly as an index into
				// entryList, which is valid because the spinner's items are built from entryList
				// in the same order. Setting the spinner adapter selects position 0, which calls
				// this, so the first load starts once the city list arrives.
				fuwuTask(entryList.get(position).getId());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 生成饼图数据
	 * 
	 * @param count
	 * @param range
	 */
	private PieData getPieData(int count, float range) {
		// Builds one "%" label and one color per slice, then one Entry per product from
		// productper; the index i ties label, color and value together.
		int[] colors = new int[count];
		ArrayList<String> xValues = new ArrayList<String>();// 用来表示每个饼块上的内容
		for (int i = 0; i < count; i++) {
			xValues.add("%");// 饼块上显示成%
			// 绘制颜色数组
			switch (i % count) {
			case 0:
				colors[i] = Color.rgb(255, 155, 87);
				break;
			case 1:
				colors[i] = Color.rgb(157, 229, 243);
				break;
			case 2:
				colors[i] = Color.rgb(253, 167, 198);
				break;
			case 3:
				colors[i] = Color.rgb(139, 200, 158);
				break;
			case 4:
				colors[i] = Color.rgb(250, 107, 103);
				break;
			case 5:
				colors[i] = Color.rgb(255, 225, 133);
				break;
			case 6:
				colors[i] = Color.rgb(251, 0, 103);
				break;
			case 7:
				colors[i] = Color.rgb(127, 184, 14);
				break;
			case 8:
				colors[i] = Color.rgb(155, 149, 201);
				break;
			case 9:
				colors[i] = Color.rgb(56, 145, 115);
				break;
			case 10:
				colors[i] = Color.rgb(248, 251, 13);
				break;
			case 11:
				colors[i] = Color.rgb(82, 211, 250);
				break;
			case 12:
				colors[i] = Color.rgb(37, 67, 172);
				break;
			case 13:
				colors[i] = Color.rgb(14, 160, 51);
				break;
			}
		}

		for (int i = 0; i < count; i++) {
			float value = (float) productper[i];
			yValues.add(new Entry(value, i));// 饼块图 内容
		}

		// y轴的集合
		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		pieDataSet.setColors(colors);// 饼图颜色
		// Converts 5 dp to pixels with 160 dpi as the baseline: at 320 dpi this gives 5 * 2 = 10
		// px.
		float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160F);
		pieDataSet.setSelectionShift(px); // 选中态多延伸出的距离

		PieData pieData = new PieData(xValues, pieDataSet);

		return pieData;
	}

	/**
	 * Applies fixed styling, sets the data, turns the legend off and animates both axes for one
	 * second each.
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleColorTransparent(true); // 中间空心透明
		pieChart.setHoleRadius(60f); // 中间空心的占比
		pieChart.setDescription("");// 饼状图描述
		pieChart.setTransparentCircleRadius(64f);
		pieChart.setDrawCenterText(true); // 是否显示中间文字
		pieChart.setDrawHoleEnabled(true); // 是否显示中间的圆
		pieChart.setRotationAngle(90); // 初始旋转角度
		pieChart.setRotationEnabled(true); // 是否可旋转
		// Each slice is labelled by its share of the sum of all entries; for example, values 2 and
		// 6 show as 25% and 75%.
		pieChart.setUsePercentValues(true); // 是否使用百分比

		pieChart.setData(pieData);
		

		Legend mLegend = pieChart.getLegend(); // 图例
		mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT); // 图表下方靠左显示
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);
		mLegend.setEnabled(false);
		pieChart.animateXY(1000, 1000); // 设置动画
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void fuwuonClick(View v) {
		finish();
	}

	/**
	 * Adapter over data. getView reuses a recycled row when one is given and fills in the title,
	 * the drawable and the count with the "条" suffix.
	 */
	class ServiceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports zero rows while data is still null.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.listview_leader_service_cell, null);
			}
			Leader_serviceproduct ls = data.get(position);
			TextView title = (TextView) convertView
					.findViewById(R.id.leader_service_cell_title);
			ImageView img = (ImageView) convertView
					.findViewById(R.id.leader_service_cell_img);
			TextView count = (TextView) convertView
					.findViewById(R.id.leader_service_cell_count);
			title.setText(ls.getProduct());
			title.setTextColor(Color.BLACK);
			img.setImageResource(ls.getImg());
			count.setText(ls.getCount() + "条");
			count.setTextColor(Color.BLACK);

			return convertView;
		}
	}

	/**
	 * Latest product request, kept so onDestroy can cancel it.
	 */
	AsyncTask<String, Long, String> task;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the product request is stored in this field. The city request in getCtity is local
		// and is not cancelled here. The loading message of a cancelled product request is closed
		// here.
		if(task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
			SimpleHUD.dismiss();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The product type is passed as a string under the "id" extra, its name as the "title".
		intent.putExtra("id", "" + data.get(position).getType());
		intent.putExtra("title", data.get(position).getProduct());
		intent.setClass(this, ServicefirstActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Runs only when online; otherwise it shows an error and leaves the current rows. The loading
	 * message shown here is closed at the end of onPostExecute on every path, and by onDestroy if
	 * the request is cancelled.
	 */
	private void fuwuTask(final int id){
		if (Utils.isOnline(ServiceActivity.this)) {
			SimpleHUD.showLoadingMessage(this, "正在加载...", true);
			task = new AsyncTask<String, Long, String>() {

				@Override
				protected String doInBackground(String... params) {
					String url = "/productTypeController.do?getGroupByType";
					List<NameValuePair> paramList = new ArrayList<NameValuePair>();
					// The city id is sent as the "cityType" form field.
					paramList.add(new BasicNameValuePair("cityType", id + ""));
					String result = MyNetClient.getInstance().doPost(url,
							paramList);
					return result;
				}

				@Override
				protected void onPostExecute(String result) {
					// A reply that fails Utils.Nonull leaves the chart and list untouched, and
					// only the loading message closes.
					if (Utils.Nonull(result)) {
						// getE returning "1" marks success; any other value hides the chart and
						// list.
						if (Leader_serviceproductService.getE(result).equals(
								"1")) {
							showProducts(result);
							// A new adapter is set after showProducts has filled data, so the list
							// re-reads it.
							adapter = new ServiceAdapter();
							listproduct.setAdapter(adapter);
							mChart.setVisibility(View.VISIBLE);
							listproduct.setVisibility(View.VISIBLE);
						}else {
							mChart.setVisibility(View.GONE);
							listproduct.setVisibility(View.GONE);
			    			Toast.makeText(ServiceActivity.this,"暂无服务产品信息",Toast.LENGTH_SHORT).show();
						}
					}
					SimpleHUD.dismiss();
				}
			};
			task.execute();
		} else {
			Utils.showOnlinError(ServiceActivity.this);
		}	
	}
	
	/**
	 * Fetches all cities with a GET, without the online check that fuwuTask makes. On a "1" status
	 * it replaces entryList and builds the spinner names under the same index.
	 */
	private void getCtity(){
		AsyncTask<String,Long,String> task = new AsyncTask<String,Long,String>(){

			@Override
			protected String doInBackground(String... params) {
				String url = "/bsUserCityAction.do?findAllReturn";
				String result = MyNetClient.getInstance().doGet(url);
				return result;
			}
			@Override
			protected void onPostExecute(String s) {
				if(Utils.Nonull(s)){
					if(Leader_serviceproductService.getE(s).equals("1")){
						entryList = CityService.getCity(s);
						String[] cityName = new String[entryList.size()];
						for(int i = 0 ; i < entryList.size(); i++){
							cityName[i] = entryList.get(i).getName();
						}
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(ServiceActivity.this, android.R.layout.simple_spinner_item, cityName);
						// Setting the adapter makes the spinner select position 0, which starts
						// the first product load.
						spinner.setAdapter(adapter);
					}else{
		    			// With a non-"1" status the spinner stays empty, so no product request
		    			// follows.
		    			Toast.makeText(ServiceActivity.this,"暂无服务产品信息",Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		task.execute();
	}
}
