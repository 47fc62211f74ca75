/*
 * Shows a chart of hourly tide levels for one fixed station on a chosen date. When the view is
 * built, today's data is requested at once. Later requests come from the query button and use
 * whatever date the picker last wrote into the text field. Each request runs in the background
 * through Retrofit, and GetTideService parses the reply into a TideEntry held in a field.
 * getLineDataTide turns that entry into one line data set and records the max and min fields,
 * which showChart then reads to set the y-axis range, so the extremes must be computed before
 * showChart runs.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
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
import com.soltenix.cfdweather.utils.dataview.DataUtils;
import com.soltenix.cfdweather.utils.dataview.DataView;
import com.soltenix.cfdweather.utils.dataview.DateEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TideFragment extends Fragment {
    private LineChart lineChart;
    private EditText tv_date;
    private DataView selectiontime;
    /**
     * Running extremes of the plotted values, used for the y-axis range; reset before each date is
     * plotted.
     */
    private float max;
    private float min=1000;
    private Map<String, Integer> value = new HashMap<>();
    private List<String> xValue;
    private List<Integer> yValue;
    private YAxis leftAxifs;
    private ScrollView scrollview;
    private TextView selection;
    /**
     * Activity captured in onCreateView; the failure toast is shown only while this is non-null.
     */
    private Context context;
    /**
     * Last parsed reply; getLineDataTide reads it and is called only after it has been set to a
     * non-null value.
     */
    private TideEntry entry = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tide,
                container, false);
        context = getActivity();
        init(view);
        return view;
    }

    private void init(View view) {
        lineChart = (LineChart) view.findViewById(R.id.zhe_xian1);

         scrollview= (ScrollView) view.findViewById(R.id.scrollview);
         tv_date = (EditText) view.findViewById(R.id.tv_date);
        selection= (TextView) view.findViewById(R.id.selection);
        /**
         * 查询 潮位数据
         */
        selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is read from the field at click time, so it is whatever the picker or
                // the user last put there.
                getTideInfo(tv_date.getText().toString().trim());
            }
        });
        selectiontime = (DataView)view.findViewById(R.id.selectiontime);
        // The picker and the field both hold the date as yyyy-MM-dd, the form the request sends.
        String date =  DataUtils.getCurrDate("yyyy-MM-dd");
        selectiontime .getData(date);
        tv_date.setText(date);
        selectiontime.setOnSelectListener(new DataView.OnSelectListener() {
            @Override
            public void onSelected(DateEntity date) {
                // Only fills the field; no request is made until the query button is pressed.
                tv_date.setText(date.date);

            }
        });
       //do http
       getTideInfo(getTime());

    }

    /**
     * 加载潮位 数据
     */
    public void getTideInfo(String time) {

        // Both callbacks dismiss this HUD, so it closes whether the request succeeds or fails.
        SimpleHUD.showLoadingMessage(getActivity(), "正在加载", true);
        //创建网络请求接口
        WeatherService weatherService = RetrofitManager.getInstance().getRetrofit().create(WeatherService.class);
        // The station name is fixed; only the date changes between requests.
        Call<String> call = weatherService.getTideWeather("曹妃甸",time);
        // enqueue returns at once; the callbacks run later, which Retrofit on Android delivers on
        // the main thread.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                // A reply with no body, or one GetTideService cannot parse, leaves the chart as it
                // was and shows no message.
                if (response.body() != null){
                    entry = GetTideService.getTide(response.body());
                    if (entry != null) {
                        getLineDataTide(13,Color.rgb(28, 125, 250));
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (context != null){
                    Toast.makeText(context, "无法连接到服务器", Toast.LENGTH_SHORT).show();
                }
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
            }
        });


    }
    /**
     * Returns the device's current date as yyyy-MM-dd, the same form the date picker writes.
     */
    public String getTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);


        return str;
    }
    /**
     * Builds one data set from entry's hourly list; each kept value is placed at the x index of
     * its hour's label, so a skipped hour shifts no later point.
     */
    private void getLineDataTide(int count, int color) {
        int[] colors = new int[count];


        ArrayList<String> xValues = new ArrayList<String>();

        ArrayList<Entry> yValues = new ArrayList<Entry>();
        // Reset so that extremes from an earlier date do not carry into this chart; min starts at
        // 1000 so the first kept value below it replaces it.
        max = 0;
        min = 1000;
        for (int i = 0; i < entry.getList().size(); i++) {
            // An hour whose value is missing or is the text "null" gets neither a label nor a
            // point. For example, values "120", "null", "95" give labels 0时 and 2时, points (120 at
            // x 0) and (95 at x 1), max 120 and min 95.
            if (entry.getList().get(i)!=null&&!"null".equals(entry.getList().get(i))) {
                xValues.add(i + "时");
                if (Float.parseFloat(entry.getList().get(i)) > max) {
                    max = Float.parseFloat(entry.getList().get(i));
                }
                if (Float.parseFloat(entry.getList().get(i)) < min) {
                    min = Float.parseFloat(entry.getList().get(i));

                }
                float val = Float.parseFloat(entry.getList().get(i));

                yValues.add(new Entry(val, xValues.size() - 1));
            }
        }

        LineDataSet mLineDataSet = new LineDataSet(yValues, "折线图");

        mLineDataSet.setLineWidth(2.0f);    //线宽
        mLineDataSet.setCircleSize(5.0f);   //显示的圆形大小
        mLineDataSet.setCircleColorHole(color); //圆心的颜色
        mLineDataSet.setColor(color);//设置曲线颜色
        mLineDataSet.setCircleColors(colors);//设置圆点颜色
        mLineDataSet.setHighLightColor(Color.TRANSPARENT);//不显示十字线
        mLineDataSet.setValueTextSize(10);
        mLineDataSet.setValueTextColor(Color.WHITE);
        mLineDataSet.setCircleColorHole(Color.YELLOW);
        mLineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "潮位:"+ value;
            }
        });


        ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
        mLineDataSets.add(mLineDataSet);

        // Labels and entries share indexes, so label n sits under point n.
        LineData data = new LineData(xValues, mLineDataSets);

        showChart(lineChart, data);
    }

    /**
     * 显示chart折线图
     * @param chart
     * @param data
     */
    private void showChart(LineChart chart, LineData data) {

        // Both axis bounds come from the fields set in getLineDataTide. With min 95 and max 120,
        // the axis runs from 90 to 125. A zero extreme is treated as unset: a min of 0 gives a
        // lower bound of 0, and a max of 0 gives an upper bound of 10.
        if (chart!=null){
            leftAxifs  = chart.getAxisLeft();
            chart.getAxisLeft().setStartAtZero(false);
            chart.getAxisLeft().setAxisMinValue(min!=0?min-5:0);
            chart.getAxisLeft().setAxisMaxValue(max!=0?max+5:10);

        chart.setNoDataTextDescription("无数据");//没有数据时显示的文字

        chart.setDescription("");//图表的描述,位置->右下角

        chart.setDrawGridBackground(false); //是否显示表格颜色
        chart.setGridBackgroundColor(Color.TRANSPARENT); //表格的的颜色，在此设置透明

        chart.setTouchEnabled(true); //设置是否可以触摸
        chart.setScaleEnabled(true); //是否可以缩放
        chart.setDragEnabled(true); //设置是否可以拖拽
        chart.setPinchZoom(true);
        // Opens zoomed three times along x, so about a third of the hours fit on screen and the
        // rest is reached by dragging.
        chart.setScaleMinima(3f, 0f);

        chart.setBackgroundColor(Color.TRANSPARENT);//设置背景颜色
        chart.getAxisRight().setEnabled(false); //不显示右边y轴
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        chart.getAxisLeft().setTextColor(Color.WHITE);      //左侧y轴刻度
        chart.getXAxis().setTextColor(Color.WHITE);         //x轴刻度
            chart.getXAxis().setLabelsToSkip(0); //显示全部x轴标签
        chart.setData(data);

        chart.getLegend().setEnabled(false);//不显示描述圆点
            leftAxifs.setValueFormatter(new MyValueFormatter());


        chart.animateX(1000);//表格动画显示
            // The view scrolls to the x index equal to the current hour, so "14" gives 14. That
            // index matches the hour only when no earlier hour was skipped.
            String hour =DataUtils.getCurrDate("HH");

            chart.moveViewToX(Float.parseFloat(hour));


        }



    }


}
