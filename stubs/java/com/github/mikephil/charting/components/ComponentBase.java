package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 2.0.x's ComponentBase (not the real library): shown or not, and its text colour. */
public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
