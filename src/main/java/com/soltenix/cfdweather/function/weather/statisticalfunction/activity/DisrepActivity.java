/*
 * Shows counts of uploaded disaster reports for a chosen period (day, week, month or year) and
 * lets the user drill down through three levels. A period button sets url, num and the requested
 * level "1", checks the network, then loadCounts sends a GET in an AsyncTask. When the reply is
 * drawn, the requested level qingqiujibie becomes the current level jibie, and shezhi renders it.
 * Levels 1 and 2 fill the list through MesAdapter from the shared data field. Level 3 swaps the
 * list for a fixed four-line panel. Tapping a list row at level 1 or 2 builds the next level's url
 * from that row's name and the current num, and the four shangchuan* methods then open detail
 * screens for the level-3 name.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.DisrepCoune;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.Leader_Disrep;
import com.soltenix.cfdweather.function.weather.statisticalfunction.service.DisrepCountJieX;
import com.soltenix.cfdweather.utils.MyNetClient;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.SimpleHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上传灾情统计（按日、周、月、年分级查看）
 */
@SuppressLint("NewApi")
public class DisrepActivity extends BaseActivity implements View.OnClickListener {

	private ImageView leader_disrep_return;
	private ListView xinjiemian_list;
	private TextView xinjiemian_one;
	private RelativeLayout xinjiemian;
	private TextView benri;
	private TextView benzhou;
	private TextView benyue;
	private TextView bennian;
	/**
	 * Parsed with Integer.parseInt by the detail-screen methods and appended to every drill-down
	 * url, so it must stay a numeric string; the period buttons only ever set "1" to "4".
	 */
	private String num;// 当日1 当周 2 当月 3 当年 4 ；
	private TextView line1;
	private TextView line2;
	private TextView line3;
	private TextView line4;
	private RelativeLayout sanjicaidan;
	private TextView sanji_biaoti;

	private List<Leader_Disrep> disreps;
	private MesAdapter mesAdapter;
	/**
	 * Rows of the list currently shown, keyed "ming" for the name and "shu" for the count.
	 * MesAdapter and the row click listener both read them by position.
	 */
	private ArrayList<HashMap<String, Object>> data;
	private String erjiming;
	private String sanjiming;
	private String sanjixianshitiao;
	private String url;
	private List<int[]> data_sum = new ArrayList<>();
	private int[] data_x, data_yp, data_tp, data_sp, data_wz;
	private int[] colors = new int[] { Color.GREEN, Color.WHITE, Color.YELLOW,
			Color.LTGRAY };
	int disrepCounter = 0;

