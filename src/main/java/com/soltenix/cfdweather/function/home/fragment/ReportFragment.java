/*
 * Shows the newest service product report for the logged-in user on the home page. onCreateView
 * first reads the user id from shared preferences, then binds the views and requests the newest
 * products for that id. The callback copies the first product into datas and sets a fresh
 * MesAdapter on the list, or shows the product_no layout when the reply is empty or not
 * successful. Tapping the row reports the product as read and opens ServicelastActivity with its
 * name and image; productmore opens ServiceActivity.
 */
package com.soltenix.cfdweather.function.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.serviceproduct.entity.qixiang_Products;
import com.soltenix.cfdweather.function.weather.serviceproduct.service.QixiangFuwu_Service;
import com.soltenix.cfdweather.function.weather.serviceproduct.ui.ServiceActivity;
import com.soltenix.cfdweather.function.weather.serviceproduct.ui.ServicelastActivity;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.widget.ListViewForScrollView;
import com.soltenix.cfdweather.utils.widget.ViewPagerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 今日播报fragment
 */

public class ReportFragment extends ViewPagerFragment implements View.OnClickListener{
    private TextView productMore;
    private RelativeLayout productLayout;
    private String userID;
    private ListViewForScrollView listview;
    private MesAdapter mesAdapter;
    private List<qixiang_Products> shuju;
    /**
     * datas holds one map per shown row, keyed id, name, img, state, pid and time. The adapter and
     * the row click handler both read it by position, and the callback replaces the whole list.
     */
    private ArrayList<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reportfragment, container, false);
        // This must run before NewestProduct, because that request and every later read call use
        // userID; with no stored value, userID is the empty string.
        getinfomation();
        initview(view);
        NewestProduct();
        return view;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.productmore://更多产品报告
                intent.setClass(getActivity(),ServiceActivity.class);
                startActivity(intent);
                break;
        }
    }
    private void initview(View view) {
        // product_no is only ever made visible, never hidden again. A successful reply with an
        // empty product list leaves both it and the list as they were.
        productLayout =(RelativeLayout)view.findViewById(R.id.product_no);
        productMore = (TextView) view.findViewById(R.id.productmore);
        productMore.setOnClickListener(this);
        listview=(ListViewForScrollView)view.findViewById(R.id.fuwuchanpinglist);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows the ListView adds itself, such as headers or footers, arrive with id -1 and
                // are skipped; adapter rows carry their position as id.
                if(id!=-1) {
                    // The read request is sent and its reply ignored, so the detail screen opens
                    // whether or not the state change succeeds.
                    read(datas.get(position).get("pid").toString());
                    Intent intent = new Intent();
                    // The "id" extra carries the product name, and "img" and "tu" both carry the
                    // same image name.
                    intent.putExtra("id",datas.get(position).get("name").toString());
                    intent.putExtra("img",datas.get(position).get("img").toString());
                    intent.putExtra("tu",datas.get(position).get("img").toString());
                    intent.setClass(getActivity(),ServicelastActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    private void getinfomation() {
        SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences("login_usernames", Context.MODE_PRIVATE);
        userID = sp.getString("userinfoId", "");
    }
    private void NewestProduct() {
        NewsAndMessageService newsService = RetrofitManager.getInstance().getRetrofit()
                .create(NewsAndMessageService.class);
        Call<String> call = newsService.getNewestProduct2(userID);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null && !"".equals(response.body())) {
                    String s = response.body();
                    String e = QixiangFuwu_Service.getE(s);
                    if (e.equals("1")) {
                        shuju= QixiangFuwu_Service.getProductsByresult(s);
                        // datas is rebuilt on each reply, so a repeated response adds no duplicate
                        // rows. The loop bound of 1 copies only the first product, so a reply with
                        // 3 products still shows one row.
                        datas = new ArrayList<HashMap<String, Object>>();
                        mesAdapter = new MesAdapter();
                        if (shuju.size() > 0) {
                            for (int i = 0; i <1; i++) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", shuju.get(i).getPt_id());
                                map.put("name", shuju.get(i).getPro_name());
                                map.put("img", shuju.get(i).getPro_ImgName());
                                map.put("state", shuju.get(i).getState());
                                map.put("pid", shuju.get(i).getPro_id());
                                map.put("time", shuju.get(i).getPro_getTime());
                                datas.add(map);
                            }
                            // The list keeps the new adapter, and the field is then set to null,
                            // so nothing else in this class refers to it.
                            listview.setAdapter(mesAdapter);
                            mesAdapter = null;
                        }
                    } else {
                        productLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    productLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
    //已读方法
    public  void read(String id){
        NewsAndMessageService newsService = RetrofitManager.getInstance().getRetrofit()
                .create(NewsAndMessageService.class);
        // This sends state "1" for this user and the product's pid; both callbacks are empty, so
        // no result is shown.
        Call<String> call = newsService.changeState("1", userID,id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {



            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });


    }

    //内嵌适配器类
    class MesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // datas is set at declaration and only ever replaced with a new list, so it is not
            // null here.
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            HashMap<String, Object> map = datas.get(position);
            if (convertView == null) {
                // Only new rows are inflated; recycled views are reused.
                convertView = getActivity().getLayoutInflater().inflate(R.layout.listview_home_chanpin, null);
            }
            ImageView fuwutu_img = (ImageView)convertView.findViewById(R.id.fuwutu_img);
            TextView fuwu_name = (TextView)convertView.findViewById(R.id.fuwu_name);
            // Every row shows the same built-in drawable; the img value is only passed on when the
            // row is tapped.
            fuwutu_img.setImageResource(R.drawable.homechanpin);
            fuwu_name.setText(map.get("name").toString());
            return convertView;
        }

    }

}
