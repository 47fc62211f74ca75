/*
 * Shows a page-by-page list of uploaded disaster reports of one kind, fetched over Retrofit, and
 * opens a report's detail screen when a row is tapped. onCreate reads the kind and a count from
 * the intent and starts the first request, then sets up the list and a two-way swipe layout. Each
 * request carries a mode. Its callback merges the returned rows into the shared titles list and
 * posts that mode to mHandler, which stops the spinner, refreshes the adapter and scrolls. Pulling
 * down reloads page 1 and pulling up asks for the next page.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.DisrepVO;
import com.soltenix.cfdweather.function.weather.statisticalfunction.service.Leader_disrepService;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 领导灾情列表界面，点击该页面进入列表，点击单一列表，进入灾情发生信息界面
 */
public class Leader_Dis_Activity extends BaseActivity implements AdapterView.OnItemClickListener,
		SwipyRefreshLayout.OnRefreshListener {
	private TextView title;
	private ListView list;
	private ListAdapter listadapter;
	private SwipyRefreshLayout swipyRefreshLayout;
	private static final int REFRESH_COMPLETE = 0;
	private static final int LOAD_COMPLETE = 1;
	private static final int LOAD_Ok = 2;
	/**
	 * Next page to ask for, counted from 1. It is raised before a pull-up request and lowered
	 * again when that request fails or brings no rows.
	 */
	private int page = 1;
	/**
	 * Page size sent with every request.
	 */
	private int rows = 20;
	private String type;
	/**
	 * Value of the "num" extra, 0 when it is absent, sent as the first request parameter.
	 */
	private int time;
	/**
	 * Rows the adapter reads directly through this field, so ListAdapter keeps no copy of its own.
	 */
	private List<DisrepVO> titles;
	/**
	 * Receives the mode the request callback posts after it has updated titles, so the view work
	 * follows the data change.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_COMPLETE: {
					swipyRefreshLayout.setRefreshing(false);
					listadapter.notifyDataSetChanged();
					list.setSelection(0);
				}
					break;
				case LOAD_COMPLETE: {
					swipyRefreshLayout.setRefreshing(false);
					listadapter.notifyDataSetChanged();
					// Scrolls toward the end of the list, where a pull-up appends its rows.
					list.setSelection(titles.size());
				}
					break;
				case LOAD_Ok: {
					// First load that brought rows: the adapter only exists from here on, so it is
					// attached now rather than in init(). A pull that brought them stops here.
					swipyRefreshLayout.setRefreshing(false);
					list.setAdapter(listadapter);
					listadapter.notifyDataSetChanged();
				}
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader__dis__video);
		// Besides setting the title, this starts the first request (mode LOAD_Ok, page 1). The
		// list, titles and swipe layout that the request later uses are made in init(), which runs
		// right after.
		getType();

		init();
	}

	private void getType() {

		title = (TextView) this.findViewById(R.id.leader_dis_title);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		time = intent.getIntExtra("num", 0);

		// Only kinds 2, 3 and 4 get a title here; any other value keeps the layout's own title.
		if ("2".equals(type)) {
			title.setText("上传视频列表");
		}
		if ("3".equals(type)) {
			title.setText("上传语音列表");
		}
		if ("4".equals(type)) {
			title.setText("上传文字列表");
		}

		// 检查网络异常
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(this);
		String netState = netUtil.isOpenNetWork();
		// A null state means no network, so no request is made and the list stays empty until the
		// user pulls.
		if (netState != null) {
			getinfoBynet(LOAD_Ok, page);
		} else {
			Utils.showToast(this, "网络出现异常，请及时检查");
		}
	}

	private void init() {

		list = (ListView) this.findViewById(R.id.list_leader_dis);
		titles = new ArrayList<DisrepVO>();
		list.setOnItemClickListener(this);
		swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		addSwipeRefreshLayout();

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), Leader_dis_CellActivity.class);
		// The id goes over as a string because the detail screen reads it with getString. type is
		// passed on so that screen picks its title and media kind.
		intent.putExtra("id", "" + titles.get(position).getId());
		intent.putExtra("type", type);
		startActivity(intent);
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return titles == null ? 0 : titles.size();
		}

		@Override
		public Object getItem(int position) {
			return titles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewholder = null;
			// Rows are recycled. A new view is inflated, with its two text views cached in a
			// ViewHolder tag, only when the list has no view to reuse.
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.activity_leader__dis_cell, null);
				viewholder.text = (TextView) convertView
						.findViewById(R.id.leader_dis_title);
				viewholder.time = (TextView) convertView
						.findViewById(R.id.leader_dis_time);

				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}

			DisrepVO vo = titles.get(position);
			viewholder.text.setText(vo.getName());
			viewholder.time.setText(vo.getTime());
			return convertView;
		}

		public class ViewHolder {
			public TextView text;
			public TextView time;
		}

	}

	public void finishthis(View view) {
		finish();
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// A pull from the top restarts at page 1 and replaces the rows. A pull from the bottom
		// appends the next page, so from page 2 it requests page 3.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			page = 1;
			getinfoBynet(REFRESH_COMPLETE, page);
		} else {
			page++;
			getinfoBynet(LOAD_COMPLETE, page);
		}
	}

	private void addSwipeRefreshLayout() {
		swipyRefreshLayout.setDistanceToTriggerSync(100);
		// BOTH lets one layout raise both of the refresh directions that onRefresh handles.
		swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		swipyRefreshLayout.setColorSchemeColors(getResources().getColor(
				android.R.color.holo_blue_bright), getResources().getColor(
				android.R.color.holo_orange_light), getResources().getColor(
				android.R.color.holo_green_light));
		swipyRefreshLayout.setOnRefreshListener(this);
	}

	/**
	 * mode decides how the returned rows are merged and which handler message follows. pageNo and
	 * rows are sent as strings together with time and type.
	 */
	private void getinfoBynet(final int mode, int pageNo) {
		NewsAndMessageService service = RetrofitManager.getInstance().getRetrofit().create(NewsAndMessageService.class);
		Call<String> call = service.getDisasterUploadDateByType(time+"",type,pageNo+"",rows+"");
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// A null or empty body leaves the list as it was; it is a failed request, handled as
				// in onFailure.
				if (response.body()!=null&&!"".equals(response.body())){
					List<DisrepVO> rep = Leader_disrepService.getInstance().switchRows(response.body());

					if (rep.size() > 0) {
						if (mode == LOAD_Ok || listadapter == null) {
							// The list is replaced outright here, also for a pull when the first
							// load brought nothing. Later modes edit this same list in place, so
							// the adapter keeps reading it.
							titles = rep;
							listadapter = new ListAdapter();
							mHandler.sendEmptyMessage(LOAD_Ok);
						} else if (mode == REFRESH_COMPLETE) {
							titles.clear();
							titles.addAll(rep);
							mHandler.sendEmptyMessage(REFRESH_COMPLETE);
						} else if (mode == LOAD_COMPLETE) {
							titles.addAll(rep);
							mHandler.sendEmptyMessage(LOAD_COMPLETE);
						}
					} else {
						// An empty page gives back the page number. A pull-up that raised page
						// from 2 to 3 and brings nothing sets it back to 2, so the next pull-up
						// asks for page 3 again.
						page--;
						swipyRefreshLayout.setRefreshing(false);
						Toast.makeText(Leader_Dis_Activity.this, "暂无更多信息",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// A null or empty body takes the failure path, which does not read the null
					// Throwable.
					onFailure(call, null);
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// A failed pull-up gives its page back, so the next pull-up asks for it again.
				if (mode == LOAD_COMPLETE) {
					page--;
				}
				swipyRefreshLayout.setRefreshing(false);
				Utils.showToast(Leader_Dis_Activity.this, "网络出现异常，请及时检查");
			}
		});

	}

}