	/** 记录是那一级的标识 */
	private String jibie;
	/** 请求的那一级，回复画出时才成为 jibie */
	private String qingqiujibie;
	AsyncTask<String, Long, String> task;
	private String city = "曹妃甸";

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disrep);
		// Starts at "0", which matches no level in shezhi or the row click listener, until the
		// first drawn reply sets it.
		jibie="0";
		init();
		addListener();
		// Loads the day view on open and asks for level "1" with the first request.
		onClick(benri);
	}

	private void addListener() {
		leader_disrep_return.setOnClickListener(this);
		benri.setOnClickListener(this);
		benzhou.setOnClickListener(this);
		benyue.setOnClickListener(this);
		bennian.setOnClickListener(this);
	}

	private void init() {
		leader_disrep_return = (ImageView) findViewById(R.id.leader_disrep_return);
		xinjiemian_list = (ListView) findViewById(R.id.xinjiemian_list);
		xinjiemian_one = (TextView) findViewById(R.id.xinjiemian_one);
		num = "1";
		line1 = (TextView) findViewById(R.id.leader_disrep_list_uploadImg_line);
		line2 = (TextView) findViewById(R.id.leader_disrep_list_uploadvideo_line);
		line3 = (TextView) findViewById(R.id.leader_disrep_list_uploadtext_line);
		line4 = (TextView) findViewById(R.id.leader_disrep_list_uploadvoice_line);
		sanjicaidan = (RelativeLayout) findViewById(R.id.leader_disrep_list);
		sanji_biaoti = (TextView) findViewById(R.id.sanji_biaoti);
		xinjiemian = (RelativeLayout) findViewById(R.id.xinjiemian);
		benri = (TextView) findViewById(R.id.benri);
		benzhou = (TextView) findViewById(R.id.benzhou);
		benyue = (TextView) findViewById(R.id.benyue);
		bennian = (TextView) findViewById(R.id.bennian);
		// Highlights the day button to match the day request that onCreate sends.
		add(benri);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the return button is handled here; the period checks below run by view identity and
		// match none of it.
		switch (id) {
		case R.id.leader_disrep_return:
			finish();
			break;
		}

		// Each period button shows the list panel, hides the level-3 panel, moves the highlight
		// and restarts at level 1. For example, benzhou sets num "2", so later city requests end
		// in "&num=2".
		if (v == benri) {
			xinjiemian.setVisibility(View.VISIBLE);
			sanjicaidan.setVisibility(View.INVISIBLE);
			url = "/YuJingController.do?findYujingCountAllByType&num=1";
			remove();
			add(benri);
			qingqiujibie = "1";
			num = "1";
			// wangluowenti does not use its argument; what gets requested depends only on url and
			// qingqiujibie set above.
			wangluowenti(1);
		}

		if (v == benzhou) {
			xinjiemian.setVisibility(View.VISIBLE);
			sanjicaidan.setVisibility(View.INVISIBLE);
			url = "/YuJingController.do?findYujingCountAllByType&num=2";
			remove();
			add(benzhou);
			qingqiujibie = "1";
			num = "2";
			wangluowenti(20);
		}
		if (v == benyue) {
			xinjiemian.setVisibility(View.VISIBLE);
			sanjicaidan.setVisibility(View.INVISIBLE);
			url = "/YuJingController.do?findYujingCountAllByType&num=3";
			remove();
			add(benyue);
			qingqiujibie = "1";
			num = "3";
			wangluowenti(3);
		}
		if (v == bennian) {
			xinjiemian.setVisibility(View.VISIBLE);
			sanjicaidan.setVisibility(View.INVISIBLE);
			url = "/YuJingController.do?findYujingCountAllByType&num=4";
			remove();
			add(bennian);
			qingqiujibie = "1";
			num = "4";
			wangluowenti(4);
		}

	}

	@SuppressLint("NewApi")
	private void add(TextView textview) {
		// Paints the selected-tab drawable and blue text; remove clears all four buttons first, so
		// only one button stays highlighted.
		Drawable drawable = getResources().getDrawable(R.drawable.textviewstyle);
		textview.setBackground(drawable);
		textview.setTextColor(Color.parseColor("#3887FD"));
	}

	@SuppressLint("NewApi")
	private void remove() {
		benri.setBackground(null);
		benzhou.setBackground(null);
		benyue.setBackground(null);
		bennian.setBackground(null);
		benri.setTextColor(Color.BLACK);
		benzhou.setTextColor(Color.BLACK);
		benyue.setTextColor(Color.BLACK);
		bennian.setTextColor(Color.BLACK);
	}

	/**
	 * A null state from isOpenNetWork is treated as no connection. It only shows a toast and sends
	 * no request, so the screen keeps what it showed before.
	 */
	public void wangluowenti(int num) {
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(this);
		String netState = netUtil.isOpenNetWork();
		if (netState != null) {
			loadCounts();
		} else {
			wangluo();
		}
	}

	public void wangluo() {
		Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask skips onPostExecute, so its reply never reaches this destroyed
		// screen's views; the loading HUD it would have dismissed is dismissed here.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
			SimpleHUD.dismiss();
			SimpleHUD.context = null;
		}
	}

	/**
	 * The request uses the url field as it stands when doInBackground runs. Callers must set url
	 * and qingqiujibie first; the reply is drawn at that level. Only the newest task is kept for
	 * onDestroy to cancel.
	 */
	private void loadCounts() {
		SimpleHUD.showLoadingMessage(DisrepActivity.this, "正在加载...", true);
		// Captured when the task is built, so a later click that changes qingqiujibie cannot
		// change the level this reply is drawn at.
		final String level = qingqiujibie;
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... params) {
				return MyNetClient.getInstance().doGet(url);
			}

			@Override
			protected void onPostExecute(String result) {
				// A null or "[]" reply only toasts. A result code of "0" hides both panels. Any
				// other code promotes the level and calls shezhi, but shezhi draws only when the
				// code is "1".
				if (result == null || "[]".equals(result)) {
					wangluo();
				} else {
					if (!DisrepCountJieX.getE(result).equals("0")) {
						jibie = level;
						shezhi(result);
					} else {
						xinjiemian.setVisibility(View.GONE);
						sanjicaidan.setVisibility(View.GONE);
					}
				}
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
			}

			@Override
			protected void onCancelled() {
				super.cancel(true);
			}
		};
		task.execute();
	}

	public void shezhi(String result) {
		// The first parsed entry carries the total and the rest are rows. For example, entries
		// (12), (A, 5), (B, 7) give the header "上传灾情共12条" and two list rows.
		if(DisrepCountJieX.getE(result).equals("1")){
			List<DisrepCoune> cous = DisrepCountJieX.findAllCountT(result);
			String total = cous.get(0).getCount();
			if (jibie.equals("1")) {
			xinjiemian_one.setText("上传灾情共" + total + "条");
			data = new ArrayList<HashMap<String, Object>>();
			for (int i = 1; i < cous.size(); i++) {
				HashMap<String, Object> map = new HashMap<>();
				map.put("shu", cous.get(i).getCount());
				map.put("ming", cous.get(i).getType());
				data.add(map);
			}
			mesAdapter = new MesAdapter();
			xinjiemian_list.setAdapter(mesAdapter);
		} else if (jibie.equals("2")) {
			xinjiemian_one.setText(erjiming + total + "条");
			data = new ArrayList<HashMap<String, Object>>();
			for (int i = 1; i < cous.size(); i++) {
				HashMap<String, Object> map = new HashMap<>();
				map.put("shu", cous.get(i).getCount());
				map.put("ming", cous.get(i).getType());
				data.add(map);
			}
			mesAdapter = new MesAdapter();
			xinjiemian_list.setAdapter(mesAdapter);
		} else if (jibie.equals("3")) {
			// Level 3 takes its title count from the level-2 row that was tapped, not from this
			// reply. Its counts are read at indexes 0, 1, 3, 2, so line3 shows entry 3 and line4
			// shows entry 2, and the reply needs at least four entries or get throws.
			xinjiemian.setVisibility(View.INVISIBLE);
			sanjicaidan.setVisibility(View.VISIBLE);
			sanji_biaoti.setText(sanjiming + sanjixianshitiao + "条");
			line1.setText(cous.get(0).getCount() + "条");
			line2.setText(cous.get(1).getCount() + "条");
			line3.setText(cous.get(3).getCount() + "条");
			line4.setText(cous.get(2).getCount() + "条");
		}
		// Set again on every draw and reads jibie at tap time, so a tap acts for the level
		// currently drawn. At level 3 a tap does nothing.
		xinjiemian_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> l, View v,
							int position, long id) {
						if (jibie.equals("1")) {
							// The level moves up only when the reply is drawn, so a second tap
							// before it, or a tap after a failed reply, stays at this level.
							qingqiujibie = "2";
							erjiming = data.get(position).get("ming")
									.toString();
							// num carries the chosen period into the city request, so drill-down
							// stays within that period.
							url = "/YuJingController.do?findYujingCountByCity&city="
									+ erjiming + "&num=" + num;
							loadCounts();
						} else if (jibie.equals("2")) {
							qingqiujibie = "3";
							sanjiming = data.get(position).get("ming").toString();
							sanjixianshitiao = data.get(position).get("shu").toString();
							url = "/YuJingController.do?findYujingCount&city="
									+ sanjiming + "&num=" + num;
							loadCounts();
						}
					}
				});
	 }
	}

	/**
	 * Each of the four methods sends num as an int and the level-3 name, which stays null until a
	 * level-2 row has been tapped. Type "1" opens ShangChuanImage_MainActivity; types "2", "4" and
	 * "3" open Leader_Dis_Activity.
	 */
	public void shangchuantupian(View v) {
		Intent intent = new Intent();
		intent.putExtra("type", "1");// 设置传递的参数
		intent.putExtra("num", Integer.parseInt(num));
		intent.putExtra("city", sanjiming);
		intent.setClass(this, ShangChuanImage_MainActivity.class);
		startActivity(intent);
	}

	public void shangchuanshipin(View v) {
		Intent intent = new Intent();
		intent.putExtra("type", "2");// 设置传递的参数
		intent.putExtra("num", Integer.parseInt(num));
		intent.putExtra("city", sanjiming);
		intent.setClass(this, Leader_Dis_Activity.class);
		startActivity(intent);
	}

	public void shangchuanwenzi(View v) {
		Intent intent = new Intent();
		intent.putExtra("type", "4");// 设置传递的参数
		intent.putExtra("num", Integer.parseInt(num));
		intent.putExtra("city", sanjiming);
		intent.setClass(this, Leader_Dis_Activity.class);
		startActivity(intent);
	}

	public void shangchuanyuyin(View v) {
		Intent intent = new Intent();
		intent.putExtra("type", "3");// 设置传递的参数
		intent.putExtra("num", Integer.parseInt(num));
		intent.putExtra("city", sanjiming);
		intent.setClass(this, Leader_Dis_Activity.class);
		startActivity(intent);
	}

	/**
	 * Reads the activity's data field directly, so shezhi builds a new adapter whenever it
	 * replaces data. getCount returns 0 while data is still null.
	 */
	class MesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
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
			HashMap<String, Object> map = data.get(position);
			// Inflates a fresh row on every call without reusing convertView. Each row shows the
			// name, then the count, then "条".
			View view = getLayoutInflater().inflate(
					R.layout.fragment_warning_list, null);
			TextView title = (TextView) view.findViewById(R.id.yujing_ming);
			title.setTextColor(Color.BLACK);
			title.setText(map.get("ming").toString() + map.get("shu").toString()
					+ "条");
			return view;
		}
	}

}
