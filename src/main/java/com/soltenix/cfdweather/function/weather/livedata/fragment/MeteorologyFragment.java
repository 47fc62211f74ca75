/*
 * Fetches a station's hourly live records over Retrofit and draws the Fl, Wd, Sd and Qy fields of
 * each record as four line charts and the Yl field as one bar chart. onCreateView binds the views,
 * reads the cached station id and starts the request. A non-empty reply accepted by
 * ShiKuangservice.getE is parsed with Gson into shujuAll. Each builder then scans the records,
 * skips those missing its field, and hands its data to one of the two showChart overloads. The
 * builders share the missingReadings counter and the min/max fields that the showChart overloads
 * read for axis ranges, so each builder must finish its scan before its chart is set up.
 */
package com.soltenix.cfdweather.function.weather.livedata.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.livedata.entity.LiveDateEnty;
import com.soltenix.cfdweather.function.weather.livedata.service.ShiKuangservice;
import com.soltenix.cfdweather.function.weather.livedata.utils.MyValueFormatter;
import com.soltenix.cfdweather.net.WeatherService;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.widget.ViewPagerFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeteorologyFragment extends ViewPagerFragment implements View.OnClickListener {


    /**
     * Series codes passed to the line-chart showChart to pick an axis range in its switch; only
     * their distinctness matters.
     */
    private final static int WD = 1;//温度
    private final static int SD = 2;//湿度
    private final static int FS = 4;//风速
    private final static int QY = 5;//气压
    private LineChart mLineChart1;//折线图
    private LineChart mLineChart2;
    private LineChart mLineChart3;
    private LineChart mLineChart4;
    private BarChart barchart;
    /**
     * Overwritten in getHuancun before any use, so this value only stands until the preferences
     * are read.
     */
    private String zhen = "曹妃甸";
    private TextView tvSun;
    private TextView gengxinshijian;
    private TextView fengsu_yujing_text;
    private TextView shidu_yujing_text;
    private TextView jiangshui_yujing_text;
    private TextView wendu_yujing_text;
    private YAxis leftAxifs;
    /**
     * Station id sent as the first argument of get24HWeather; getHuancun puts "54538" here when
     * nothing usable is cached.
     */
    private String zhenvalue;
    /**
     * Assigned only after a reply passes the getE check, and every builder reads getO() from it,
     * so the builders may run only after that assignment.
     */
    private LiveDateEnty shujuAll;
    private String type;
    /**
     * Never reset, so the limit of three retries covers every request made in the fragment's life,
     * not each load.
     */
    private int AgainQueryNum = 0;//返回为空时已重新请求的次数

    private ScrollView scrollView1, scrollView2, scrollView3, scrollView4, scrollView5;
    LimitLine limitLineFirst, limitLineSecond;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_meteorology, container, false);
        // The views must be bound before the request can complete, since the response callback
        // draws into them.
        initview(view);//初始化view
        // Must run before wangluowenti, because load24HWeather reads zhenvalue as the station
        // argument.
        getHuancun();
        wangluowenti();
        return view;
    }

    /**
     * 获取缓存值
     */

    private void getHuancun() {
        zhenvalue = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "shikuangcity");
        // A stored literal "null" string is treated the same as a missing entry and falls back to
        // the default id.
        if (zhenvalue == null || "null".equals(zhenvalue)) {
            zhenvalue = "54538";
        }
        zhen = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city_value", "shikuangcityvalue");
        if (zhen == null || "null".equals(zhen)) {
            zhen = "曹妃甸";
        }
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initview(View view) {
        mLineChart1 = (LineChart) view.findViewById(R.id.zhe_xian1);
        barchart = (BarChart) view.findViewById(R.id.zhe_xian4);
        mLineChart2 = (LineChart) view.findViewById(R.id.zhe_xian2);
        mLineChart3 = (LineChart) view.findViewById(R.id.zhe_xian3);
        mLineChart4 = (LineChart) view.findViewById(R.id.zhe_xian5);
        gengxinshijian = (TextView) view.findViewById(R.id.shijian);
        tvSun = (TextView) view.findViewById(R.id.tv_sun);
        fengsu_yujing_text = (TextView) view.findViewById(R.id.fengsu_yujing_text);
        shidu_yujing_text = (TextView) view.findViewById(R.id.shidu_yujing_text);
        jiangshui_yujing_text = (TextView) view.findViewById(R.id.jiangshui_yujing_text);
        wendu_yujing_text = (TextView) view.findViewById(R.id.wendu_yujing_text);
        scrollView1 = (ScrollView) view.findViewById(R.id.ScrollViewWenDu);
        scrollView2 = (ScrollView) view.findViewById(R.id.ScrollView02);
        scrollView3 = (ScrollView) view.findViewById(R.id.ScrollView03);
        scrollView4 = (ScrollView) view.findViewById(R.id.ScrollView04);
        scrollView5 = (ScrollView) view.findViewById(R.id.ScrollView05);

    }


    /**
     * 网络问题
     */
    public void wangluowenti() {
        // Shown before the network check; wangluo and both response callbacks dismiss it, so every
        // path ends with the HUD closed.
        SimpleHUD.showLoadingMessage(getActivity(), "正在查询...", true);
        NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(getActivity());
        String netState = netUtil.isOpenNetWork();
        // A null result from isOpenNetWork is taken to mean no network, which skips the request
        // and only shows the error toast.
        if (netState != null) {
            load24HWeather();

        } else {
            wangluo();
        }
    }

    public void wangluo() {
        SimpleHUD.dismiss();
        // Clearing the static context after dismissing means SimpleHUD keeps no reference to this
        // activity between loads.
        SimpleHUD.context = null;
        Toast.makeText(getActivity(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    private void load24HWeather() {
        //普通异步 get请求
        retrofit2.Call<String> call = RetrofitManager.getInstance().getRetrofit()
                .create(WeatherService.class).
                        get24HWeather(zhenvalue, "实况");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Dismissed before the getActivity check, so the HUD closes even when the fragment
                // has already gone.
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                // 界面已关闭时图表已释放，不再处理返回的数据
                if (getActivity() == null) {
                    return;
                }
                // A non-empty body leads to one of three cases: "[]" shows a toast, a getE value
                // of "1" parses and draws, and any other body is dropped with no message. A null
                // or empty body falls through to the retry branch.
                if (response.body() != null && !"".equals(response.body())) {
                    if (response.body().equals("[]")) {
                        Toast.makeText(getActivity(), "这个城市暂时没有上传数据", Toast.LENGTH_SHORT).show();
                    } else if (ShiKuangservice.getE(response.body()).equals("1")) {
                        shujuAll = new Gson().fromJson(response.body(), LiveDateEnty.class);
                        //画折线图
                        getLineDatafs(13, Color.rgb(82, 214, 105));
                        getLineDatawendu(13, Color.rgb(28, 125, 250));
                        getLineDatashidu(13, Color.rgb(255, 215, 105));
                        getLineDataQY(13, Color.rgb(255, 215, 105));
                        //画柱状图
                        BarData barData = getBarDatayuliang(shujuAll.getO().size(), Color.rgb(243, 88, 87));

                        // Must follow getBarDatayuliang, because the bar showChart sets its axis
                        // from the ylMin and ylMax that the builder has just updated.
                        showChart(barchart, barData);

                    }
                } else if (AgainQueryNum < 3) {
                    //返回为空时重新请求，最多3次
                    AgainQueryNum++;
                    // Goes back through wangluowenti, so each retry shows the HUD again and
                    // rechecks the network. With the counter starting at 0 this allows three
                    // retries, four requests in all.
                    wangluowenti();
                } else {
                    Toast.makeText(getActivity(), "这个城市暂时没有上传数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                // onFailure may arrive after the fragment is detached, when getActivity is null
                // and no toast can be shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "无法连接到服务器", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private int hiddenPanels = 0;//如果hiddenPanels为4则提示啥也没有的吐丝
    private int flag31 = 0;
    private int missingReadings = 0;
    /**
     * These extremes start at 0 and are never reset, so a reload keeps the widest values seen so
     * far, and each axis range can only grow.
     */
    private float wdMax = 0;
    private float wdMin = 0;
    private float fsMax = 0;
    private float fsMin = 0;
    private float ylMax = 0;
    private float ylMin = 0;
    private float qyMax = 0;
    private float qyMin = 0;

    private void getLineDatashidu(int count, int color) {
        // Only handed to setCircleColors and never filled here, so every element keeps Java's
        // default int of 0.
        int[] colors = new int[count];//定义折点颜色
        ArrayList<String> xValues = new ArrayList<String>();//x轴变量
        ArrayList<Entry> yValues = new ArrayList<Entry>();//y轴变量
        for (int i = 0; i < shujuAll.getO().size(); i++) {
            // A record is skipped when this field is null or the literal "null", and the skip is
            // counted in missingReadings so that a series with no data at all can be detected.
            if (shujuAll.getO().get(i).getSd() != null && !shujuAll.getO().get(i).getSd().equals("null")) {
                //横坐标值
                String hengvalue = convert(shujuAll.getO().get(i).getTime() + "");
                xValues.add(hengvalue);

                double value = 0;
                //纵坐标值
                if (shujuAll.getO().get(i).getSd() != null && !"null".equals(shujuAll.getO().get(i).getSd())) {
                    //获得值
                    value = Double.parseDouble(shujuAll.getO().get(i).getSd());
                } else {
                    value = -1;
                }
                // The x index is the position of this record's label in xValues, so skipped
                // records use up no index.
                yValues.add(new Entry((float) value, xValues.size() - 1));
            } else {
                missingReadings++;
            }
        }
        //判断是不是全没数据
        if (missingReadings == 24) {
            scrollView3.setVisibility(View.GONE);
            // hiddenPanels is never reset in this class, so it counts hidden panels across the five
            // builders and any reloads. The toast fires only on the fourth one.
            hiddenPanels++;
            if (hiddenPanels == 4) {
                Toast.makeText(getActivity(), "本地区暂无数据", Toast.LENGTH_SHORT).show();
            }
        }

        // missingReadings is shared with the other builders and must be back at 0 before the next one runs.
        missingReadings = 0;

        LineDataSet mLineDataSet = new LineDataSet(yValues, "折线图");
        //线条
        mLineDataSet.setLineWidth(2f);
        //其他和折点颜色一致
        mLineDataSet.setCircleSize(5f);
        // The later setCircleColorHole call replaces this one, so humidity holes are drawn white.
        mLineDataSet.setCircleColorHole(color);
        mLineDataSet.setColor(color);
        mLineDataSet.setCircleColors(colors);
        mLineDataSet.setHighLightColor(Color.CYAN);
        //值颜色和大小
        mLineDataSet.setValueTextSize(10f);
        mLineDataSet.setValueTextColor(Color.WHITE);
        //点洞的颜色
        mLineDataSet.setCircleColorHole(Color.WHITE);
        mLineDataSet.setValueFormatter(new com.github.mikephil.charting.utils.ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // The cast truncates rather than rounds, so 65.7 is labelled "65".
                return (int) value + "";
            }
        });
        ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
        mLineDataSets.add(mLineDataSet);
        // LineData pairs each entry's x index with the label at that position in xValues.
        LineData mLineData = new LineData(xValues, mLineDataSets);

        // SD gives humidity a fixed 0 to 100 axis, independent of the readings.
        showChart(mLineChart2, mLineData, Color.rgb(255, 215, 105), SD, xValues, false);


    }


    private void getLineDatawendu(int count, int color) {
        int[] colors = new int[count];//定义折点颜色
        ArrayList<String> xValues = new ArrayList<String>();//x轴变量
        ArrayList<Entry> yValues = new ArrayList<Entry>();//y轴变量
        for (int i = 0; i < shujuAll.getO().size(); i++) {
            if (shujuAll.getO().get(i).getWd() != null && !shujuAll.getO().get(i).getWd().equals("null")) {
                //横坐标值
                String hengvalue = convert(shujuAll.getO().get(i).getTime() + "");
                xValues.add(hengvalue);
                double value = 0;
                //纵坐标值
                if (shujuAll.getO().get(i).getWd() != null && !"null".equals(shujuAll.getO().get(i).getWd())) {
                    //获得值
                    value = Double.parseDouble(shujuAll.getO().get(i).getWd());
                    // Both bounds start at 0: wdMin moves only below zero, wdMax only above it.
                    if (Float.parseFloat(shujuAll.getO().get(i).getWd()) < wdMin) {
                        // Float.parseFloat throws on text that is not a number, and nothing here
                        // catches it, so one bad Wd aborts the whole response handler.
                        wdMin = Float.parseFloat(shujuAll.getO().get(i).getWd());
                    }
                    if (Float.parseFloat(shujuAll.getO().get(i).getWd()) > wdMax) {
                        wdMax = Float.parseFloat(shujuAll.getO().get(i).getWd());
                    }
                } else {
                    value = -1;
                }
                yValues.add(new Entry((float) value, xValues.size() - 1));
            } else {
                missingReadings++;
            }
        }
        //判断是不是全没数据
        if (missingReadings == 24) {
            scrollView1.setVisibility(View.GONE);
            hiddenPanels++;
            if (hiddenPanels == 4) {
                Toast.makeText(getActivity(), "本地区暂无数据", Toast.LENGTH_SHORT).show();
            }
        }
        LineDataSet mLineDataSet = new LineDataSet(yValues, "折线图");
        //线条
        mLineDataSet.setLineWidth(2f);
        //其他和折点颜色一致
        mLineDataSet.setCircleSize(5f);
        // Replaced further down by the yellow hole colour, as in the wind and pressure builders.
        mLineDataSet.setCircleColorHole(color);
        mLineDataSet.setColor(color);
        mLineDataSet.setCircleColors(colors);
        mLineDataSet.setHighLightColor(Color.CYAN);
        //值颜色和大小
        mLineDataSet.setValueTextSize(10f);
        mLineDataSet.setValueTextColor(Color.WHITE);
        //点洞的颜色
        mLineDataSet.setCircleColorHole(Color.YELLOW);
        mLineDataSet.setValueFormatter(new com.github.mikephil.charting.utils.ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Float-to-String concatenation keeps one decimal at least, so 25 is labelled
                // "25.0".
                return value + "";
            }
        });
        ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
        mLineDataSets.add(mLineDataSet);
        LineData mLineData = new LineData(xValues, mLineDataSets);
        // These 0 to 40 bounds are overwritten by the WD case in showChart, which sets the left
        // axis from wdMin and wdMax.
        mLineChart1.getAxisLeft().setAxisMinValue(0);
        mLineChart1.getAxisLeft().setAxisMaxValue(40);
        mLineChart1.getAxisRight().setAxisMinValue(0);
        mLineChart1.getAxisRight().setAxisMaxValue(40);
        showChart(mLineChart1, mLineData, Color.rgb(28, 125, 250), WD, xValues, false);
        // Reset after showChart here, but before it in the other builders; either way it is 0
        // again before the next builder starts counting.
        missingReadings = 0;

    }

    private void getLineDatafs(int count, int color) {
        int[] colors = new int[count];//定义折点颜色
        ArrayList<String> xValues = new ArrayList<String>();//x轴变量
        ArrayList<Entry> yValues = new ArrayList<Entry>();//y轴变量
        for (int i = 0; i < shujuAll.getO().size(); i++) {
            if (shujuAll.getO().get(i).getFl() != null && !shujuAll.getO().get(i).getFl().equals("null")) {
                //横坐标值
                String hengvalue = convert(shujuAll.getO().get(i).getTime() + "") + "时";
                xValues.add(hengvalue);
                double value = 0;
                //纵坐标值
                if (shujuAll.getO().get(i).getFl() != null && !"null".equals(shujuAll.getO().get(i).getFl())) {
                    //获得值
                    value = Double.parseDouble(shujuAll.getO().get(i).getFl());
                    // Because of the else-if, one reading updates at most one bound. For example,
                    // with both at 0, the readings 3 and 5 leave fsMin at 0 and fsMax at 5.
                    if (Float.parseFloat(shujuAll.getO().get(i).getFl()) < fsMin) {
                        fsMin = Float.parseFloat(shujuAll.getO().get(i).getFl());
                    } else if (Float.parseFloat(shujuAll.getO().get(i).getFl()) > fsMax) {
                        fsMax = Float.parseFloat(shujuAll.getO().get(i).getFl());
                    }
                } else {
                    value = -1;
                }
                yValues.add(new Entry((float) value, xValues.size() - 1));
            } else {
                missingReadings++;
            }
        }

        //判断是不是全没数据
        if (missingReadings == 24) {
            scrollView4.setVisibility(View.GONE);
            hiddenPanels++;
            if (hiddenPanels == 4) {
                Toast.makeText(getActivity(), "本地区暂无数据", Toast.LENGTH_SHORT).show();
            }
        }
        // Reset here so that the next builder called from onResponse starts its count at 0.
        missingReadings = 0;
        LineDataSet mLineDataSet = new LineDataSet(yValues, "折线图");
        //线条
        mLineDataSet.setLineWidth(2f);
        //其他和折点颜色一致
        mLineDataSet.setCircleSize(5f);
        mLineDataSet.setCircleColorHole(color);
        mLineDataSet.setColor(color);
        mLineDataSet.setCircleColors(colors);
        mLineDataSet.setHighLightColor(Color.CYAN);
        //值颜色和大小
        mLineDataSet.setValueTextSize(10f);
        mLineDataSet.setValueTextColor(Color.WHITE);
        //点洞的颜色
        mLineDataSet.setCircleColorHole(Color.YELLOW);
        mLineDataSet.setValueFormatter(new com.github.mikephil.charting.utils.ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value + "";
            }
        });
        ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
        mLineDataSets.add(mLineDataSet);
        LineData mLineData = new LineData(xValues, mLineDataSets);

        // FS makes showChart derive the axis from fsMin and fsMax, which this scan has just
        // updated.
        showChart(mLineChart3, mLineData, Color.rgb(28, 125, 250), FS, xValues, false);

    }

    /**
     * 初始化折线图信息
     *
     * @param lineChart
     * @param lineData
     * @param color
     */

    private void showChart(LineChart lineChart, LineData lineData, int color, int type, ArrayList<String> xValues, boolean scale) {
        // After onDestroy the chart fields are null, so this guard turns a late call into a no-op.
        if (lineChart != null) {
            // Shared with the bar showChart, so the field always holds the left axis of whichever
            // chart was set up last.
            leftAxifs = lineChart.getAxisLeft();
            SharedPreferencesUtils.getSharedPreferences(getContext(), "username", "isyuzhi");
            switch (type) {
                //温度界限
                case WD:
                    // Turning off start-at-zero lets the custom minimum below take effect,
                    // including negative minimums.
                    lineChart.getAxisLeft().setStartAtZero(false);
                    // The axis runs from 0, or 5 below a reading under zero, to 5 above the highest
                    // reading, or 30 when none lies above zero.
                    lineChart.getAxisLeft().setAxisMinValue(wdMin != 0 ? wdMin - 5 : 0);
                    lineChart.getAxisLeft().setAxisMaxValue(wdMax != 0 ? wdMax + 5 : 30);
                    // Scrolls to the end of the x range, so the most recent hours are in view
                    // first.
                    lineChart.moveViewToX(xValues.size());
                    break;
                case SD:
                    lineChart.getAxisLeft().setStartAtZero(false);
                    lineChart.getAxisLeft().setAxisMinValue(0);
                    lineChart.getAxisLeft().setAxisMaxValue(100);
                    break;
                case FS:
                    lineChart.getAxisLeft().setStartAtZero(false);
                    // For example, fsMin 0 and fsMax 7 give an axis of 0 to 12, and with no wind
                    // above 0 the range is 0 to 10.
                    lineChart.getAxisLeft().setAxisMinValue(fsMin != 0 ? fsMin - 5 : 0);
                    lineChart.getAxisLeft().setAxisMaxValue(fsMax != 0 ? fsMax + 5 : 10);
                    break;
                case QY:
                    lineChart.getAxisLeft().setStartAtZero(false);
                    lineChart.getAxisLeft().setAxisMinValue(qyMin != 0 ? qyMin - 5 : 0);
                    // The top of the axis is 5 above the highest pressure. For example, qyMax
                    // 1000 gives 1005.
                    lineChart.getAxisLeft().setAxisMaxValue(qyMax + 5);
                    break;
            }

            lineChart.setNoDataTextDescription("无数据");
            //表格描述
            lineChart.setDescription("");
            //背景
            lineChart.setDrawGridBackground(false);
            //背景颜色
            lineChart.setGridBackgroundColor(Color.TRANSPARENT);
            //手势
            lineChart.setTouchEnabled(true);
            //放大或缩小
            lineChart.setScaleEnabled(true);
            //拖动
            lineChart.setDragEnabled(true);
            lineChart.setPinchZoom(true);
            // Every caller passes false, so each line chart opens at a minimum horizontal scale of
            // 3, about a third of the hours in view at once.
            if (scale) {
                lineChart.setScaleMinima(1f, 0f);
            } else {
                lineChart.setScaleMinima(3f, 0f);
            }
            //设置背景是否透明
            lineChart.setBackgroundColor(Color.TRANSPARENT);
            //右侧Y轴
            lineChart.getAxisRight().setEnabled(false);
            //x轴位置
            lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            //文本颜色
            lineChart.getAxisLeft().setTextColor(Color.WHITE);
            lineChart.getXAxis().setTextColor(Color.WHITE);
            // Skipping no labels puts every hour under its point.
            lineChart.getXAxis().setLabelsToSkip(0);
            //画图
            lineChart.setData(lineData);
            //没有图例
            lineChart.getLegend().setEnabled(false);
            // Only the left axis gets MyValueFormatter, because the right axis is disabled above.
            leftAxifs.setValueFormatter(new MyValueFormatter());
            lineChart.animateX(1000);
            // Runs for each line chart, but always scrolls the temperature panel, not the panel
            // that holds lineChart.
            scrollView1.scrollTo(500, 0);
        }

    }

    /**
     * 初始化画函数
     *
     * @param chart
     * @param data
     */

    private void showChart(BarChart chart, BarData data) {
        //边框
        chart.setDrawBorders(false);
        //表格描述
        chart.setDescription("");
        // Unlike the line overload, this one has no null check, so it must not be called after
        // onDestroy has cleared barchart.
        chart.setNoDataTextDescription("无数据");
        //背景
        chart.setDrawGridBackground(false);
        //背景颜色
        chart.setGridBackgroundColor(Color.TRANSPARENT);
        //手势
        chart.setTouchEnabled(true);
        //放大或缩小
        chart.setScaleEnabled(true);
        //拖动
        chart.setDragEnabled(true);
        chart.setPinchZoom(true);
        //右侧Y轴
        chart.getAxisRight().setEnabled(false);
        //x轴位置
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Five labels keep the left axis readable at any range set below.
        chart.getAxisLeft().setLabelCount(5);
        //文本颜色
        chart.getAxisLeft().setTextColor(Color.WHITE);
        chart.getAxisLeft().setStartAtZero(false);
        // The bar axis uses ylMin and ylMax, the readings the bars are drawn at.
        chart.getAxisLeft().setAxisMinValue(ylMin != 0 ? ylMin - 5 : 0);
        // For example, ylMax 2.5 gives an axis of 0 to 7.5, and with no reading above 0 the axis
        // runs from 0 to 10.
        chart.getAxisLeft().setAxisMaxValue(ylMax != 0 ? ylMax + 5 : 10);
        //设置x轴文字颜色
        chart.getXAxis().setTextColor(Color.WHITE);
        //可以拖动的最小极限
        chart.setScaleMinima(3f, 0f);
        //间隔区域
        chart.getXAxis().setLabelsToSkip(0);
        // This replaces the setPinchZoom(true) above, so pinch zoom is off for the bar chart.
        chart.setPinchZoom(false);
        //设置背景是否透明
        chart.setBackgroundColor(Color.TRANSPARENT);
        //画图
        chart.setData(data);
        // From here on leftAxifs refers to the bar chart's axis, until the next line chart is set
        // up.
        leftAxifs = chart.getAxisLeft();
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setValueFormatter(new MyValueFormatter());
        //没有图例
        chart.getLegend().setEnabled(false);
        // The bar chart animates for 2000 ms, twice as long as the line charts.
        chart.animateX(2000);
    }


    /**
     * 获取降雨量的值
     *
     * @param count
     * @param color
     * @return
     */
    private BarData getBarDatayuliang(int count, int color) {
        // count is the full record count, so the array always has room for one colour per kept
        // bar.
        int[] colors = new int[count];//定义折点颜色
        ArrayList<String> xValues = new ArrayList<String>();//x轴变量
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();//y轴变量
        for (int i = 0; i < shujuAll.getO().size(); i++) {
            if (shujuAll.getO().get(i).getYl() != null && !shujuAll.getO().get(i).getYl().equals("null")) {
                String hengvalue = convert(shujuAll.getO().get(i).getTime() + "");
                xValues.add(hengvalue);
                double value = 0;
                if (shujuAll.getO().get(i).getYl() != null && !"null".equals(shujuAll.getO().get(i).getYl())) {

                    // Because of the else-if, ylMin can only move below 0, and only from a reading
                    // that did not also raise ylMax.
                    if (Float.parseFloat(shujuAll.getO().get(i).getYl()) > ylMax) {
                        ylMax = Float.parseFloat(shujuAll.getO().get(i).getYl());
                    } else if (Float.parseFloat(shujuAll.getO().get(i).getYl()) < ylMin) {
                        ylMin = Float.parseFloat(shujuAll.getO().get(i).getYl());
                    }
                    // Bars hold the reading, and the formatter below rounds it. For example, 2.5
                    // is labelled "3.0", because Math.round goes to an int that is then held in a
                    // float.
                    value = Double.parseDouble(shujuAll.getO().get(i).getYl());
                } else {
                    value = -2;
                }
                yValues.add(new BarEntry((float) value, xValues.size() - 1));
            } else {
                missingReadings++;
            }
        }
        //判断是不是全没数据
        if (missingReadings == 24) {
            scrollView2.setVisibility(View.GONE);
            hiddenPanels++;
            if (hiddenPanels == 4) {
                Toast.makeText(getActivity(), "本地区暂无数据", Toast.LENGTH_SHORT).show();
            }
        }

        missingReadings = 0;

        // Only the first xValues.size() slots are coloured. The rest stay 0, but BarDataSet takes
        // colours in entry order, so only the first slots are used.
        for (int i = 0; i < xValues.size(); i++) {
            colors[i] = color;
        }
        //设置y轴的数据集合
        BarDataSet mybarDataSet = new BarDataSet(yValues, "BarChart");
        // Half of each bar's slot is left as gap.
        mybarDataSet.setBarSpacePercent(50f);
        mybarDataSet.setColors(colors);
        mybarDataSet.setDrawValues(true);
        mybarDataSet.setValueTextColor(Color.WHITE);
        //创建 BarData 对象, 此对象就是一个最终对应的BarChart 柱形图数据
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(mybarDataSet);
        // The formatter is set on the BarData, so it applies to every data set in it.
        final BarData mBarData = new BarData(xValues, dataSets);
        mBarData.setValueFormatter(new com.github.mikephil.charting.utils.ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                float rounded = Math.round(value);
                return rounded + "";
            }
        });
        return mBarData;
    }

    /**
     * 回收内存
     */

    @Override
    public void onDestroy() {
        // The response callback checks getActivity, so nulling these fields here keeps a late
        // reply from drawing into cleared charts.
        if (mLineChart1 != null) {
            mLineChart1.clear();
            mLineChart1 = null;
        }
        if (mLineChart2 != null) {
            mLineChart2.clear();
            mLineChart2 = null;
        }
        if (mLineChart3 != null) {
            mLineChart3.clear();
            mLineChart3 = null;
        }

        if (barchart != null) {
            barchart.clear();
            barchart = null;
        }
        // The parent's teardown runs last, after the charts are released.
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 时间戳获取时间
     *
     * @param mill
     * @return
     */
    public String convert(String mill) {
        // Returned as an empty label if formatting throws.
        String strs = "";
        // Long.valueOf sits outside the try, so mill must be epoch milliseconds as decimal text;
        // "null" or other text throws to the caller.
        Date date = new Date(Long.valueOf(mill));
        try {
            // "HH" is the 24-hour clock in the default time zone, so a record at 15:00 shows "15".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
            strs = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strs;
    }

    /**
     * 气压获取数据
     *
     * @param count
     * @param color
     */
    private void getLineDataQY(int count, int color) {
        int[] colors = new int[count];//定义折点颜色
        ArrayList<String> xValues = new ArrayList<String>();//x轴变量
        ArrayList<Entry> yValues = new ArrayList<Entry>();//y轴变量
        for (int i = 0; i < shujuAll.getO().size(); i++) {
            // Same skip and count rule as the other builders, applied to the Qy field.
            if (shujuAll.getO().get(i).getQy() != null && !shujuAll.getO().get(i).getQy().equals("null")) {
                //横坐标值
                String hengvalue = convert(shujuAll.getO().get(i).getTime() + "") + "时";
                xValues.add(hengvalue);
                double value = 0;
                //纵坐标值
                if (shujuAll.getO().get(i).getQy() != null && !"null".equals(shujuAll.getO().get(i).getQy())) {
                    //获得值
                    value = Double.parseDouble(shujuAll.getO().get(i).getQy());
                    // Unlike wind speed, the first reading sets qyMin, so the axis bottom is the
                    // lowest pressure and not 0.
                    if (qyMin == 0 || Float.parseFloat(shujuAll.getO().get(i).getQy()) < qyMin) {
                        qyMin = Float.parseFloat(shujuAll.getO().get(i).getQy());
                    }
                    // With the readings 1012 and 1008, qyMax stays at 1012, so the axis tops out
                    // at 1017.
                    if (Float.parseFloat(shujuAll.getO().get(i).getQy()) > qyMax) {
                        qyMax = Float.parseFloat(shujuAll.getO().get(i).getQy());
                    }
                } else {
                    value = -1;
                }
                yValues.add(new Entry((float) value, xValues.size() - 1));
            } else {
                missingReadings++;
            }
        }

        //判断是不是全没数据
        if (missingReadings == 24) {
            // Hides the fifth panel, so all five builders can raise hiddenPanels, yet the toast is
            // tied to the fourth increment.
            scrollView5.setVisibility(View.GONE);
            hiddenPanels++;
            if (hiddenPanels == 4) {
                Toast.makeText(getActivity(), "本地区暂无数据", Toast.LENGTH_SHORT).show();
            }
        }
        // Reset before building the data set, like the wind and humidity builders.
        missingReadings = 0;
        LineDataSet mLineDataSet = new LineDataSet(yValues, "折线图");
        mLineDataSet.setLineWidth(2f);
        //其他和折点颜色一致
        mLineDataSet.setCircleSize(5f);
        mLineDataSet.setCircleColorHole(color);
        mLineDataSet.setColor(color);
        mLineDataSet.setCircleColors(colors);
        mLineDataSet.setHighLightColor(Color.CYAN);
        //值颜色和大小
        mLineDataSet.setValueTextSize(10f);
        mLineDataSet.setValueTextColor(Color.WHITE);
        //点洞的颜色
        mLineDataSet.setCircleColorHole(Color.YELLOW);
        mLineDataSet.setValueFormatter(new com.github.mikephil.charting.utils.ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value + "";
            }
        });
        ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
        mLineDataSets.add(mLineDataSet);
        LineData mLineData = new LineData(xValues, mLineDataSets);

        // QY makes showChart place the axis 5 below qyMin and 5 above qyMax.
        showChart(mLineChart4, mLineData, Color.rgb(28, 125, 250), QY, xValues, false);

    }

}
