/*
 * Shows one aquaculture news item chosen by the "id" extra. It fetches page "1" of the same list
 * NewsActivity uses, scans it for a matching id and fills the title, time, author and content
 * views. If the response is rejected or no item matches, a toast says the news is unavailable.
 */
package com.soltenix.cfdweather.function.farm.news.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.farm.news.entity.News;
import com.soltenix.cfdweather.function.farm.news.service.KaoYanNewsservice;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SimpleHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 养殖新闻详情，extra "id" 为新闻id
 */
public class NewsDetailActivity extends BaseActivity {
	private ImageView back;
	private TextView title, time, author, content;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		// Read before getNews runs, because the response callback compares each parsed item
		// against it.
		id = getIntent().getStringExtra("id");
		back = (ImageView) findViewById(R.id.news_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.news_title);
		time = (TextView) findViewById(R.id.news_time);
		author = (TextView) findViewById(R.id.news_author);
		content = (TextView) findViewById(R.id.news_content);
		getNews();
	}

	/**
	 * 新闻列表中找到该id的新闻
	 */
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
				if (response.body() != null && !"".equals(response.body())
						&& KaoYanNewsservice.getE(response.body()).equals("1")) {
					for (News news : KaoYanNewsservice.getCultureNews(response.body())) {
						// The first match fills the views and returns, which also skips the
						// not-found toast below.
						if (news.getnewsId().equals(id)) {
							title.setText(news.getTitle());
							time.setText(news.getNewsWriteTime());
							author.setText(news.getNewsAutor());
							content.setText(news.getNewsContent());
							return;
						}
					}
				}
				// Reached when the body is empty, when getE is not "1", or when page "1" held no
				// item with this id.
				Toast.makeText(NewsDetailActivity.this, "暂无该新闻信息", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				Toast.makeText(NewsDetailActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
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
}
