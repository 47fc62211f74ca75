package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart 2.0.x's BarEntry (not the real library): one bar's value at an x index. */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
