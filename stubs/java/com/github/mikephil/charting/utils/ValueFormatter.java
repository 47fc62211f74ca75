package com.github.mikephil.charting.utils;

/** Stand-in for MPAndroidChart 2.0.x's ValueFormatter (not the real library): turns a value into its label. */
public interface ValueFormatter {

    String getFormattedValue(float value);
}
