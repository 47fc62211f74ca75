/*
 * Shows a paged list of products for the category passed in the "id" extra, fetched from the
 * server ROWS at a time, and opens an image viewer for a tapped entry. init builds the views and
 * an empty adapter. wangluowenti then starts the first load. loadProducts is the one fetch path,
 * and its mode decides how the results land in shownList, which the adapter reads directly.
 * Pulling down reloads page 1 and pulling up asks for the next one, while pages counts how many
 * pages the list holds. Marking one item or all items read clears the list and refetches pages 1
 * through pages in order, and each callback posts to mHandler to redraw the ListView.
 */
package com.soltenix.cfdweather.function.weather.serviceproduct.ui;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.soltenix.cfdweather.function.weather.serviceproduct.entity.qixiang_Products;
import com.soltenix.cfdweather.function.weather.serviceproduct.service.QixiangFuwu_Service;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicefirstActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
	private ListView list;
	private String type, title;
	private List<qixiang_Products> shuju;
	private String userId;
	private SwipyRefreshLayout swipyRefreshLayout;
	private TextView productallread, textView;
	private MesAdapteryufang yufang;
	/**
	 * Backing list of the adapter. The LOAD_Ok mode replaces the reference, while the other modes
	 * and read/allRead change its contents in place.
	 */
	private List<qixiang_Products> shownList = new ArrayList<qixiang_Products>();

	private static final int REFRESH_COMPLETE = 0;
	private static final int LOAD_COMPLETE = 1;
	private static final int LOAD_Ok = 2;
	/**
	 * Count of pages the list holds. A pull-up raises it before asking, an empty or failed page
	 * lowers it again, and read/allRead refetch up to it.
	 */
	private int pages = 1;
	/**
	 * Page size sent with every request.
	 */
	private int ROWS = 20;

	private SharedPreferences setting;
	/**
	 * Message codes match the mode passed to loadProducts. REFRESH_COMPLETE jumps to the top,
	 * LOAD_COMPLETE scrolls toward the end of the grown list, and LOAD_Ok attaches the adapter
	 * built by the first successful load.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_COMPLETE:
					swipyRefreshLayout.setRefreshing(false);
					yufang.notifyDataSetChanged();
					list.setSelection(0);
					break;
				case LOAD_COMPLETE:
					swipyRefreshLayout.setRefreshing(false);
					yufang.notifyDataSetChanged();
					list.setSelection(shownList.size());
					break;
				case LOAD_Ok:
					// loadProducts built a fresh adapter for this mode, so it has to be attached
					// again before it can redraw.
					list.setAdapter(yufang);
					yufang.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicefirst);
		Intent intent = getIntent();
		// Becomes the category sent with every page request and with allRead.
		type = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		// init must come first, because loadProducts and its callbacks use swipyRefreshLayout,
		// list and yufang.
		init();
		wangluowenti();
	}

	public void init() {
		textView = (TextView) findViewById(R.id.fuwu_title);
		textView.setText(title);
		list = (ListView) findViewById(R.id.list_qixiangfuwu);
		// The list has an adapter from the start, so a pull after a first load that failed or found
		// nothing has one to refresh.
		yufang = new MesAdapteryufang();
		list.setAdapter(yufang);
		setting = this.getSharedPreferences("login_usernames", 0);
		// A missing login entry gives an empty user id, and requests still go out with it.
		userId = setting.getString("userinfoId", "");
		productallread = (TextView) findViewById(R.id.productallread);
		productallread.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				allRead();
			}
		});
		swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		addSwipeRefreshLayout();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (id != -1) {
					// The tap marks the item read first. read answers asynchronously, so the lines
					// below still see the current shownList.
					read(shownList.get(position).getPro_id());
					if (shownList.get(position).getPro_ImgName() == null ||
							"null".equals(shownList.get(position).getPro_ImgName().trim())) {
						Toast.makeText(ServicefirstActivity.this, "暂无资料", Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent();
						// "img" and "tu" carry the same string, and ServicelastActivity reads only
						// "tu".
						intent.putExtra("id", shownList.get(position).getPro_id());
						intent.putExtra("img", shownList.get(position).getPro_ImgName());
						intent.putExtra("tu", shownList.get(position).getPro_ImgName());
						intent.setClass(ServicefirstActivity.this, ServicelastActivity.class);
						ServicefirstActivity.this.startActivity(intent);
					}
				}
			}
		});
	}

	private void addSwipeRefreshLayout() {
		//设置下拉
		swipyRefreshLayout.setDistanceToTriggerSync(100);
		// Set the top or bottom
		swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		// Set the color of the refresh control
		swipyRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
				getResources().getColor(android.R.color.holo_orange_light), getResources().getColor(android.R.color.holo_green_light));
		// Register the refresh listener
		swipyRefreshLayout.setOnRefreshListener(this);
	}

	public void wangluowenti() {
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(this);
		SimpleHUD.showLoadingMessage(this, "正在加载", true);
		String netState = netUtil.isOpenNetWork();
		if (netState != null) {
			if (type != null || type != "") {
				// The first load uses LOAD_Ok, which replaces the list and the adapter with page
				// 1.
				loadProducts(LOAD_Ok, 1);
			}
		} else {
			wangluo();
		}
	}

	public void wangluo() {
		Toast.makeText(ServicefirstActivity.this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Requests page `page` for type and userId. LOAD_Ok replaces shownList and the adapter,
	 * REFRESH_COMPLETE swaps the contents in place, and LOAD_COMPLETE appends and, while page is
	 * below pages, chains a request for the next page.
	 */
	private void loadProducts(final int mode, final int page) {
		SimpleHUD.showLoadingMessage(this, "正在加载", true);
		NewsAndMessageService service = RetrofitManager.getInstance().getRetrofit().create(NewsAndMessageService.class);
		Call<String> call = service.getMessagePage("1", userId, page + "", ROWS + "", type);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				swipyRefreshLayout.setRefreshing(false);
				// An empty body, "" or "null" is dropped with no message; the HUD and the refresh
				// indicator have already been stopped.
				if (response.body() != null && !"".equals(response.body()) && !"null".equals(response.body())) {
					String e = QixiangFuwu_Service.getE(response.body());
					// getE extracts a status from the body, and only "1" is treated as data.
					if (e.equals("1")) {
						shuju = QixiangFuwu_Service.getProductsByresult(response.body());
						if (shuju.size() > 0) {
							if (mode == LOAD_Ok) {
								// shownList and shuju now refer to the same list object.
								shownList = shuju;
								yufang = new MesAdapteryufang();
								mHandler.sendEmptyMessage(LOAD_Ok);
							} else if (mode == REFRESH_COMPLETE) {
								shownList.clear();
								shownList.addAll(shuju);
								mHandler.sendEmptyMessage(REFRESH_COMPLETE);
							} else if (mode == LOAD_COMPLETE) {
								shownList.addAll(shuju);
								mHandler.sendEmptyMessage(LOAD_COMPLETE);
								// read and allRead fetch the pages again one after another.
								if (page < pages) {
									loadProducts(LOAD_COMPLETE, page + 1);
								}
							}
						} else {
							// This undoes the pull-up increment: pages 2, a pull-up makes 3, and
							// an empty page 3 brings it back to 2. An empty refresh turns 1 into
							// 0, and then read and allRead clear the list without reloading.
							pages--;
							swipyRefreshLayout.setRefreshing(false);
							Toast.makeText(ServicefirstActivity.this, "暂无更多信息", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ServicefirstActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				swipyRefreshLayout.setRefreshing(false);
				// Only the pages before the one that failed are shown, so the next pull-up asks
				// for it again.
				if (mode == LOAD_COMPLETE) {
					// For example, a pull-up from 2 to 3 whose page 3 fails sets pages back to 2.
					pages = page - 1;
				}
				Toast.makeText(ServicefirstActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			pages = 1;
			loadProducts(REFRESH_COMPLETE, pages);
		} else {
			// The count is raised before the request, and loadProducts lowers it again if the page
			// comes back empty or fails.
			pages++;
			loadProducts(LOAD_COMPLETE, pages);
		}
	}

	/**
	 * Takes a View so it can serve as a click handler, and it only closes the screen.
	 */
	public void fuwuyihuishou_e(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Caches a row's two text views so a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView textView;
		TextView textView2;
	}

	class MesAdapteryufang extends BaseAdapter {

		@Override
		public int getCount() {
			return shownList.size();
		}

		@Override
		public Object getItem(int position) {
			return shownList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.serviceproducts_productsindetail_list, null);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.textView1_ming);
				viewHolder.textView2 = (TextView) convertView.findViewById(R.id.textView2_riqi);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The row title keeps the name up to the last "-", then the three characters before
			// the last "." (or before a "(" that follows that "-"), then 期. For example,
			// "Report-A123.pdf" gives nameIndex 6 and dianIndex 11, which yields "Report" + "123"
			// + "期". A name with no "-", or with fewer than three characters before the cut, makes
			// substring throw.
			String text =shownList.get(position).getPro_name();
			int nameIndex = text.lastIndexOf("-");
			int dianIndex = text.lastIndexOf(".");
			int kuoHaoIndex = text.lastIndexOf("(");
			if(kuoHaoIndex>0&&kuoHaoIndex>nameIndex){//有括号时
				// This moves dianIndex onto the "(", so "Report-A123(x).pdf" also yields "123".
				dianIndex += kuoHaoIndex-dianIndex;}
			String nameString = text.substring(0, nameIndex);
			String qiString = text.substring(dianIndex-3, dianIndex);
			text = nameString+qiString+"期";
			viewHolder.textView.setText(text);

			viewHolder.textView2.setText(shownList.get(position).getPro_getTime());
			// State "0" draws the row red and any other state draws it black. Both branches set a
			// colour because row views are recycled.
			if (shownList.get(position).getState().equals("0")) {
				viewHolder.textView.setTextColor(0xffff0000);
				viewHolder.textView2.setTextColor(0xffff0000);
			} else {
				viewHolder.textView.setTextColor(0xff000000);
				viewHolder.textView2.setTextColor(0xff000000);
			}
			return convertView;
		}
	}

	/**
	 * After the server call, the list is cleared and pages 1..pages are fetched again in append
	 * mode, each once the one before it has come, so they keep their order. With pages = 3, the
	 * requests for pages 1, 2 and 3 go out one after another.
	 */
	public void read(String id) {
		NewsAndMessageService service = RetrofitManager.getInstance().getRetrofit().create(NewsAndMessageService.class);
		Call<String> call = service.changeState("1", userId, id);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// The list is cleared before reloading because LOAD_COMPLETE appends. Without
				// this, every page would show up twice.
				shownList.clear();
				yufang.notifyDataSetChanged();
				// When pages is 0, left by an empty refresh, the list stays empty.
				if (pages >= 1)
					loadProducts(LOAD_COMPLETE, 1);
			}

			// On failure the list is neither cleared nor reloaded.
			@Override
			public void onFailure(Call<String> call, Throwable t) {
			}
		});
	}

	public void allRead() {
		NewsAndMessageService service = RetrofitManager.getInstance().getRetrofit().create(NewsAndMessageService.class);
		// Marks every item of this category read for the user on the server, then resets and
		// refetches exactly as read does.
		Call<String> call = service.changeAllRead("1", userId, type);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				shownList.clear();
				yufang.notifyDataSetChanged();
				if (pages >= 1)
					loadProducts(LOAD_COMPLETE, 1);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
			}
		});
	}

}
