/*
 * Shows the aquaculture news list. onCreate wires the back button and the list, then getNews
 * requests page "1" asynchronously, parses it through KaoYanNewsservice and swaps in the shared
 * data list that the adapter reads. Tapping a row opens NewsDetailActivity with that item's id,
 * and the detail screen looks the id up again in a fresh fetch. The loading HUD is shown before
 * the request and dismissed on both success and failure.
 */
package com.soltenix.cfdweather.function.farm.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.farm.news.entity.News;
import com.soltenix.cfdweather.function.farm.news.service.KaoYanNewsservice;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 养殖新闻列表
 */
public class NewsActivity extends BaseActivity {
	private ImageView back;
	private ListView listView;
	private NewsAdapter adapter;
	/**
	 * Starts empty so the adapter reports zero rows until a response arrives; getNews replaces the
	 * whole list rather than adding to it.
	 */
	private List<News> data = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		back = (ImageView) findViewById(R.id.news_back);
		back.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.news_list);
		adapter = new NewsAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
				// Concatenating with an empty string keeps the extra a String, which
				// NewsDetailActivity reads back with getStringExtra under the same "id" key.
				intent.putExtra("id", "" + data.get(position).getnewsId());
				startActivity(intent);
			}
		});
		getNews();
	}

	private void getNews() {
		SimpleHUD.showLoadingMessage(this, "正在加载", true);
		NewsAndMessageService newsService = RetrofitManager.getInstance().getRetrofit()
				.create(NewsAndMessageService.class);
		Call<String> call = newsService.CultureNews("1");
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				// The body is parsed only when it is non-empty and getE returns "1"; otherwise
				// data keeps its previous contents, which on the first load is the empty list.
				if (response.body() != null && !"".equals(response.body())
						&& KaoYanNewsservice.getE(response.body()).equals("1")) {
					data = KaoYanNewsservice.getCultureNews(response.body());
					// The adapter reads the outer data field on every call, so reassigning the
					// field and then notifying is enough to refresh the rows.
					adapter.notifyDataSetChanged();
				}
				// Runs on both the parsed and the rejected path, so an empty parse result and a
				// rejected body give the same toast.
				if (data.size() == 0) {
					Toast.makeText(NewsActivity.this, "暂无养殖新闻信息", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				Toast.makeText(NewsActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.news_back:
				finish();
				break;
		}
	}

	class NewsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int i) {
			return data.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row position is used as the id.
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.listview_news_item, null);
			}
			News news = data.get(i);
			((TextView) view.findViewById(R.id.newstitle)).setText(news.getTitle());
			((TextView) view.findViewById(R.id.newstime)).setText(news.getNewsWriteTime());
			return view;
		}
	}
}
