// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app: a frame
// around one content view, with no header or footer. A downward drag while the content is at its
// top starts a refresh, an upward drag at its end a load-more; autoRefresh() and autoLoadMore()
// start them as a pull would, calling the listener on the main thread, and the finish methods end it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean pureScrollMode;
    private boolean noMoreData;
    private boolean disableContentWhenRefresh;
    private boolean refreshing;
    private boolean loading;
    /** How far a pull moves the content per finger distance; kept for the pull gesture. */
    private float dragRate = 0.5f;
    /** Where the finger went down, and whether this gesture already started a refresh or load-more. */
    private float downY;
    private boolean pulled;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Serves both refresh and load-more, replacing an earlier refresh listener. */
    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Only bounce: neither refresh nor load-more starts. */
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        pureScrollMode = enabled;
        return this;
    }

    /** While set, load-more does not start. */
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    /** Content takes no touches while a refresh runs. */
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    public RefreshLayout setDragRate(float rate) {
        // Only stored here; SmartRefreshLayout scales the pull distance by it.
        dragRate = rate;
        return this;
    }

    public boolean autoRefresh() {
        return autoRefresh(0, 250, dragRate);
    }

    /** Starts a refresh after delayed ms; false when refresh is off or one is already running. */
    public boolean autoRefresh(int delayed, int duration, float dragRate) {
        // duration and dragRate are ignored here, while SmartRefreshLayout uses them to animate
        // the header down.
        if (!enableRefresh || pureScrollMode || refreshing || loading) return false;
        refreshing = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) return;
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    refreshing = false;
                }
            }
        }, delayed);
        return true;
    }

    /** Starts a load-more as reaching the bottom would; false when it cannot start. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || pureScrollMode || noMoreData || refreshing || loading) return false;
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!loading) return;
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                } else {
                    loading = false;
                }
            }
        });
        return true;
    }

    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    public RefreshLayout finishRefresh(boolean success) {
        // success is ignored here, while SmartRefreshLayout passes it to the header to show
        // success or failure.
        return finishRefresh();
    }

    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    /** A drag past the touch slop that the content cannot scroll starts a refresh (down) or a load-more (up). */
    private boolean pull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulled) {
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && !canScroll(this, dy > 0 ? -1 : 1)) {
                pulled = dy > 0 ? autoRefresh() : autoLoadMore();
            }
        }
        return pulled;
    }

    /** Whether the layout, or a shown layout inside it (a list, a scroll view), can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(ViewGroup group, int direction) {
        if (group.canScrollVertically(direction)) return true;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup && child.getVisibility() == VISIBLE && canScroll((ViewGroup) child, direction)) return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pull(ev) || super.onInterceptTouchEvent(ev);
    }

    /** Gets the gesture when the content takes no touches, or once a pull has taken it. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pull(ev);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (refreshing && disableContentWhenRefresh) return true;
        return super.dispatchTouchEvent(ev);
    }
}
