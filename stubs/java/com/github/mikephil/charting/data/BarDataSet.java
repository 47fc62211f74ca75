package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart 2.0.x's BarDataSet (not the real library): keeps the bar spacing. */
public class BarDataSet extends DataSet<BarEntry> {

    private float barSpacePercent;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarSpacePercent(float percent) {
        // The library keeps percent / 100.
        barSpacePercent = percent;
    }
}
