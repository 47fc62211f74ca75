package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart 2.0.x's LineDataSet (not the real library): keeps its line and circle style. */
public class LineDataSet extends DataSet<Entry> {

    private float lineWidth;
    private float circleSize;
    private int circleColorHole;
    private int[] circleColors;
    private int highLightColor;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setLineWidth(float width) {
        // Kept as given; the library clamps it and converts dp to pixels.
        lineWidth = width;
    }

    public void setCircleSize(float size) {
        circleSize = size;
    }

    public void setCircleColorHole(int color) {
        circleColorHole = color;
    }

    public void setCircleColors(int[] colors) {
        circleColors = colors;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }
}
