package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 2.0.x's Legend (not the real library): keeps its position and spacing. */
public class Legend extends ComponentBase {

    /**
     * Only one of the library's positions; it offers several more.
     */
    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    private LegendPosition position;
    private float xEntrySpace;
    private float yEntrySpace;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }
}
