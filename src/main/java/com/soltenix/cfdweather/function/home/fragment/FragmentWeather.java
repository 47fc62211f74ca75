/*
 * Shows one day's forecast on the home page, for land or for sea depending on the static flag (0
 * land, 1 sea). onCreateView inflates the layout, and init binds the views and colours the two
 * tabs. onStart then requests the forecast for the current flag. Tapping a tab sets flag,
 * recolours both tabs and requests again. Both request methods call getTenWeather with a different
 * first argument, map the reply with Gson into TodayWeather and fill the views from the first
 * entry of its O list; they show the yuBaoNone text when anything is missing. Only the sea request
 * shows a loading HUD, which both of its callbacks close.
 */
package com.soltenix.cfdweather.function.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.home.entity.TodayWeather;
import com.soltenix.cfdweather.function.weather.conventionalforecast.service.TianQiYuJing_Service;
import com.soltenix.cfdweather.function.weather.conventionalforecast.ui.ConventionalForecastActivity;
import com.soltenix.cfdweather.net.WeatherService;
import com.soltenix.cfdweather.utils.KApplication;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.widget.ViewPagerFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页
 */

public class FragmentWeather extends ViewPagerFragment implements View.OnClickListener {
    private ImageView weatherImg, warningImg;
    /**
     * yuBaoNone is the no-data message: each failed branch of a response makes it visible and a
     * successful one hides it, while the other views keep their last values in both cases.
     */
    private TextView updateTime, temperature, windstate, state, yuBaoNone;
    private TextView tv_land, tv_sea;
    private RelativeLayout rl_center;

