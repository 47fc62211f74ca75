package com.soltenix.cfdweather.function.weather.warning.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout.OnRefreshListener;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.warning.adapter.AllServerInfoAdapter;
import com.soltenix.cfdweather.function.weather.warning.entity.AllServerInfoEnt;
import com.soltenix.cfdweather.function.weather.warning.service.ServiceInformation;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through service messages ROWS at a time. Pulling down reloads page 1 and pulling up
 * appends the next page.
 */
public class AllServerInfoActivity extends BaseActivity implements OnRefreshListener {

	private ImageView ivReturn;
	private ListView listView;
	private AllServerInfoAdapter adapter;
	private String userId;
	private SwipyRefreshLayout swipyRefreshLayout;
	//每页的条数
	private final int ROWS = 20;
	//当前页数
	private int pages = 1;
	/**
	 * dataList holds only the latest page. shownList is the list the adapter shows.
	 */
	private List<AllServerInfoEnt> dataList = new ArrayList<AllServerInfoEnt>();
	private List<AllServerInfoEnt> shownList = new ArrayList<AllServerInfoEnt>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_serverinfo_layout);
		initView();
		binDingListener();
		getinfomation();
		getAllServerInfo(LOAD_Ok,1);
	}

	private void binDingListener() {
		ivReturn.setOnClickListener(click);
		listView.setOnItemClickListener(itemClickListener);
		
	}

	private void initView() {
		ivReturn = (ImageView) findViewById(R.id.iv_return);
		listView = (ListView) findViewById(R.id.listview);
		swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		addSwipeRefreshLayout();
		// The list has an adapter from the start, so a pull after a first load that failed or found
		// nothing has one to refresh.
		adapter = new AllServerInfoAdapter(AllServerInfoActivity.this, shownList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	// mode 2初始化  0 刷新 1加载更多
	private void getAllServerInfo(final int mode,final int page) {
		// mode chooses how the page is merged: 2 builds a new adapter, 0 replaces the shown rows, 1
		// appends them. page and ROWS are sent as strings.
		SimpleHUD.showLoadingMessage(AllServerInfoActivity.this, "正在加载...", true); 
		NewsAndMessageService service = RetrofitManager.getInstance().getRetrofit().create(NewsAndMessageService.class);
		Call<String> call = service.getAllService(userId,""+page, ""+ROWS);
		call.enqueue(new Callback<String>() {
			
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				SimpleHUD.dismiss();
				// Drops SimpleHUD's static reference to this activity.
				SimpleHUD.context = null;
				// A missing or empty body only shows a toast and leaves the shown rows unchanged.
				if(response.body()==null||"".equals(response.body())){
					Toast.makeText(AllServerInfoActivity.this, "暂无服务信息", Toast.LENGTH_SHORT)
					.show();
				}else{
					dataList = ServiceInformation.getList(response.body());
					if(dataList.size()>0){//如果有服务信息
						if(mode==LOAD_Ok){
							// From here on the adapter is bound to this list object, so modes 0
							// and 1 must change it in place with clear and addAll.
							shownList = dataList;
							adapter = new AllServerInfoAdapter(AllServerInfoActivity.this, shownList);
							// UI work goes through mHandler; the codes 2, 0 and 1 match LOAD_Ok,
							// REFRESH_COMPLETE and LOAD_COMPLETE.
							mHandler.sendEmptyMessage(LOAD_Ok);
						}else if(mode==REFRESH_COMPLETE){//刷新
							shownList.clear();
							shownList.addAll(dataList);
							mHandler.sendEmptyMessage(REFRESH_COMPLETE);
						}else if(mode==LOAD_COMPLETE){//加载更多
							shownList.addAll(dataList);
							mHandler.sendEmptyMessage(LOAD_COMPLETE);
							// onResume asks for the pages again one after another.
							if(page<pages){
								getAllServerInfo(LOAD_COMPLETE,page+1);
							}
						}
					}else{//没有服务信息
						// An empty page undoes the increment made in onRefresh. For example, if
						// page 3 returns nothing, pages goes back to 2 and the next pull asks for
						// 3 again.
						pages--;
						swipyRefreshLayout.setRefreshing(false);
						Toast.makeText(AllServerInfoActivity.this, "暂无更多服务信息", Toast.LENGTH_SHORT)
								.show();
					}
					
				}
				
			}
			
			@Override
			public void onFailure(Call<String> call, Throwable t) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				swipyRefreshLayout.setRefreshing(false);
				// Only the pages before the one that failed are shown, so the next pull-up asks for
				// it again.
				if(mode==LOAD_COMPLETE){
					pages=page-1;
				}
				Toast.makeText(AllServerInfoActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT)
				.show();
			}
		});
	}
	
	private void getinfomation() {
		// Empty string when no user id is stored, and it is still sent with the request.
		userId = getApplicationContext().getApplicationContext()
				.getSharedPreferences("login_usernames", Activity.MODE_PRIVATE)
				.getString("userinfoId", "");
		
	}

	OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_return:
				AllServerInfoActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	private static final int REFRESH_COMPLETE = 0;
	private static final int LOAD_COMPLETE = 1;
	private static final int LOAD_Ok = 2;

	/**
	 * Codes 0 and 1 call the adapter that initView made, or the one the last mode-2 response made.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH_COMPLETE:
				swipyRefreshLayout.setRefreshing(false);
				adapter.notifyDataSetChanged();
				listView.setSelection(0);
				break;
			case LOAD_COMPLETE:
				swipyRefreshLayout.setRefreshing(false);
				adapter.notifyDataSetChanged();
				// Selecting the row count scrolls to the end after appending.
				listView.setSelection(shownList.size());
				break;
			case LOAD_Ok:
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Any direction other than TOP counts as load-more. pages is incremented before the
		// request, so it always holds the last page asked for.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			pages = 1;
			getAllServerInfo(REFRESH_COMPLETE,pages);
		} else {
			pages++;
			getAllServerInfo(LOAD_COMPLETE,pages);
		}
	}

	private void addSwipeRefreshLayout() {
		swipyRefreshLayout.setDistanceToTriggerSync(100);
		swipyRefreshLayout
				.setDirection(SwipyRefreshLayoutDirection.BOTH);
		swipyRefreshLayout
				.setColorSchemeColors(getResources().getColor(
						android.R.color.holo_blue_bright),
						getResources()
								.getColor(android.R.color.holo_orange_light),
						getResources()
								.getColor(android.R.color.holo_green_light));
		swipyRefreshLayout.setOnRefreshListener(this);
	}

	OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.putExtra("jinggao", "jiechu");
			intent.putExtra("id", shownList.get(position).getId() + "");
			intent.putExtra("obj", shownList.get(position));
			intent.setClass(getApplicationContext(),
					Home_JingBao_MainActivity.class);
			startActivity(intent);
			
			// "2" marks the item read in this row's text colors, and changState tells the server.
			shownList.get(position).setState("2");//点击后设置状态为已读
			changState(shownList.get(position).getId());
			TextView new_title1=(TextView)view.findViewById(R.id.new_title1);
			TextView	tv_new_time=(TextView)	view.findViewById(R.id.tv_new_time);
			new_title1.setTextColor(Color.BLACK);
			tv_new_time.setTextColor(Color.BLACK);
			
			shownList.clear();
			adapter.notifyDataSetChanged();
		}
	};
	//改变服务信息的状态
			public void  changState(String	position){
				
				//参数设置
				NewsAndMessageService service = RetrofitManager.getInstance().getRetrofit().create(NewsAndMessageService.class);   
				 // Both callbacks are empty, so the outcome is never checked.
				 Call<String> call = service.changeServiceRead(position,userId);
				 
				 call.enqueue(new Callback<String>() {

						@Override
						public void onResponse(Call<String> call,
								Response<String> response) {

						}

						@Override
						public void onFailure(Call<String> call, Throwable t) {
						}
				 	});
	}

	@Override
	protected void onResume() {
		// When pages is above 1, the rows shown are dropped and pages 1 through pages are requested
		// again in append mode, each once the one before it has come, so they keep their order.
		if(pages==1){//第一页
			getAllServerInfo(LOAD_Ok,pages);
		}else if(pages>1){
			shownList.clear();
			adapter.notifyDataSetChanged();
			getAllServerInfo(LOAD_COMPLETE,1);
		}
		
		
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		
	}
}
