/*
 * Hides a header above its content with a negative top margin and pulls it into view as the finger
 * drags down while the content cannot scroll further up. onInterceptTouchEvent takes the gesture
 * from the content once a downward move passes the touch slop; onTouchEvent then moves the header
 * and, on release past the threshold, calls the listener. state moves PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH, REFRESHING and back.
 */
package com.soltenix.cfdweather.utils.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新布局：内容（第一个子 View，如 ScrollView）在顶部时下拉，松开后刷新
 * The header above the content is made here; it shows while pulling and stays open until
 * onHeaderRefreshComplete().
 */
public class PullToRefreshView extends LinearLayout {

    private static final int PULL_TO_REFRESH = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;

    private final TextView header;
    /**
     * 60 dp in pixels; the header moves half the finger distance, so a release needs a drag of at
     * least twice this.
     */
    private final int headerHeight;
    private final int touchSlop;
    private int state = PULL_TO_REFRESH;
    private float downY;
    private OnHeaderRefreshListener onHeaderRefreshListener;

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.DKGRAY);
        header.setText("下拉刷新");
        // 布局中的子 View 在它之后加入
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // -headerHeight places the header fully above the layout's top edge.
        setHeaderTopMargin(-headerHeight);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
        this.onHeaderRefreshListener = onHeaderRefreshListener;
    }

    //刷新完成，收起头部
    public void onHeaderRefreshComplete() {
        state = PULL_TO_REFRESH;
        header.setText("下拉刷新");
        setHeaderTopMargin(-headerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here too, since after an intercept onTouchEvent gets moves but not this
                // down.
                downY = ev.getY();
                break;
            // Only a downward move longer than touchSlop counts, so taps and upward moves stay
            // with the content.
            case MotionEvent.ACTION_MOVE:
                // 内容在顶部且向下拉时由本布局处理
                return state != REFRESHING && ev.getY() - downY > touchSlop && contentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != REFRESHING && contentAtTop()) {
                    // With headerHeight 60: a 100 px drag gives -10, still pulling; 140 px gives
                    // 10 and arms the refresh. The margin has no upper bound.
                    int margin = Math.max(-headerHeight, (int) (ev.getY() - downY) / 2 - headerHeight);
                    setHeaderTopMargin(margin);
                    state = margin >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                    header.setText(margin >= 0 ? "松开后刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release while REFRESHING matches neither branch, leaving the header open.
                if (state == RELEASE_TO_REFRESH) {
                    state = REFRESHING;
                    header.setText("正在刷新...");
                    setHeaderTopMargin(0);
                    if (onHeaderRefreshListener != null) {
                        onHeaderRefreshListener.onHeaderRefresh(this);
                    }
                } else if (state == PULL_TO_REFRESH) {
                    setHeaderTopMargin(-headerHeight);
                }
                break;
        }
        // Always true so the rest of the gesture keeps coming here.
        return true;
    }

    private boolean contentAtTop() {
        // Index 1, as index 0 is the header added in the constructor; with no content, pulling is
        // always allowed.
        View content = getChildAt(1);
        return content == null || !content.canScrollVertically(-1);
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = topMargin;
        header.setLayoutParams(params);
    }
}
