package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart 2.0.x's BarData (not the real library). */
public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
