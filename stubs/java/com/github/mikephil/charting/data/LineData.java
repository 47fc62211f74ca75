package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart 2.0.x's LineData (not the real library). */
public class LineData extends ChartData<LineDataSet> {

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
