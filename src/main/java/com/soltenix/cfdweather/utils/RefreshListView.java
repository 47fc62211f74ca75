/*
 * Tracks a vertical drag in onTouchEvent to open the header by half the finger travel, and turns a
 * release past headerHeight into an onRefresh call; the scroll listener calls onLoadMore when a
 * scroll settles with the footer visible. The refreshing and loadingMore flags block repeat calls
 * until the matching complete method closes the tip again.
 */
package com.soltenix.cfdweather.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部加载更多的 ListView
 * It adds one header view (position 0, so data rows start at position 1) and one footer view;
 * both are closed (height 0) except while pulling, refreshing or loading.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private final TextView header;
    private final TextView footer;
    /**
     * 50 dp in pixels; it is both the pull needed to refresh and the open height of each tip.
     */
    private final int headerHeight;
    private boolean refreshing;
    private boolean loadingMore;
    // 本次下拉的起点，-1 表示没有在下拉
    private float startY = -1;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        header = newTip("下拉刷新");
        footer = newTip("正在加载...");
        // Passing false makes the tips not selectable.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        // The list is its own scroll listener; a later setOnScrollListener call would replace it
        // and stop load-more.
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    //刷新完成，收起头部
    public void setOnRefreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
        setTipHeight(header, 0);
    }

    //加载完成，收起底部
    public void setOnLoadMoreComplete() {
        loadingMore = false;
        setTipHeight(footer, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Position 0 is the header, so tracking only starts when the header row is on
                // screen at touch-down.
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshing) {
                    break;
                }
                // A drag that started lower down begins pulling from the point where the top is
                // reached, so the header grows from 0 there.
                if (startY < 0 && getFirstVisiblePosition() == 0) {
                    // 滑到顶部后继续下拉
                    startY = ev.getY();
                }
                if (startY >= 0) {
                    // Half the finger travel, never below 0: moving 130 px down opens 65 px, which
                    // at density 1 passes the 50 px mark and shows the release text.
                    int height = Math.max(0, (int) (ev.getY() - startY) / 2);
                    setTipHeight(header, height);
                    header.setText(height >= headerHeight ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && startY >= 0) {
                    // The header's current height decides, so releasing after pulling back above
                    // the mark just closes it.
                    if (header.getLayoutParams().height >= headerHeight) {
                        refreshing = true;
                        header.setText("正在刷新...");
                        setTipHeight(header, headerHeight);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        setTipHeight(header, 0);
                    }
                }
                startY = -1;
                break;
        }
        // The list itself still gets every event, so it keeps scrolling while the header opens.
        return super.onTouchEvent(ev);
    }

    /**
     * When a scroll comes to rest with the last row (the footer) in view, more is loaded, once
     * until setOnLoadMoreComplete().
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes header and footer: with 10 rows it is 12, so the check needs position
        // 11, the footer.
        if (scrollState == SCROLL_STATE_IDLE && !loadingMore && onLoadMoreListener != null
                && getLastVisiblePosition() == getCount() - 1) {
            loadingMore = true;
            setTipHeight(footer, headerHeight);
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private TextView newTip(String text) {
        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.DKGRAY);
        tip.setText(text);
        // Height 0 keeps the tips closed; AbsListView.LayoutParams is needed because setTipHeight
        // casts to it.
        tip.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        return tip;
    }

    private void setTipHeight(TextView tip, int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) tip.getLayoutParams();
        params.height = height;
        tip.setLayoutParams(params);
    }
}
