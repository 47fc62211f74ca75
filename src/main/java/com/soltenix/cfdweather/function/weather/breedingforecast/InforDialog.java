/*
 * Shows one forecast series as a line chart in a dialog, plotting string values against date
 * labels under a title that gains a unit suffix for known names. The Builder keeps the inputs;
 * create() inflates the layout, wires a full-screen icon that reopens the same lists in another
 * activity, sets the title and then calls getLineData. getLineData parses the values into chart
 * points while tracking min and max, then hands the points to showChart. showChart reads those min
 * and max fields to set the y-axis range, so it must run after parsing, which getLineData's final
 * call ensures.
 */
package com.soltenix.cfdweather.function.weather.breedingforecast;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.soltenix.cfdweather.function.weather.warning.utils.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain Dialog subclass; Builder.create() returns a CustomDialog rather than an instance of this
 * class.
 */
public class InforDialog extends Dialog {
    public InforDialog(Context context) {
        super(context);
    }

    /**
     * Collects the series, its date labels and the title, then builds the chart dialog in
     * create(); min and max are only widened as values are read and never reset, so they carry
     * over if create() runs again on the same builder.
     */
    public static class Builder {

        private Context context;

        /**
         * Numeric values as strings, matched by index to date; entries may be null, empty or the
         * text null.
         */
        private List<String> list;
        private List<String> date;
        /**
         * Both start at 0 and only move away from it, so the y-range set in showChart always
         * includes 0.
         */
        private float min;
        private float max;
        private TextView title;
        private String titleText;

        /**
         * Known series names get a unit suffix for the title, e.g. "风速" becomes "风速(m/s)"; any
         * other name is kept as is. titleText must not be null.
         */
        public Builder(Context context,List<String> list,List<String> date, String titleText) {
            this.context = context;
            this.list=list;
            this.date=date;
            if (titleText.equals("海表面温度")||titleText.equals("2m温度")||titleText.equals("地表面温度")){
                titleText=titleText+"(℃)";
            } else if (titleText.equals("2m湿度")){
                titleText=titleText+"(%)";
            } else if (titleText.equals("风速")){
                titleText=titleText+"(m/s)";
            } else if (titleText.equals("降雨量")){
                titleText=titleText+"(mm)";
            } else if (titleText.equals("气压")){
                titleText=titleText+"(pa)";
            }
            this.titleText=titleText;
        }

