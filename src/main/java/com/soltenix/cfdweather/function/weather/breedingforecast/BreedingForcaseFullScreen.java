/*
 * Shows one series of string values as a landscape line chart under a title, all taken from the
 * launching intent. onCreate reads the "list", "date" and "title" extras into fields, then calls
 * init, which binds the views and passes a fixed green to getLineData. getLineData turns each
 * usable value into a chart entry and records the lowest and highest values in the min and max
 * fields. showChart then reads those fields to set the left axis, so it must run after that loop
 * or the bounds stay at their zero defaults.
 */
package com.soltenix.cfdweather.function.weather.breedingforecast;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.livedata.utils.MyValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BreedingForcaseFullScreen extends Activity {



    /**
     * Labels for the x axis, matched to list by position; it must hold at least as many items as
     * list, because the loop reads both with the same index.
     */
    private List<String> date;
    private LineChart lineChart;
    private YAxis leftAxifs;
    private List<String> list;
    private float min;
    /**
     * Upper bound of the parsed values, starting at the float default 0; it stays 0 when no value
     * is positive, and showChart treats that as the case for a fixed axis top.
     */
    private float max;
    private ImageView imageView;
    private TextView textView;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_breeding_forcase_full_screen);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry both lists as Serializable extras; a missing bundle or
        // key leaves a null that getLineData dereferences.
        list = (List<String>) bundle.getSerializable("list");
        date = (List<String>) bundle.getSerializable("date");
        title = getIntent().getStringExtra("title");
        init();
    }

    public void init() {
        lineChart = (LineChart) findViewById(R.id.zhe_xian);
        textView = (TextView) findViewById(R.id.breeding_text);
        textView.setText(title);
        getLineData(Color.rgb(82, 214, 105));
    }

    private void getLineData( int color) {
        int[] colors = new int[48];
        ArrayList<String> xValues = new ArrayList<>();
        double value;
        ArrayList<Entry> yValues = new ArrayList<>();
        // Null or empty values are skipped along with their label. Kept entries use the index of
        // their label as the x index, so later points stay under their dates.
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i)!=null&&!"".equals(list.get(i))) {
                String label = date.get(i);
                xValues.add(label);
                if (list.get(i)!=null&&!"null".equals(list.get(i))) {
                    value = Double.parseDouble(list.get(i));
                    // The else-if is enough because min is at most 0 and max at least 0, so a
                    // value below min cannot also exceed max; for "3","null","-2" max becomes 3,
                    // the "null" point goes to -1 without touching min, then min becomes -2.
                    if(Float.parseFloat(list.get(i))<min){
                        min=Float.parseFloat(list.get(i));
                    }else if(Float.parseFloat(list.get(i))>max){
                        max=Float.parseFloat(list.get(i));
                    }
                } else {
                    value = -1;
                }
                Entry entry = new Entry((float) value, xValues.size() - 1);
                yValues.add(entry);
            }


        }
        LineDataSet mLineDataSet = new LineDataSet(yValues, "折线图");
        mLineDataSet.setLineWidth(2f);
        mLineDataSet.setCircleSize(5f);
        mLineDataSet.setCircleColorHole(color);
        mLineDataSet.setColor(color);
        mLineDataSet.setCircleColors(colors);
        mLineDataSet.setValueTextSize(10f);
        mLineDataSet.setValueTextColor(Color.BLACK);
        mLineDataSet.setCircleColorHole(Color.YELLOW);
        //显示数据
        mLineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Plain float-to-string, so whole numbers carry a trailing ".0": 12 shows as
                // "12.0" and the -1 points made from "null" show as "-1.0".
                return value +"";
            }
        });
        ArrayList<LineDataSet> mLineDataSets = new ArrayList<>();
        mLineDataSets.add(mLineDataSet);
        LineData data = new LineData(xValues, mLineDataSets);
        showChart(lineChart, data,xValues);
    }

    private void showChart(LineChart chart, LineData data,ArrayList<String> xValues) {
        if(chart != null){
            leftAxifs = chart.getAxisLeft();
            chart.getAxisLeft().setStartAtZero(false);
            // min starts at 0 and only goes down, so the floor is 5 below the lowest of 0 and the
            // values; a negative value or a "null" point at -1 stays in view.
            chart.getAxisLeft().setAxisMinValue(min-5);//设置最小值
            // The top is a quarter above the largest value, e.g. max 20 gives 25; when nothing is
            // above 0, max is still 0 and a top of 30 is used.
            chart.getAxisLeft().setAxisMaxValue(max==0?30:max/4*5);//设置最大值
            chart.setNoDataTextDescription("无数据");
            chart.setDescription(""); // 这个是设置描述
            chart.setDrawGridBackground(false);
            chart.setGridBackgroundColor(Color.TRANSPARENT);
            chart.setTouchEnabled(true); // 设置是否可以触摸
            chart.setScaleEnabled(true); // 设置是否可以缩放
            chart.setDragEnabled(true);// 设置是否可以拖动
            chart.setPinchZoom(true);//设置是否保持x/y轴的比例
            // The x axis opens at least 4x zoomed, so only about a quarter of the points fit on
            // screen and the user drags to reach the rest.
            chart.setScaleMinima(4.0f,0);///设置最小缩放比例
            chart.setBackgroundColor(Color.TRANSPARENT);//设置背景色透明
            chart.getAxisRight().setEnabled(false);
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴显示在下方
            chart.getAxisLeft().setTextColor(Color.BLACK);
            chart.getXAxis().setTextColor(Color.BLACK);
            chart.getXAxis().setLabelsToSkip(0);//设置X轴显示不全或太长的处理
            chart.setData(data);
            Legend mLegend = chart.getLegend(); // 设置比例图示
            mLegend.setEnabled(false);//设置不显示曲线名称
            leftAxifs.setValueFormatter(new MyValueFormatter());
            chart.animateX(1000);
            // Scrolls to the right end so the latest points show first; list.size() is at or past
            // the last x index even when items were skipped.
            chart.moveViewToX(list.size() );
        }
    }
}
