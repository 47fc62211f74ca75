/*
 * A fragment that draws one day of tide values for 曹妃甸 as a line chart. onCreateView starts
 * getTideInfo with today's date. The reply is turned into a TideEntry by GetTideService, and
 * getLineDataTide builds points from its hourly list while updating the max and min fields.
 * showChart then uses max and min to set the y-axis range, configures the chart, and scrolls it to
 * the current hour. max and min are never reset, so a later load keeps the extremes from earlier
 * ones.
 */
package com.soltenix.cfdweather.function.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.conventionalforecast.entry.TideEntry;
import com.soltenix.cfdweather.function.weather.conventionalforecast.service.GetTideService;
import com.soltenix.cfdweather.function.weather.livedata.utils.MyValueFormatter;
import com.soltenix.cfdweather.net.WeatherService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.widget.ViewPagerFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentRefinement extends ViewPagerFragment{
    private LineChart lineChart;
    private Map<String,Integer> value= new HashMap<String,Integer>();
    /**
     * Holds the left y axis that showChart stores, so the value formatter can be set on it.
     */
    private YAxis leftAxifs;
    /**
     * Starts at 0 and is raised by any larger tide value.
     */
    private float max;
    /**
     * Starts at 1000, so any value below 1000 lowers it; if every value is 1000 or more, it stays
     * at 1000.
     */
    private float min=1000;
    /**
     * Stays null until a reply has been parsed.
     */
    private TideEntry entry=null;
    private List<Integer> yValue;
    private List<String> xValue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentrefinement,container,false);
        lineChart = (LineChart)view.findViewById(R.id.zhe_xian1);
        // getTime supplies today's date as "yyyy-MM-dd", which is sent as the request date.
        getTideInfo(getTime()) ;
        return  view;
    }
    /**
     * count only sets the length of colors. Its elements stay 0, which equals Color.TRANSPARENT,
     * and that array is passed as the circle colours.
     */
    private void getLineDataTide(int count, int color) {
        int[] colors = new int[count];
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
            //读取潮汐数据
        for (int i = 0; i < entry.getList().size(); i++) {
               // Null or "null" hours are skipped. Every other value must parse as a float or
               // parseFloat throws. Hour 3 gives label "3时", and its entry takes that label's
               // index, so a skipped hour shifts no later point.
               if ((entry.getList().get(i)!=null)&&(!"null".equals(entry.getList().get(i)))){
                   /*这里的x轴刻度是自定义的*/
                   xValues.add(i+"时");
                 if (Float.parseFloat(entry.getList().get(i))>max){
                     max=Float.parseFloat(entry.getList().get(i));
                 }
                 if (Float.parseFloat(entry.getList().get(i))<min){
                     min=Float.parseFloat(entry.getList().get(i));
                 }
                   // This is the older Entry(value, xIndex) form, so each point is placed at the
                   // index of the label just added.
                   yValues.add(new Entry(Float.parseFloat(entry.getList().get(i)),xValues.size()-1));
               }
            }
        LineDataSet mLineDataSet = new LineDataSet(yValues, "折线图");//数据集合
        mLineDataSet.setLineWidth(2f);////点与点之间线的粗细
        mLineDataSet.setCircleSize(5f);//点的大小
        mLineDataSet.setCircleColorHole(color);//两个点中心颜色
        mLineDataSet.setColor(color);//点与点之间的颜色（线颜色）
        mLineDataSet.setCircleColors(colors);
        mLineDataSet.setHighLightColor(Color.TRANSPARENT);////点被击时 线颜色
        mLineDataSet.setValueTextSize(10f);//数值的大小
        mLineDataSet.setValueTextColor(Color.WHITE);///数值的颜色
        // This second call replaces the hole colour set earlier, so point centres are drawn
        // yellow.
        mLineDataSet.setCircleColorHole(Color.YELLOW);//两个点中心颜色
        mLineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The label shows the float's default text, for example 3 becomes "3.0" and 2.5
                // becomes "2.5".
                return value+"";//折线点处显示的数据
            }
        });
        ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
        mLineDataSets.add(mLineDataSet);
        // The labels and the entries are added in the same loop, so their counts always match.
        LineData data = new LineData( xValues, mLineDataSets);
        showChart(lineChart, data);
    }
    private void showChart(LineChart chart, LineData data) {
        if (chart != null) {
            leftAxifs = chart.getAxisLeft();
            chart.getAxisLeft().setStartAtZero(false);
            //设置Y轴范围

            chart.getAxisLeft().setAxisMinValue((min==0||min<=0)?0:min-5);
            // The maximum is 500 when max is 0; otherwise it is 1.25 × max. For example, a max of
            // 200 gives 250.
            chart.getAxisLeft().setAxisMaxValue((max==0)?500:(max/4)*5);
            chart.setNoDataTextDescription("无数据");//没有数据时显示的文字
            chart.setDescription("");//描述文字
            chart.setDrawGridBackground(false);
            chart.setGridBackgroundColor(Color.TRANSPARENT);

            chart.setTouchEnabled(true);
            chart.setScaleEnabled(true);

            chart.setDragEnabled(true);//拖拽
            chart.setPinchZoom(true);
            // The x axis starts zoomed to at least 3 times, so only part of the day shows and the
            // chart is dragged to see the rest.
            chart.setScaleMinima(3f, 0f);
            //设置背景颜色
            chart.setBackgroundColor(Color.TRANSPARENT);
            //隐藏右侧坐标轴
            chart.getAxisRight().setEnabled(false);
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//x轴显示位置
            //坐标轴文字的颜色
            chart.getAxisLeft().setTextColor(Color.WHITE);
            chart.getXAxis().setTextColor(Color.WHITE);
            // A skip of 0 draws every hour label.
            chart.getXAxis().setLabelsToSkip(0);//0默认 间隔显示
            chart.setData(data);
            Legend l = chart.getLegend();
            l.setEnabled(false);
            leftAxifs.setValueFormatter(new MyValueFormatter());
            chart.animateX(1000);//动画
            // The hour "09" parses to 9 and moves the left edge of the view to x index 9. That
            // index matches hour 9 only if no earlier hour was skipped.
            chart.moveViewToX(Float.parseFloat(getHour()));
        }
    }
    public  String getTime()   {
        SimpleDateFormat formatter   =   new SimpleDateFormat("yyyy-MM-dd");
        Date   curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        String   str   =   formatter.format(curDate);
        return str ;
    }
    public  String getHour()   {
    // "HH" returns a two-digit hour from 00 to 23, which showChart parses as a float.
    SimpleDateFormat formatter   =   new SimpleDateFormat("HH");
    Date   curDate   =   new Date(System.currentTimeMillis());//获取当前时间
    String   str   =   formatter.format(curDate);
    return str ;
}
    public void getTideInfo(String time) {
        //先显示一个正在加载的提示框
        SimpleHUD.showLoadingMessage(getActivity(), "正在加载", true);
        WeatherService weatherService = RetrofitManager.getInstance().getRetrofit().create(WeatherService.class);
        // The station name is fixed here, unlike FragmentLive, which reads the station from the
        // preferences.
        Call<String> call = weatherService.getTideWeather("曹妃甸",time);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                // GetTideService.getTide returns null for a reply without the 24 hours; then no
                // chart is drawn.
                if (response.body() != null ) {
                    entry=GetTideService.getTide(response.body());
                    // 13 only sizes the colour array, and the rgb value sets the line colour.
                    if (entry != null) getLineDataTide(13,Color.rgb(28, 125, 250));
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the loading box is closed and no data is given to the chart.
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
            }
        });
    }
}
