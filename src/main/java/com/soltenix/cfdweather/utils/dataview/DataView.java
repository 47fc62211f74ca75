/*
 * Fills a horizontal row with seven equal-width day cells for the Monday-to-Sunday week around a
 * given date, each tagged with its DateEntity. getData rebuilds the row and marks the given day
 * through select, which a tap also calls before passing the cell's entity to the listener.
 */
package com.soltenix.cfdweather.utils.dataview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择条：显示一周（周一到周日），点击某天选中并回调
 */
public class DataView extends LinearLayout {

    /**
     * Index 0 is Monday, matching the offset computed in getData.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final int SELECTED_COLOR = Color.rgb(56, 135, 253);

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelected(DateEntity date);
    }

    public DataView(Context context) {
        this(context, null);
    }

    public DataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Shows the week of date (yyyy-MM-dd) with that day selected. No listener call is made here.
     */
    public void getData(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // On a parse failure the calendar keeps the current time, so the present week is
            // shown.
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 回到本周一
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // offset counts days since Monday, as Calendar numbers Sunday 1: Monday (2) gives 0,
        // Saturday (7) gives 5, Sunday (1) gives 6.
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        // Clears the previous week so repeated calls replace rather than append.
        removeAllViews();
        for (int i = 0; i < 7; i++) {
            final DateEntity entity = new DateEntity();
            entity.date = format.format(calendar.getTime());
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 12, 0, 12);
            cell.setText(WEEK[i] + "\n" + calendar.get(Calendar.DAY_OF_MONTH));
            cell.setTag(entity);
            // The final entity is captured per cell, so each tap reports its own day.
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v);
                    if (onSelectListener != null) {
                        onSelectListener.onSelected(entity);
                    }
                }
            });
            // Width 0 with weight 1 splits the row into seven equal cells.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // After the loop, child offset is the cell of the date passed in.
        select(getChildAt(offset));
    }

    //选中的一天蓝底白字，其余深灰字
    private void select(View selected) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView cell = (TextView) getChildAt(i);
            // Compared by identity, so only the tapped or given cell is coloured.
            boolean on = cell == selected;
            cell.setBackgroundColor(on ? SELECTED_COLOR : Color.TRANSPARENT);
            cell.setTextColor(on ? Color.WHITE : Color.DKGRAY);
        }
    }
}
