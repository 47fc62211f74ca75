/*
 * Shows a paged list of weather warnings fetched from a server, 20 rows per request, where
 * pull-down reloads page 1 and pull-up appends the next page. onCreate sets up the list and
 * refresh layout, reads the stored user id, then checks the network and either requests page 1 or
 * shows an error toast. Each Retrofit response is parsed with Gson, its rows go into shuju (the
 * list the adapter reads), and a message whose code equals the load type is sent to mHandler,
 * which stops the spinner, notifies the adapter and scrolls. The pages counter is shared between
 * onRefresh and the callbacks, and tapping a row opens WarningseeActivity with that row's fields
 * as extras.
 */
package com.soltenix.cfdweather.function.weather.warning.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.warning.entity.qixiang_Warning;
import com.soltenix.cfdweather.function.weather.warning.utils.MxgsaTagHandler;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WarningActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = "FindGroupFragment";
    /**
     * The three codes serve both as the loadType passed to loadWarnings and as mHandler message
     * codes, so each response is handled by the case matching the request that produced it.
     */
    private static final int LOAD_COMPLETE = 1;  // 加载更多
    private static final int REFRESH_COMPLETE = 0;  // 刷新
    private static final int LOAD_Ok = 2;
    private SwipyRefreshLayout swipeRefreshLayout;
    private String userId = "";
    private NewsAdapter adapter;
    /**
     * chaxunList holds the rows of the latest response; shuju is the list that getCount, getView
     * and the row click read.
     */
    private List<qixiang_Warning.RowsBean> chaxunList;
    private List<qixiang_Warning.RowsBean> shuju;
    private ListView listview;
    /**
     * 初始分页
     */
    private int pages = 1;

    /**
     * 初始化视图
     */
    private void initview() {
        // This runs before any request is sent, because both callbacks call setRefreshing on
        // swipeRefreshLayout.
        addSwipeRefreshLayout();
        adapter = new NewsAdapter();
        listview = (ListView) findViewById(R.id.Warninglistview);
        // Starts empty so the adapter reports 0 rows until the first response arrives. The adapter
        // is attached now, so a pull after a first load that failed or found nothing shows its rows.
        shuju = new ArrayList<>();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),
                        WarningseeActivity.class);
                Bundle bundle = new Bundle();
                // When get解除() returns 0, the row's get预警内容() text is passed as content; any other
                // value passes get解除内容() instead.
                if (0 == shuju.get(position).get解除()) {
                    bundle.putString("content", shuju.get(position).get预警内容());
                } else {
                    bundle.putString("content", shuju.get(position).get解除内容());
                }
                bundle.putString("title", shuju.get(position).getTitle());
                bundle.putString("time", shuju.get(position).getTime());
                bundle.putString("img", shuju.get(position).getImg());
                // The key names here must match the ones WarningseeActivity reads from its extras.
                bundle.putString("defanceContent", shuju.get(position).get防御指南());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化  下拉刷新ListView
     */
    private void addSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setDistanceToTriggerSync(100);// 下拉到多少发生刷新
        // With BOTH, onRefresh receives TOP for a pull-down and another direction for a pull-up,
        // and treats any non-TOP direction as load more.
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright), getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));// 设置progress的颜色
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning);
        initview();
        // Reads userinfoId from the login_usernames preferences into userId; loadWarnings does not
        // send it with the request.
        getinfomation();
        wangluowenti();
    }

    private void getinfomation() {
        userId = getApplicationContext().getSharedPreferences("login_usernames", 0).getString("userinfoId", "");
    }

    /**
     * 网络判断
     */
    public void wangluowenti() {
        // The HUD is shown before the network check; the no-network path and both callbacks
        // dismiss it and set SimpleHUD.context to null.
        SimpleHUD.showLoadingMessage(WarningActivity.this, "正在加载...", true);
        NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(this);
        String netState = netUtil.isOpenNetWork();
        // A null state from isOpenNetWork is treated as no connection.
        if (netState != null) {
            // Page 1 matches the initial pages value, so the first pull-up increments pages to 2
            // and asks for the second page.
            loadWarnings(LOAD_Ok, 1);
        } else {
            wangluo();
        }
    }

    private void senRe() {
        Intent intent = new Intent();
        intent.setAction("com.example.shouye.yujing.service.fuwuyujingButtonNoLoonNumber");
    }

    public void wangluo() {
        Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
        SimpleHUD.dismiss();
        SimpleHUD.context = null;
    }

    /**
     * 执行网络请求 通过接口办法
     *
     * @param loadType
     * @param page
     */
    private void loadWarnings(final int loadType, int page) {
        NewsAndMessageService service = RetrofitManager.getInstance().getRetrofit().create(NewsAndMessageService.class);//实例化一个接口服务
        // Page number and page size are sent as strings, with the size fixed at 20; after a fresh
        // load, two pull-ups request pages "2" and "3".
        Call<String> call = service.getWarningList(page + "", "20");//获得Call对象

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                if (response.body() != null) {
                    Gson gson = new Gson();
                    qixiang_Warning warning = gson.fromJson(response.body(), qixiang_Warning.class);
                    // A response that parses to no rows leaves shuju unchanged and only stops the
                    // spinner and shows a toast.
                    if (warning != null && warning.getRows().size() > 0) {
                        chaxunList = warning.getRows();
                        if (chaxunList.size() > 0) {
                            if (loadType == LOAD_Ok) {
                                // The first load swaps in the parsed list object itself, so later
                                // clear and addAll calls act on that list.
                                shuju = chaxunList;
                                mHandler.sendEmptyMessage(LOAD_Ok);
                            } else if (loadType == REFRESH_COMPLETE) {//下拉刷新
                                // Pull-down empties and refills the list in place, so page 1
                                // replaces every row while the adapter keeps the same list object.
                                shuju.clear();
                                shuju.addAll(chaxunList);
                                mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                            } else if (loadType == LOAD_COMPLETE) {//上拉加载
                                // Pull-up appends the new page after the rows already shown, so
                                // with 20 rows shown, page 2 brings the total to 40.
                                shuju.addAll(chaxunList);
                                mHandler.sendEmptyMessage(LOAD_COMPLETE);
                            }
                        } else {
                            pages--;
                            swipeRefreshLayout.setRefreshing(false);
                            Utils.showToast(getApplicationContext(), "已经是最新的了");
                        }
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        Utils.showToast(getApplicationContext(), "已经是最新的了");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                swipeRefreshLayout.setRefreshing(false);
                // A failed pull-up undoes its pages++, so the next one asks for the same page.
                if (loadType == LOAD_COMPLETE) {
                    pages--;
                }
                Toast.makeText(WarningActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * swipyRefresh下拉刷新的时候实现刷新
     *
     * @param direction
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // Resetting to 1 means pull-ups that follow a pull-down continue from page 2.
            pages = 1;
            loadWarnings(REFRESH_COMPLETE, pages);
        } else {
            // pages is incremented before the request is sent; onFailure rolls it back for
            // LOAD_COMPLETE.
            pages++;
            loadWarnings(LOAD_COMPLETE, pages);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, and all
     * list refreshes after a response run here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                    // After a pull-down the list jumps back to the first row.
                    listview.setSelection(0);
                    break;
                case LOAD_COMPLETE:
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                    // Selects position shuju.size(), one past the last row, to move toward the end
                    // of the appended page; with 40 rows it asks for position 40.
                    listview.setSelection(shuju.size());
                    break;
                case LOAD_Ok:
                    // The first load attaches the adapter again after replacing shuju; later loads
                    // only notify it.
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    class NewsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 while shuju is null, so the adapter can be attached before any data
            // exists.
            return shuju == null ? 0 : shuju.size();
        }

        @Override
        public Object getItem(int position) {
            return shuju.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and fragment_warning_list is inflated only when none
            // is supplied.
            convertView = null == convertView ? getLayoutInflater().inflate(R.layout.fragment_warning_list, null) : convertView;
            qixiang_Warning.RowsBean news = shuju.get(position);
            TextView news_title = (TextView) convertView.findViewById(R.id.yujing_ming);
            TextView yujing_time = (TextView) convertView.findViewById(R.id.yujing_time);
            // When get解除() equals "0", every 解除 in the title is wrapped in a green font tag;
            // otherwise each 发布 is wrapped in red. replaceAll treats the word as a regex, which
            // these words match literally. Html.fromHtml hands any tags it does not know to
            // MxgsaTagHandler.
            if ("0".equals(news.get解除())) {
                String str = news.getTitle();
                String word = "解除";
                str = str.replaceAll(word, "<font color='#008000'>" + word + "</font>");
                news_title.setText(Html.fromHtml(str, null, new MxgsaTagHandler(WarningActivity.this)));
            } else {
                String str = news.getTitle();
                String word = "发布";
                str = str.replaceAll(word, "<font color='#FF0202'>" + word + "</font>");
                news_title.setText(Html.fromHtml(str, null, new MxgsaTagHandler(WarningActivity.this)));
            }
            yujing_time.setText(news.getTime());
            return convertView;
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and closes the list screen.
     */
    public void yujinghuishou(View v) {
        finish();
    }
}
