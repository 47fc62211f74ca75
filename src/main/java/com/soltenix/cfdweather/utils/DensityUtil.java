/*
 * Converts dp lengths to pixels with the screen density.
 */
package com.soltenix.cfdweather.utils;

import android.content.Context;

/**
 * 单位转换
 */
public class DensityUtil {

    //dp 转 px
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds a positive result: 3 dp at density 1.5 gives 4.5, then 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
