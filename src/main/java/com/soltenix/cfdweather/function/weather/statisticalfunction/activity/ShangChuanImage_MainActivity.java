/*
 * Shows a paged grid of items fetched with fileType 1 and the "num" passed in the starting intent,
 * with pull-down refresh and pull-up paging. onCreate reads num, wires the grid and the swipe
 * layout, then loads page 1 if a network is open. findImages fetches one page of rows items in the
 * background. Depending on the mode, it replaces allDate, clears and refills it, or appends to it,
 * then messages mHandler, which rebuilds the grid adapter over allDate and stops the refresh
 * indicator. Tapping a cell opens Leader_dis_CellActivity with that item's id.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.adapter.ImageGridViewAdapter_shangchuan;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.DisrepVO;
import com.soltenix.cfdweather.function.weather.statisticalfunction.service.Leader_disrepService;
import com.soltenix.cfdweather.function.weather.statisticalfunction.utils.Furit_GridView;
import com.soltenix.cfdweather.utils.MyNetClient;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShangChuanImage_MainActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {
	private Furit_GridView photos;
	/**
	 * Holds only the last parsed page; allDate holds what the grid shows.
	 */
	private List<DisrepVO> pageImages;
	private int num;
	private String type;
	private String city;
	private com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout swipyRefreshLayout;
	/**
	 * After the first load this is the same list object as the first page's pageImages, since
	 * LOAD_Ok assigns it rather than copying; later modes edit it in place.
	 */
	private List<DisrepVO> allDate = new ArrayList<DisrepVO>();
	private ImageGridViewAdapter_shangchuan adapter;
	/**
	 * Message codes, also used as findImages modes: 0 for pull-down refresh, 1 for pull-up append,
	 * 2 for the initial load.
	 */
	private static final int REFRESH_COMPLETE = 0;
	private static final int LOAD_COMPLETE = 1;
	private static final int LOAD_Ok = 2;
	/**
	 * Page last requested. A pull-up raises it before the request, and an empty or failed reply
	 * lowers it back; for example, from page 2 a pull-up asks for 3, and an empty reply returns
	 * page to 2.
	 */
	private int page = 1;
	/**
	 * Page size, sent as "rows".
	 */
	private int rows = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shang_chuan_image__main);
		Intent intent = getIntent();
		// num defaults to 0 when absent and is sent as "num" with each request.
		num = intent.getIntExtra("num", 0);
		init();
		addListener();
		wangluowenti();
	}

	private void init() {
		photos = (Furit_GridView) findViewById(R.id.myGridView_sc);
		pageImages = new ArrayList<DisrepVO>();
		swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		 addSwipeRefreshLayout();
	}

	private void addListener() {
		photos.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(ShangChuanImage_MainActivity.this,
				Leader_dis_CellActivity.class);
		// The position indexes allDate, which matches the grid because the adapter is built over
		// allDate.
		intent.putExtra("id", allDate.get(position).getId());
		intent.putExtra("type", "1");
		startActivity(intent);

	}

	/**
	 * 先判断是否打开网络连接
	 */
	public void wangluowenti() {
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(this);
		String openNet = netUtil.isOpenNetWork();
		// A non-null value from isOpenNetWork counts as connected.
		if (openNet != null) {
			findImages(LOAD_Ok, 1);
		} else {
			wangluo();
		}

	}

	public void wangluo() {
		Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}

	public void fanhui(View v) {
		finish();
	}

	AsyncTask<String, Long, String> task;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the most recent request can be cancelled, because each findImages call overwrites this
		// field.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
			task.cancel(true);
	}

	private void findImages(final int mode, final int pageNum) {
		task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... params) {
				String url = "/YuJingController.do?getYuJingInfoByPageAndFileType";
				Map<String, String> map = new HashMap<String, String>();
				map.put("fileType", 1 + "");
				map.put("num", num + "");
				map.put("page", pageNum + "");
				map.put("rows", rows + "");
				String result = MyNetClient.getInstance().doGet(url, map);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				// A body is used only if it is non-null, not "null", longer than two characters
				// and does not start with "404". Any other body, such as "[]", counts as a failed
				// request: the indicator stops and a pull-up's page increment is undone.
				if (result != null && !"null".equals(result)
						&& result.length() > 2 && !result.startsWith("404")) {
					pageImages = Leader_disrepService.getInstance()
							.switchRows(result);
					if (pageImages.size() > 0) {

						if (mode == LOAD_Ok) {
							allDate = pageImages;
							mHandler.sendEmptyMessage(LOAD_Ok);
						} else if (mode == REFRESH_COMPLETE) {
							allDate.clear();
							allDate.addAll(pageImages);
							mHandler.sendEmptyMessage(REFRESH_COMPLETE);
						} else if (mode == LOAD_COMPLETE) {
							allDate.addAll(pageImages);
							mHandler.sendEmptyMessage(LOAD_COMPLETE);
						}

					} else {
						// An empty page lowers page whatever the mode.
						page--;
						swipyRefreshLayout.setRefreshing(false);
						Toast.makeText(ShangChuanImage_MainActivity.this,
								"暂无更多信息", Toast.LENGTH_SHORT).show();

					}
				} else {
					if (mode == LOAD_COMPLETE) {
						page--;
					}
					swipyRefreshLayout.setRefreshing(false);
					wangluo();
				}
			}

			@Override
			protected void onCancelled() {
				super.cancel(true);
			}

		};
		task.execute();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A new adapter over allDate is built for every message, so the grid shows the whole
			// list after each load.
			adapter = new ImageGridViewAdapter_shangchuan(
					getApplicationContext(), photos, allDate);
			switch (msg.what) {
			case REFRESH_COMPLETE:
				swipyRefreshLayout.setRefreshing(false);
				break;

			case LOAD_COMPLETE:
				swipyRefreshLayout.setRefreshing(false);
				break;

			default:
				break;
			}
			photos.setAdapter(adapter);

		}

	};
	@Override
	public void onClick(View v) {

	}

	private void addSwipeRefreshLayout() {
		// 设置滑动刷新监听
		// 下拉刷新

		swipyRefreshLayout.setDistanceToTriggerSync(100);

		// BOTH lets a pull at the top and a pull at the bottom each reach onRefresh, where the
		// direction tells them apart.
		swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		swipyRefreshLayout.setColorSchemeColors(getResources().getColor(
				android.R.color.holo_blue_bright), getResources().getColor(
				android.R.color.holo_orange_light), getResources().getColor(
				android.R.color.holo_green_light));

		swipyRefreshLayout.setOnRefreshListener(this);

			
	}
	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// 判断下拉 或者上拉
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			page=1;
			findImages(REFRESH_COMPLETE, page);
		} else {
			page++;
			findImages(LOAD_COMPLETE, page);

		}
	}
}
