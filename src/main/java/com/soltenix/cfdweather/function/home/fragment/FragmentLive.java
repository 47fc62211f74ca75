/*
 * A pager fragment that shows the current observation for one station: wind direction, wind speed,
 * pressure, temperature and the observation hour. onCreateView binds the views and reads the
 * chosen station from shared preferences. onStart reads them again, then loadLive requests the
 * live reply through Retrofit and fills the views from the first entry of the parsed LiveDateEnty.
 * The fields zhen, zhenvalue, type and home_locationTextValue are shared between getHuancun and
 * loadLive, and type selects the display branch in the callback. Tapping the panel opens
 * LiveDataActivity with the station taken fresh from the preferences.
 */
package com.soltenix.cfdweather.function.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.livedata.LiveDataActivity;
import com.soltenix.cfdweather.function.weather.livedata.entity.LiveDateEnty;
import com.soltenix.cfdweather.function.weather.livedata.service.ShiKuangservice;
import com.soltenix.cfdweather.net.WeatherService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.widget.ViewPagerFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentLive extends ViewPagerFragment implements View.OnClickListener{
    /**
     * Holds the name default only until getHuancun overwrites it from the preferences.
     */
    private String zhen="曹妃甸";//站点名字
    /**
     * After getHuancun this holds either "实况" or "水质", and onResponse uses it to choose a branch.
     */
    private String type="实况";
    private String zhenvalue;
    private TextView tv_weather,temperature,windspeed,windDirection,pressure,tv_livetime,tv_water;
    /**
     * Holds the most recently parsed reply; each successful response replaces it.
     */
    private LiveDateEnty shujuAll;
    /**
     * This is the value sent to getShouYeLive; getHuancun always sets it, falling back to "54538".
     */
    private String home_locationTextValue;
    private LinearLayout rl_shikuang;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragmentlive,container,false);
        // The views must be bound before loadLive runs in onStart, because the callback writes
        // into them.
        init(view);
        getHuancun();
        return  view;
    }
    @Override
    public void onStart() {
        // Re-reading the preferences here picks up a station changed while the fragment was
        // stopped; loadLive reads home_locationTextValue, so this must run first.
        getHuancun();
        loadLive();
        super.onStart();
    }
    private void getHuancun() {
        // The helper can return either null or the literal string "null", and both cases get
        // fallbacks below.
        zhen = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "city");
        zhenvalue= SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "cityvalue");
        type = SharedPreferencesUtils.getSharedPreferences(getActivity(), "livedatecitytype", "type");
        // A null or "城区" type becomes "实况", and any other stored value becomes "水质". For example,
        // a stored "实况" also maps to "水质".
        if (type==null|| "城区".equals(type)) {
            type = "实况";
        } else {
            type = "水质";
        }
        if (zhen==null|| "null".equals(zhen)) {
            zhen="曹妃甸";
        }
        if (zhenvalue==null||zhenvalue.equals("null")) {
            home_locationTextValue = "54538";
        }else {
            home_locationTextValue=zhenvalue;
        }
    }
    private void init(View view) {
        temperature=(TextView)view.findViewById(R.id.tv_liveweather);
        windspeed=(TextView)view.findViewById(R.id.home_fengsu);
        windDirection=(TextView)view.findViewById(R.id.home_fengxiang);
        pressure=(TextView)view.findViewById(R.id.home_shidu);
        tv_livetime=(TextView)view.findViewById(R.id.tv_livetime);
        rl_shikuang=(LinearLayout)view.findViewById(R.id.rl_shikuang);
        rl_shikuang.setOnClickListener(this);
    }

    /**
     * Puts the placeholder "1——" into each bound view, with "1——实况" in the time view.
     */
    private void initview(){
        temperature.setText("1——");
        pressure.setText("1——");
        windDirection.setText("1——");
        windspeed.setText("1——");
        temperature.setText("1——");
        tv_livetime.setText( "1——实况");
    }
    /**
     * Turns a degree string into a direction name. Null or "——" returns "——". Empty, "null" or an
     * unparsable value leaves fengNum at -1 and gives "静风". Exact 0, 90, 180, 270 and 360 give the
     * four main directions, and the open ranges between them give the diagonals. For example,
     * "135" falls in 90–180 and gives "东南风". "400" and decimals such as "12.5" (parseInt rejects
     * them) give "静风".
     */
    public String FengXiang(String fx){
        String string="";
        if ((fx!=null)&&(!fx.equals("——"))){
            int fengNum=-1;
            try {
                if (!(((fx.equals(""))) || (fx.equals("null")))){
                    fengNum=Integer.parseInt(fx);
                }
            }catch (Exception e){

            }
            if (fengNum==0){
                string="北风";
            }else if (fengNum==90){
                string="东风";
            }else if (fengNum==180){
                string="南风";
            }else if (fengNum==270){
                string="西风";
            }else if ((fengNum>0)&&(fengNum<90)){
                string="东北风";
            }else if ((fengNum>90)&&(fengNum<180)){
                string="东南风";
            }else if ((fengNum>180)&&(fengNum<270)){
                string="西南风";
            }else if ((fengNum>270)&&(fengNum<360)){
                string="西北风";
            } else if (fengNum==360){
                string="北风";
            }else {
                string="静风";
            }
        }else {
            string= "——";
        }
        return  string;

    }

    @Override
    public void onClick(View v) {
        String shikuangzhen;
        String shikuangzhenvalue;
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.rl_shikuang:

                // The preferences are read again at click time, with the same fallbacks as
                // getHuancun, rather than using the fields.
                shikuangzhen = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "city");
                if (shikuangzhen==null||"null".equals(shikuangzhen)) {
                    shikuangzhen="曹妃甸";
                }
                shikuangzhenvalue= SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "cityvalue");
                if (shikuangzhenvalue==null||"null".equals(shikuangzhenvalue)) {
                    shikuangzhenvalue = "54538";
                }
                intent.setClass(getActivity(), LiveDataActivity.class);
                // The receiving activity must read the station under these extra keys, "zhandian"
                // and "zhenvalue".
                intent.putExtra("zhandian",shikuangzhen);
                intent.putExtra("zhenvalue",shikuangzhenvalue);
                startActivity(intent);
                break;
        }
    }
    private void loadLive() {
        //先显示一个正在加载的提示框
        SimpleHUD.showLoadingMessage(getActivity(), "正在加载", true);
        WeatherService  weatherService = RetrofitManager.getInstance().getRetrofit().create(WeatherService.class);
        Call<String> call = weatherService.getShouYeLive(home_locationTextValue);
        // On Android, Retrofit delivers these callbacks on the main thread, so the views are set
        // directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss();
                SimpleHUD.context=null;
                // A null or empty body leaves every view showing its previous text.
                if (response.body() != null && (!"".equals(response.body()))) {
                    // The body is parsed and shown only when ShiKuangservice.getE reports "1".
                    if (ShiKuangservice.getE(response.body()).equals("1")) {
                        shujuAll = new Gson().fromJson(response.body(), LiveDateEnty.class);
                        //实况天气面板
                        if (type.equals("实况")) {
                            // Only the first element of getO() is read, so the reply must contain
                            // at least one entry.
                            if (shujuAll.getO().get(0).getQy() != null) {
                                pressure.setText(shujuAll.getO().get(0).getQy() + "hPa");
                            } else {
                                pressure.setText("--");
                            }
                            if (shujuAll.getO().get(0).getFx() != null) {//风向
                                windDirection.setText(FengXiang(shujuAll.getO().get(0).getFx()));
                            } else {
                                windDirection.setText("--");
                            }
                            if (shujuAll.getO().get(0).getFl() != null) {
                                windspeed.setText(shujuAll.getO().get(0).getFl() + "m/s");
                            } else {
                                windspeed.setText("--");
                            }
                            if (shujuAll.getO().get(0).getWd() != null) {
                                temperature.setText(shujuAll.getO().get(0).getWd() + "℃");
                            } else {
                                temperature.setText("--");
                            }
                            // convert treats the time as epoch milliseconds and keeps only the
                            // hour. A 14:xx reading shows "14时实况".
                            tv_livetime.setText(convert("" + shujuAll.getO().get(0).getTime()) + "时实况");
                        } else {
                            if (shujuAll.getO().get(0).getQy() != null) {
                                pressure.setText(shujuAll.getO().get(0).getQy() + "Pa");
                            } else {
                                pressure.setText("--");
                            }
                            if (shujuAll.getO().get(0).getFx() != null) {//风向
                                windDirection.setText(FengXiang(shujuAll.getO().get(0).getFx()));
                            } else {
                                windDirection.setText("--");
                            }
                            if (shujuAll.getO().get(0).getFl() != null) {
                                windspeed.setText(shujuAll.getO().get(0).getFl() + "m/s");
                            } else {
                                windspeed.setText("--");
                            }
                            if (shujuAll.getO().get(0).getWd() != null) {
                                temperature.setText(shujuAll.getO().get(0).getWd() + "℃");
                            } else {
                                temperature.setText("--");
                            }
                            tv_livetime.setText(convert("" + shujuAll.getO().get(0).getTime()) + "时实况");
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t){
                // On failure only the dialog is closed, and the views keep whatever they showed
                // before.
                SimpleHUD.dismiss();
                SimpleHUD.context=null;
            }
        });
    }

    /*获取当前时间*/
    public String getTime(){
        // "HH" gives the current hour from 00 to 23 in the device's default time zone.
        SimpleDateFormat formatter   =   new SimpleDateFormat("HH");
        Date   curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        String   str   =   formatter.format(curDate)  ;
        return str ;
    }
    /**
     * Long.valueOf sits outside the try, so a non-numeric string such as "null" throws
     * NumberFormatException to the caller. Only the formatting step is guarded, and it returns ""
     * if that fails. For example, "0" gives "08" on a device set to UTC+8.
     */
    public String convert(String mill) {
        long time = Long.valueOf(mill);
        Date date = new Date(time);
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH");
            result  = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
