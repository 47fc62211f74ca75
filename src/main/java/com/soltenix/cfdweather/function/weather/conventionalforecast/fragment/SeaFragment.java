/*
 * Shows the coastal weekly forecast in the same layout as the land view, with the first day's
 * figures in the header and the later days in a list. The request starts from onCreateView, so it
 * runs once per view creation rather than on each start. After a network check, loadWeekForecast
 * sends the Retrofit call with the coastal report name. The response callback parses the reply
 * into shuju, fills the header from entry 0 and posts message 0. The handler then builds the list
 * adapter, which drops entry 0 from that same list.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.home.entity.TodayWeather;
import com.soltenix.cfdweather.function.weather.conventionalforecast.adapter.TianQiAdapter;
import com.soltenix.cfdweather.function.weather.conventionalforecast.service.TianQiYuJing_Service;
import com.soltenix.cfdweather.net.WeatherService;
import com.soltenix.cfdweather.utils.KApplication;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;
import com.soltenix.cfdweather.utils.widget.ListViewForScrollView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 沿海周报
 */
public class SeaFragment extends Fragment {

    private Context context;
    private TextView changgui_shijian;
    private TextView yi_da;
    private ImageView yi_da_tu;
    private TextView tianqizhuangkuang;
    private TextView changgui_fengsu;
    /**
     * Carries the parsed response from the callback, which writes it, to the handler, which reads
     * its entry list.
     */
    private TodayWeather shuju;
    private ListViewForScrollView sixDay;
    private TianQiAdapter adapter;
    private TextView fengxiang;
    private int AgainQueryNum = 0;
    private TextView shidu;
    private TextView loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sea, container, false);
        // Saved so onFailure can still show a toast after the fragment has lost its activity.
        context = getActivity();
        init(view);
        // Because the request runs here, leaving and returning without the view being recreated
        // does not refresh the data.
        wangluowenti();
        return view;
    }

    private void init(View view) {
        changgui_shijian = (TextView) view.findViewById(R.id.changgui_shijian);
        changgui_fengsu = (TextView) view.findViewById(R.id.changgui_fengsu);
        yi_da = (TextView) view.findViewById(R.id.changgui_zongdu);
        yi_da_tu = (ImageView) view.findViewById(R.id.changgui_tuyi);
        tianqizhuangkuang = (TextView) view.findViewById(R.id.changgui_tuyibian);
        sixDay = (ListViewForScrollView) view.findViewById(R.id.sixday);
        fengxiang = (TextView) view.findViewById(R.id.changgui_tv_fengxiang);
        loadingView = (TextView) view.findViewById(R.id.loading);
    }


    /**
     * 判断网络状况的情况下，连接接口
     */
    public void wangluowenti() {
        NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(getActivity());
        // 获取网络是否打开，如果打开则请求数据，如果没有打开，提醒用户检查网络
        String netState = netUtil.isOpenNetWork();
        // Any non-null state string counts as connected; null skips the request and only shows a
        // toast.
        if (netState != null) {
            loadWeekForecast();
        } else {
            wangluo();
        }
    }

    public void wangluo() {
        Toast.makeText(getActivity(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    /**
     * 开始请求界面信息
     */
    private void loadWeekForecast() {
        // The HUD is dismissed and its static context cleared in both onResponse and onFailure.
        SimpleHUD.showLoadingMessage(getActivity(), "正在查询...", true);
        WeatherService weatherService = KApplication.retrofit.create(WeatherService.class);
        // The call is local, so nothing outside this method can cancel it; its reply is dropped
        // once the screen has been left.
        Call<JsonObject> call = weatherService.getTenWeather("沿海周报", "true");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                // This check must stay after the HUD dismissal so the spinner is closed even when
                // the reply is discarded.
                if (getActivity() == null) return; // 界面已关闭
                if (response.body() != null && !"null".equals(response.body())) {
                    String result = response.body().toString();
                    if (result != null) {
                        // 得到解析结果  ，如果是1数据正常
                        if (TianQiYuJing_Service.getEbyResult(result).equals("1")) {
                            shuju = new Gson().fromJson(response.body(), TodayWeather.class);
                            // The index-0 reads below need at least one entry, and this check also
                            // keeps the adapter's removal of entry 0 from failing. With 7 entries,
                            // the header shows the first and the list the other 6.
                            if (shuju.getO() != null && shuju.getO().size() > 0) {
                                yi_da.setText(shuju.getO().get(0).getWdMin() + "℃ ～" + shuju.getO().get(0).getWdMax() + "℃");
                                tianqizhuangkuang.setText(shuju.getO().get(0).getWeather());
                                changgui_shijian.setText(shuju.getO().get(0).getTime());
                                changgui_fengsu.setText(shuju.getO().get(0).getFs());
                                // The placeholder shows until Glide finishes loading the icon from
                                // the base path, the image folder and the entry's image name.
                                Glide.with(getActivity()).load(SharedPreferencesUtils.BASEPATH + "/images/qxImg//" + shuju.getO().get(0).getImg())
                                        .placeholder(R.drawable.loadingimgbg).into(yi_da_tu);
                                fengxiang.setText(shuju.getO().get(0).getFx());
                                handler.sendEmptyMessage(0);
                            } else {
                                Toast.makeText(getActivity(), "暂无海洋预报数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "暂无海洋预报数据", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (AgainQueryNum < 3) {
                            wangluowenti();
                        } else {
                            Utils.showToast(getActivity(), "网络连接失败!请检查网络");
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "暂无海洋预报数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context != null) {
                    Toast.makeText(context, "无法连接到服务器", Toast.LENGTH_SHORT).show();
                }
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
            }
        });

    }

    /**
     * The field initializer creates the handler at construction time, so it is ready before the
     * request's callback can post message 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadingView.setVisibility(View.GONE);
                    // Building the adapter removes entry 0 from shuju's own list, so building it
                    // twice on the same list would drop a second day.
                    adapter = new TianQiAdapter(shuju.getO(), getActivity());
                    sixDay.setAdapter(adapter);
                    sixDay.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
}