    // 0 代表 陆上   1代表  海上
    public static int flag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentweather, container, false);
        // Views are bound right after inflation, which matters because onStart runs after
        // onCreateView and its request callbacks write into these fields.
        init(view);
        return view;
    }

    /**
     * Runs on every start, not only on first creation, so the forecast of the chosen tab (flag) is
     * re-requested each time the fragment becomes visible again.
     */
    @Override
    public void onStart() {
        if (flag == 1) getSeaTianQiYuBao(); else getLandTianQiYuBao();
        super.onStart();
    }

    private void init(View view) {
        temperature = (TextView) view.findViewById(R.id.home_weatherstate);
        weatherImg = (ImageView) view.findViewById(R.id.home_weatherimg);
        updateTime = (TextView) view.findViewById(R.id.home_timetext);
        windstate = (TextView) view.findViewById(R.id.home_weathercondition);
        rl_center = (RelativeLayout) view.findViewById(R.id.rl_center);
        // Tapping the centre area opens ConventionalForecastActivity, as handled in onClick.
        rl_center.setOnClickListener(this);
        state = (TextView) view.findViewById(R.id.state);
        tv_land = (TextView) view.findViewById(R.id.tv_land);
        tv_sea = (TextView) view.findViewById(R.id.tv_sea);
        yuBaoNone = (TextView) view.findViewById(R.id.yubao_none);
        // The tab of the current flag value starts highlighted.
        tv_land.setTextColor(getResources().getColor(flag == 1 ? R.color.white : R.color.chengcolor));
        tv_sea.setTextColor(getResources().getColor(flag == 1 ? R.color.chengcolor : R.color.white));

        tv_land.setOnClickListener(this);
        tv_sea.setOnClickListener(this);
    }

    //获得陆地天气预报
    private void getLandTianQiYuBao() {
        // The land and sea requests differ only in this first argument and in the HUD; the call is
        // asynchronous, so the views change later, in the callback.
        Call<JsonObject> call = KApplication.retrofit.create(WeatherService.class)
                .getTenWeather("城区周报", "true");

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The response can arrive after the fragment has left its activity, so this check
                // comes before any view is touched and before Glide.with, which needs a live
                // activity.
                if (getActivity() == null) return; // 界面已关闭
                // A null body, which Retrofit gives for an unsuccessful HTTP status, falls through
                // to the no-data branch at the end.
                if (response.body() != null && !"".equals(response.body())
                        ) {

                    String result = response.body().toString();
                    if (result != null) {
                        // The status is read from the serialized JSON text; only "1" leads on to
                        // parsing, and any other value shows the no-data message.
                        String e = TianQiYuJing_Service.getEbyResult(result);
                        if (e.equals("1")) {
                            // Gson maps the JsonObject tree straight onto TodayWeather; only
                            // element 0 of O is displayed and later entries are ignored.
                            TodayWeather shuju = new Gson().fromJson(response.body(), TodayWeather.class);
                            if (shuju.getO() != null && shuju.getO().size() > 0) {
                                yuBaoNone.setVisibility(View.GONE);
                                // The image URL joins BASEPATH, the fixed folder and the file
                                // name: with img "a.png" it ends in /images/qxImg//a.png, double
                                // slash included.
                                Glide.with(FragmentWeather.this.getActivity()).load(SharedPreferencesUtils.BASEPATH + "/images/qxImg//" + shuju.getO().get(0).getImg()).into(weatherImg);
                                state.setText(shuju.getO().get(0).getWeather());
                                // Example: wdMin 12 and wdMax 20 give "12℃ ~20℃".
                                temperature.setText(shuju.getO().get(0).getWdMin() + "℃" + " ~" + shuju.getO().get(0).getWdMax() + "℃");
                                // Wind direction and wind speed are joined with no separator.
                                windstate.setText(shuju.getO().get(0).getFx() + shuju.getO().get(0).getFs());
                                updateTime.setText(shuju.getO().get(0).getUpTime() + "预报");
                            } else {
                                yuBaoNone.setVisibility(View.VISIBLE);
                                yuBaoNone.setText("暂无陆上预报数据");
                            }
                        } else {
                            yuBaoNone.setVisibility(View.VISIBLE);
                            yuBaoNone.setText("暂无陆上预报数据");
                        }

                    } else {
                        yuBaoNone.setVisibility(View.VISIBLE);
                        yuBaoNone.setText("暂无陆上预报数据");
                    }
                } else {
                    yuBaoNone.setVisibility(View.VISIBLE);
                    yuBaoNone.setText("暂无陆上预报数据");
                }
            }

            // A failed land request leaves the screen unchanged and shows no message; there is no
            // HUD to close.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    //获得海洋天气预报
    private void getSeaTianQiYuBao() {
        // The HUD is shown before the call is queued and is closed at the top of both callbacks.
        SimpleHUD.showLoadingMessage(getActivity(), "正在加载...", true);
        Call<JsonObject> call = KApplication.retrofit.create(WeatherService.class)
                .getTenWeather("沿海周报", "true");

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The HUD is dismissed before the getActivity check, so it closes even when the
                // fragment has gone. Setting the static SimpleHUD.context to null leaves that
                // field with no reference to the activity.
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                if (getActivity() == null) return; // 界面已关闭
                // This is the same check chain as the land callback, with the sea message in every
                // failed branch.
                if (response.body() != null && !"".equals(response.body())
                        ) {

                    String result = response.body().toString();
                    if (result != null) {
                        String e = TianQiYuJing_Service.getEbyResult(result);
                        if (e.equals("1")) {
                            TodayWeather shuju = new Gson().fromJson(response.body(), TodayWeather.class);
                            if (shuju.getO() != null && shuju.getO().size() > 0) {
                                yuBaoNone.setVisibility(View.GONE);
                                Glide.with(FragmentWeather.this.getActivity()).load(SharedPreferencesUtils.BASEPATH + "/images/qxImg//" + shuju.getO().get(0).getImg()).into(weatherImg);
                                state.setText(shuju.getO().get(0).getWeather());
                                temperature.setText(shuju.getO().get(0).getWdMin() + "℃" + " ~" + shuju.getO().get(0).getWdMax() + "℃");
                                windstate.setText(shuju.getO().get(0).getFx() + shuju.getO().get(0).getFs());
                                updateTime.setText(shuju.getO().get(0).getUpTime() + "预报");
                            } else {
                                yuBaoNone.setVisibility(View.VISIBLE);
                                yuBaoNone.setText("暂无海洋预报数据");
                            }
                        } else {
                            yuBaoNone.setVisibility(View.VISIBLE);
                            yuBaoNone.setText("暂无海洋预报数据");
                        }

                    } else {
                        yuBaoNone.setVisibility(View.VISIBLE);
                        yuBaoNone.setText("暂无海洋预报数据");
                    }
                } else {
                    yuBaoNone.setVisibility(View.VISIBLE);
                    yuBaoNone.setText("暂无海洋预报数据");
                }
            }

            // A failure closes the HUD, and the views keep whatever they showed before.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent is built on every click, but only the rl_center case uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_land:
                // flag is static, so the chosen tab outlives this click; the next onStart, and
                // init on a new view, use it again.
                flag = 0;
                getLandTianQiYuBao();
                tv_land.setTextColor(getResources().getColor(R.color.chengcolor));
                tv_sea.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.tv_sea:
                flag = 1;
                tv_sea.setTextColor(getResources().getColor(R.color.chengcolor));
                tv_land.setTextColor(getResources().getColor(R.color.white));
                getSeaTianQiYuBao();
                break;
            // The centre area opens the detailed forecast screen with no extras, whichever tab is
            // selected.
            case R.id.rl_center:
                intent.setClass(getActivity(), ConventionalForecastActivity.class);
                startActivity(intent);
                break;
        }
    }
}
