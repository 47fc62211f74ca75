package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart 2.0.x's PieDataSet (not the real library): keeps the selection shift. */
public class PieDataSet extends DataSet<Entry> {

    private float selectionShift;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSelectionShift(float shift) {
        // The library converts this from dp.
        selectionShift = shift;
    }
}
