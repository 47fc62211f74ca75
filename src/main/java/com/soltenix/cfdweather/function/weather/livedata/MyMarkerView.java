/*
 * Chart marker that shows the highlighted entry's value, formatted by MyValueFormatter, and sits
 * centred above the point.
 */
package com.soltenix.cfdweather.function.weather.livedata;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.livedata.utils.MyValueFormatter;

/**
 * 图表上高亮点的标记：显示该点的值（布局中的 tvContent）。
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, int dataSetIndex) {
        // A new formatter is created on every highlight, and the raw float value is passed to it.
        tvContent.setText(new MyValueFormatter().getFormattedValue(e.getVal()));
    }

    @Override
    public int getXOffset() {
        // 标记在点的正上方居中
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
        // Shifting up by the full height puts the marker's bottom edge on the point. Together with
        // getXOffset, a 100 by 40 marker is offset by -50 and -40.
        return -getHeight();
    }
}
