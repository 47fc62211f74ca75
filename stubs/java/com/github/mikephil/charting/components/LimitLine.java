package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 2.0.x's LimitLine (not the real library): the app only declares fields of this type. */
public class LimitLine {
}
