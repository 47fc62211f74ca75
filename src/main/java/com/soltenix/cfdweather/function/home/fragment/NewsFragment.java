/*
 * Shows a short list of news titles on the home page and links to the full news screens.
 * onCreateView binds the list to NewsAdapter and starts one CultureNews request. The callback
 * fills the shared data list, registers the row click handler and asks the adapter to redraw.
 * Tapping a row opens NewsDetailActivity with that item's newsId, and tv_newsmore opens
 * NewsActivity.
 */
package com.soltenix.cfdweather.function.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.farm.news.entity.News;
import com.soltenix.cfdweather.function.farm.news.service.KaoYanNewsservice;
import com.soltenix.cfdweather.function.farm.news.ui.NewsActivity;
import com.soltenix.cfdweather.function.farm.news.ui.NewsDetailActivity;
import com.soltenix.cfdweather.function.home.service.ShouYe_Service;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.widget.ListViewForScrollView;
import com.soltenix.cfdweather.utils.widget.ViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新闻fragment
 */

public class NewsFragment extends ViewPagerFragment implements View.OnClickListener {
    private TextView tv_newsmore;
    private ListViewForScrollView listview_news;
    private NewsAdapter adapter;
    /**
     * The adapter reads this field on every call instead of keeping its own copy, so a list
     * swapped in by the callback shows after notifyDataSetChanged. It starts empty, so no rows
     * show until the response arrives.
     */
    private List<News> data = new ArrayList<>();
    private String userID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newsfragment, container, false);
        initview(view);
        CultureNews();
        return view;
    }

    private void initview(View view) {
        adapter=new NewsAdapter();
        tv_newsmore = (TextView) view.findViewById(R.id.tv_newsmore);
        tv_newsmore.setOnClickListener(this);
        listview_news=(ListViewForScrollView) view.findViewById(R.id.listview_news);
        listview_news.setAdapter(adapter);
    }

    private void CultureNews() {
        NewsAndMessageService newsService = RetrofitManager.getInstance().getRetrofit()
                .create(NewsAndMessageService.class);
        Call<String> call = newsService.CultureNews("1");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null && !"".equals(response.body())) {
                    String s = response.body();
                    if (ShouYe_Service.getE(s).equals("1")) {
                        // A missing O value or the literal text "null" counts as no news. One News
                        // holding only a placeholder title is added and no click handler is set,
                        // so that row opens nothing.
                        if (ShouYe_Service.getO(s) == null || ShouYe_Service.getO(s).equals("null")) {
                            News n = new News();
                            n.setTitle("暂无养殖新闻信息");
                            data.add(n);
                        } else {
                            data = KaoYanNewsservice.getCultureNews(s);
                            // The handler reads data by row position only when a row is clicked,
                            // so it follows any later replacement of the list.
                            listview_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // ListView reports id -1 for rows it adds itself, such as
                                    // headers and footers, and those are skipped; rows from this
                                    // adapter carry their position as id.
                                    if(l!=-1) {
                                        Intent intent=new Intent();
                                        intent.setClass(getActivity(),NewsDetailActivity.class);
                                        // Concatenating with "" turns the id into a String extra,
                                        // so 42 becomes "42".
                                        intent.putExtra("id",""+data.get(i).getnewsId());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                        // A redraw is needed after both branches because data was either appended
                        // to or replaced; a status other than "1" leaves the list untouched.
                        adapter.notifyDataSetChanged();
                        listview_news.invalidate();
                    }
                }
            }

            // A failed request shows no message and leaves the list as it was.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_newsmore://更多新闻
                intent.setClass(getActivity(),NewsActivity.class);
                startActivity(intent);
                break;
        }
    }
    class NewsAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            // A null data gives zero rows instead of a crash.
            return data==null?0:data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(view==null)
            {
                // Only new rows are inflated; recycled views are reused and only their title is
                // set again.
                view=getActivity().getLayoutInflater().inflate(R.layout.listview_home_new_cell,null);
            }
            News news=data.get(i);
            TextView newstitle=(TextView)view.findViewById(R.id.newstitle);
            newstitle.setText(news.getTitle());
            return view;
        }
    }
}
