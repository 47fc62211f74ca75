/*
 * Shows the signed-in user's alarm entries as a paged, searchable list that supports
 * pull-to-refresh and load-more, and opens a detail screen when an entry is tapped. loadAlarms
 * sends the current page, the page size, the user id and the search text to the server. It parses
 * the reply into the shared data list, sorts it by type and posts a code to mHandler, which
 * updates the list view. The data list, page counter and search box are shared by the network
 * callbacks, the adapter and the click and key handlers. onDestroy sets data to null so that late
 * callbacks can detect a closed screen.
 */
package com.soltenix.cfdweather.function.person.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.farm.news.service.KaoYanNewsservice;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.person.entity.YuJingEntity;
import com.soltenix.cfdweather.function.person.service.User_Yujing_Service;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.MyProgressDialog;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RefreshListView;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YuJing_Main_Activity extends BaseActivity implements RefreshListView.OnRefreshListener,
		RefreshListView.OnLoadMoreListener {
	/**
	 * Each code sent to mHandler and passed to loadAlarms picks how a reply is merged: LOAD_Ok
	 * appends and attaches the adapter the first time, REFRESH_COMPLETE replaces, LOAD_COMPLETE
	 * appends a further page.
	 */
	private static final int LOAD_COMPLETE = 1;
	private static final int REFRESH_COMPLETE = 0;
	private static final int LOAD_Ok = 2;
	private static final int SEARCH = 3;
	private RefreshListView mListView;
	private List<YuJingEntity> data;
	private NewsAdapter newsAdapter;
	/**
	 * Stays true until the first LOAD_Ok reply is handled, so the adapter is attached only once.
	 */
	private boolean isFirst = true;
	private int ROWS = 10;
	/**
	 * One-based page number, reset to 1 on refresh and search and incremented on load-more.
	 */
	private int page = 1;
	private TextView sousuo,AllYiDu;
	private EditText etSearch;
	private String UserId;
	MyProgressDialog pb;
	private int mCount = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yujing);
		init();
		wangluowenti();
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int pos, long id) {
						Intent intent = new Intent();
						intent.setClass(YuJing_Main_Activity.this, YuJing_XiangXi_Activity.class);
						// The code treats list position 1 as data[0], so every lookup subtracts
						// one.
						intent.putExtra("content",data.get(pos - 1).getInfo());
						intent.putExtra("id",data.get(pos - 1).getId());
						intent.putExtra("type",data.get(pos - 1).getType());
						// Setting the type to "0" before the detail screen opens marks the entry
						// as read locally, and onStart then re-sorts it below the unread entries.
						data.get(pos - 1).setType("0");
						startActivityForResult(intent, 11);
					}
				});
	}
	public void wangluowenti(){
		NetWorkAndGpsUtil netUtil=new NetWorkAndGpsUtil(this);
		String netState=netUtil.isOpenNetWork();
		// A non-null network state counts as online.
		if (netState!=null){
			loadAlarms(LOAD_Ok);
		}else {
			wangluo();
		}
	}
	//查询全部预警   传递 page/rows/userinfoId/搜索内容
	private void loadAlarms(final int what) {
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		String info=etSearch.getText().toString();
		NewsAndMessageService service = RetrofitManager.getInstance()
				.getRetrofit().create(NewsAndMessageService.class);
		Call<String> call = null;
		// All four arguments are sent as strings, and the search text is read when the request is
		// made, so an empty box sends an empty filter.
		call = service.getAlarmInfo(page + "", ROWS + "", UserId + "",info);
		call.enqueue(new Callback<String>() {

			@Override
			public void onResponse(Call<String> call,
								   Response<String> response) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				// data is null once the screen is destroyed
				if (response.body() == null || "null".equals(response.body()) || data == null) {
					return;
				}
				String resultE = KaoYanNewsservice.getE(response.body());

				// A result code of "0" or empty leaves the list unchanged and only stops both
				// loading indicators.
				if (resultE.equals("0") || "".equals(resultE)) {
					mListView.setOnLoadMoreComplete();
					mListView.setOnRefreshComplete();
					return;
				}
				List<YuJingEntity> chaxunList = User_Yujing_Service
						.getYuJingList_byresult(response.body());
				if (what == LOAD_Ok) {
					data.addAll(chaxunList);
					sortDate();
					mHandler.sendEmptyMessage(LOAD_Ok);
				} else if (what == REFRESH_COMPLETE) {
					data.clear();
					data.addAll(chaxunList);
					sortDate();
					mHandler.sendEmptyMessage(REFRESH_COMPLETE);
				} else if (what == LOAD_COMPLETE) {
					data.addAll(chaxunList);
					sortDate();
					mHandler.sendEmptyMessage(LOAD_COMPLETE);
				}

			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				mListView.setOnLoadMoreComplete();
				mListView.setOnRefreshComplete();
				if (what == LOAD_COMPLETE) {
					// Rolling the page back means the next load-more asks for the same page again,
					// so after a failure with page 3 the counter returns to 2 and the retry
					// requests 3.
					page -= 1;
				}
				wangluo();
			}
		});

	}

	public void wangluo() {
		Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}

	public void xinwen_finish(View view) {
		finish();
	}

	private void wangluowenti1() {
		boolean online = Utils.isOnline(this);
		if (online) {
			markAllRead();
		} else {
			wangluo();
		}
	}

	// 全部已读
	private void markAllRead() {
		SimpleHUD.showLoadingMessage(this, "正在加载...", false);
		NewsAndMessageService service = RetrofitManager.getInstance().getRetrofit().create(NewsAndMessageService.class);
		Call<String> call = null;
		call = service.changeAlarmAllRead(UserId + "");

		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				if (response.body() == null || "null".equals(response.body()) || data == null) {
					return;
				}
				// Only a result code of "1" clears the unread state locally, by setting every
				// loaded entry's type to "0".
				if (KaoYanNewsservice.getE(response.body()).equals("1")) {
					for (int i = 0; i < data.size(); i++) {
						data.get(i).setType("0");
					}
					newsAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				wangluo();
			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (data != null) {
			data.clear();
			// Once this is null, any response still in flight returns early instead of touching
			// the list.
			data = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Redraws so that the type change made before the detail screen opened is shown.
		newsAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible, including after returning from the detail
		// screen, so that entries read there move down.
		sortDate();
		newsAdapter.notifyDataSetChanged();
	}

	private void sortDate() {
		// Sorts by type string in descending order, so types such as "1" come before "0" and
		// unread entries sit on top. Collections.sort is stable, so entries with the same type
		// keep the server's order.
		Collections.sort(data, new Comparator<YuJingEntity>() {

			@Override
			public int compare(YuJingEntity lhs, YuJingEntity rhs) {
				return rhs.getType().compareTo(
						lhs.getType());
			}
		});
	}

	private void init() {
		sousuo = (TextView) findViewById(R.id.sousuo);
		sousuo.setOnClickListener(this);
		etSearch = (EditText) findViewById(R.id.etSearch);
		etSearch.setOnKeyListener(keyListener);
		AllYiDu = (TextView) findViewById(R.id.AllYiDu);
		AllYiDu.setOnClickListener(this);
		newsAdapter = new NewsAdapter();
		mListView = (RefreshListView) findViewById(R.id.listview);
		data = new ArrayList<YuJingEntity>();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadMoreListener(this);
		SharedPreferences prefs = getSharedPreferences("login_usernames",
				Context.MODE_PRIVATE);
		// The user id is read from the "login_usernames" preferences and sent with every request.
		UserId = prefs.getString("userinfoId", "");
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadAlarms(REFRESH_COMPLETE);
	}

	@Override
	public void onLoadMore() {
		page += 1;
		loadAlarms(LOAD_COMPLETE);
	}

	// 刷新--加载--搜索三个功能的handler
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_COMPLETE:
					mListView.setOnRefreshComplete();
					newsAdapter.notifyDataSetChanged();
					mListView.setSelection(0);
					break;
				case LOAD_COMPLETE:
					mListView.setOnLoadMoreComplete();
					newsAdapter.notifyDataSetChanged();
					// Selecting the last index scrolls to the end, where the new page was
					// appended.
					mListView.setSelection(data.size());
					break;
				case LOAD_Ok:
					if (isFirst) {
						mListView.setAdapter(newsAdapter);
						newsAdapter.notifyDataSetChanged();
						isFirst = false;
					} else {
						newsAdapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
			}
		}
	};

	class NewsAdapter extends BaseAdapter {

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
			ViewHolder viewholder;
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.listview_new_cell, null);
				viewholder.news_title = (TextView) convertView
						.findViewById(R.id.new_title1);
				viewholder.tv_new_time = (TextView) convertView
						.findViewById(R.id.tv_new_time);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			YuJingEntity news = data.get(position);
			SpannableString s = new SpannableString(news.getInfo());
			// 搜索词按字面匹配高亮
			Pattern p = Pattern.compile(Pattern.quote(etSearch.getText().toString()));
			Matcher m = p.matcher(s);
			while (m.find()) {
				int start = m.start();
				int end = m.end();
				s.setSpan(new ForegroundColorSpan(Color.BLUE), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			SpannableString ss = new SpannableString(news.getTime());
			// The same literal highlighting is applied to the time text.
			Pattern pp = Pattern.compile(Pattern.quote(etSearch.getText().toString()));
			Matcher mm = pp.matcher(ss);
			while (mm.find()) {
				int start = mm.start();
				int end = mm.end();
				ss.setSpan(new ForegroundColorSpan(Color.BLUE), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// A type of "0" is drawn in black and any other type in red.
			if (news.getType().equals("0")) {
				viewholder.news_title.setTextColor(Color.BLACK);
				viewholder.tv_new_time.setTextColor(Color.BLACK);
			} else {
				viewholder.news_title.setTextColor(Color.RED);
				viewholder.tv_new_time.setTextColor(Color.RED);
			}
			viewholder.news_title.setText(s);
			viewholder.tv_new_time.setText(ss);
			return convertView;
		}

		public class ViewHolder {

			public TextView news_title;

			private TextView tv_new_time;

		}
	}


	@Override
	public void onClick(View v) {
		if (v == AllYiDu) {
			// 全部已读
			wangluowenti1();
		}
		if (v == sousuo){
			// A search starts over from page 1 with an empty list, and the results arrive through
			// the LOAD_Ok path.
			page = 1;
			data.clear();
			newsAdapter.notifyDataSetChanged();
			wangluowenti();
		}
	}

	View.OnKeyListener keyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Checking for ACTION_DOWN makes one Enter press start one search instead of two.
			// Returning false lets the EditText handle the key as well.
			if (event.getAction()== KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_ENTER == keyCode) {
				page = 1;
				data.clear();
				newsAdapter.notifyDataSetChanged();
				wangluowenti();
			}
			return false;
		}
	};
}
