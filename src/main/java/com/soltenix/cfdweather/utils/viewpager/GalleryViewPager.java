/*
 * Wraps both ViewPager touch paths in a try so an IllegalArgumentException ends handling of that
 * one event and the pager carries on with later ones.
 */
package com.soltenix.cfdweather.utils.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的 ViewPager
 * Zoomable pages (PhotoView) hand multi-touch gestures back and forth with the pager, which can
 * make ViewPager throw "pointerIndex out of range"; such an event is dropped instead.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false leaves the event with the child page instead of starting a pager drag.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false reports the event as not consumed.
            return false;
        }
    }
}