        private LineChart lineChart;
        private YAxis leftAxifs;
        private ImageView fullscreen;

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context,
                    R.style.Dialog);
            // Inflated with no parent; the dialog takes the view through setContentView below.
            View layout = inflater.inflate(R.layout.dialog_breeding, null);
            title= (TextView) layout.findViewById(R.id.breeding_text);
            lineChart = (LineChart) layout.findViewById(R.id.zhe_xian);
            fullscreen= (ImageView) layout.findViewById(R.id.fullscreen);
            // The full-screen icon hands the raw lists, not the parsed points, to
            // BreedingForcaseFullScreen; both lists must be Serializable at runtime or the casts
            // throw ClassCastException when the icon is tapped.
            fullscreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,BreedingForcaseFullScreen.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("list", (Serializable) list);
                    bundle.putSerializable("date", (Serializable) date);
                    intent.putExtras(bundle);
                    // The title goes with its unit suffix already appended.
                    intent.putExtra("title",titleText);
                    context.startActivity(intent);
                }
            });
            title.setText(titleText);
            // Parses and draws the chart now, so the dialog opens with its data already set; this
            // green becomes the line colour.
            getLineData(Color.rgb(82,214,105));
            dialog.setContentView(layout);

            return dialog;
        }


        /**
         * Walks list and date in step: null or empty values are dropped together with their date,
         * the text null keeps its date and plots at -1, and other text is parsed as a number that
         * may widen min or max. Example: list [3, empty, null, 7] with dates d0 to d3 gives labels
         * d0, d2, d3 and points 3 at 0, -1 at 1, 7 at 2, leaving min 0 and max 7. date must be at
         * least as long as list and each kept value must parse, or an exception ends the build.
         */
        private void getLineData(int color) {
            // All 48 slots are 0, which as an ARGB colour is fully transparent, and these are the
            // circle colours set below.
            int[] colors = new int[48];
            double y = 0;
            ArrayList<String> xValues = new ArrayList<String>();
            ArrayList<Entry> yValues = new ArrayList<Entry>();
            for (int i = 0; i < list.size(); i++) {
                if ( list.get(i)!=null&&!"".equals(list.get(i))) {
                    String xValue = date.get(i);
                    xValues.add(xValue);

                    if ( list.get(i)!=null&&!"null".equals(list.get(i))) {
                        y=Double.parseDouble(list.get(i));
                        // A value below min is at most 0, so it can never also exceed max, which
                        // starts at 0; the else branch misses nothing.
                        if (Float.parseFloat(list.get(i)) < min) {
                            min=Float.parseFloat(list.get(i));
                        } else if (Float.parseFloat( list.get(i)) > max) {
                            max=Float.parseFloat(list.get(i));
                        }
                    }else {
                        y=-1.0;
                    }
                    // The x index is that of the label just added, so skipped values shift no
                    // later point.
                    yValues.add(new Entry((float)y, xValues.size() - 1));
                }
            }

            LineDataSet mLineDataSet = new LineDataSet(yValues, "折线图");
            mLineDataSet.setLineWidth(2.0f);
            mLineDataSet.setCircleSize(5f);
            mLineDataSet.setCircleColorHole(color);
            mLineDataSet.setColor(color);
            mLineDataSet.setCircleColors(colors);
            mLineDataSet.setValueTextSize(10f);
            mLineDataSet.setValueTextColor(Color.BLACK);
            // This later call replaces the hole colour set from color a few lines up, so the holes
            // are yellow.
            mLineDataSet.setCircleColorHole(Color.YELLOW);
            mLineDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v) {
                    // Concatenation prints the float as Float.toString does, e.g. 3.0 for a value
                    // of 3.
                    return "" + v;
                }
            });

            ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
            mLineDataSets.add(mLineDataSet);
            // The labels are the filtered dates, one per entry, so each entry's x index names its
            // date.
            LineData data = new LineData(xValues, mLineDataSets);
            showChart(lineChart, data, xValues);
        }

        private void showChart(LineChart lineChart, LineData lineData, ArrayList<String> xValue) {
            // With no chart view in the layout, nothing is configured and the data is not shown.
            if (null != lineChart) {
                leftAxifs = lineChart.getAxisLeft();
                lineChart.getAxisLeft().setStartAtZero(false);
                // min starts at 0 and only goes down, so the axis starts 5 below the lowest of 0
                // and the values, e.g. min -3 gives -8; a "null" point at -1 stays in view.
                lineChart.getAxisLeft().setAxisMinValue(min - 5);// 设置y轴最小值
                // Leaves a quarter of max as headroom, e.g. max 7 gives 8.75; when no value rose
                // above 0, max stays 0 and the top is fixed at 30.
                lineChart.getAxisLeft().setAxisMaxValue(max!= 0 ? (max / 4) * 5 : 30);// 设置y轴最大值
                lineChart.setNoDataTextDescription("无数据");
                lineChart.setDescription("");
                lineChart.setDrawGridBackground(false);
                lineChart.setGridBackgroundColor(Color.TRANSPARENT);

                lineChart.setTouchEnabled(true); // 设置是否可以触摸
                lineChart.setScaleEnabled(true);// 设置是否可以缩放
                lineChart.setDragEnabled(true);//左右拖动
                lineChart.setPinchZoom(true);//双指缩放
                lineChart.setScaleMinima(10f, 0f);

                lineChart.setBackgroundColor(Color.TRANSPARENT);// 设置背景
                lineChart.getAxisRight().setEnabled(false);
                lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//x轴坐标显示位置
                lineChart.getAxisLeft().setTextColor(Color.BLACK);
                lineChart.getXAxis().setTextColor(Color.BLACK);
                lineChart.getXAxis().setLabelsToSkip(0);//x轴标签不跳过

                lineChart.setData(lineData);
                Legend mLegend = lineChart.getLegend();
                mLegend.setEnabled(false);    //是否绘制标签

                leftAxifs.setValueFormatter(new MyValueFormatter());
                lineChart.animateX(1000);
                // list.size() is never below the last entry's x index plus one, so this scrolls to
                // the end of the series.
                lineChart.moveViewToX(list.size()); // 设置当前拖拽X轴显示哪部分
            }
        }
    }

}
