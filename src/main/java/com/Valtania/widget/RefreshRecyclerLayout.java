/*
 * Wraps a vertical RecyclerView in a SwipeRefreshLayout and turns two gestures into calls on one
 * UpDownListener. A pull-down calls upRefresh. A scroll that settles with the last item on screen
 * calls downRefresh. isLastOperation records which of the two fired last, and getIsLastOperation
 * exposes it. isMore gates the load-more path: setMore can switch it off, and each pull-down
 * switches it back on.
 */
package com.Valtania.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.Valtania.R;
import com.Valtania.tools.Tool;

public class RefreshRecyclerLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Values stored in isLastOperation: UPREFRESH after a pull-down refresh, DWONLOAD after a
     * scroll-to-end load.
     */
    public static final int UPREFRESH = 0x01, DWONLOAD = 0x02;


    private RecyclerView rv_view;
    /**
     * 刷新状态
     */
    private int isLastOperation = UPREFRESH;

    private View view;
    private boolean isMore = true;


    /**
     * This constructor builds no RecyclerView. A view made this way needs initView called before
     * getRv_view returns anything but null.
     */
    public RefreshRecyclerLayout(Context context) {
        super(context);
    }

    public RefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public int getIsLastOperation() {
        return isLastOperation;
    }

    public RecyclerView getRv_view() {
        return rv_view;
    }

    public UpDownListener getUpDownListener() {
        return upDownListener;
    }

    /**
     * Creates the list, attaches the end-of-list scroll listener and registers this layout as its
     * own refresh listener. It then adds the list as the child that SwipeRefreshLayout drives.
     */
    public void initView(Context context) {
        rv_view = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_view.setLayoutManager(layoutManager);
        rv_view.setOnScrollListener(rv_ScrollListener);
        this.setColorSchemeColors(Tool.getResColor(context, R.color.blue_main));
        this.setOnRefreshListener(this);
        addView(rv_view);//添加View
    }

    public boolean isMore() {
        return isMore;
    }

    /**
     * SwipeRefreshLayout calls this on the pull-down gesture. With no listener set it returns
     * early and leaves isLastOperation and isMore unchanged. Otherwise it re-enables load-more
     * before calling upRefresh.
     */
    @Override
    public void onRefresh() {
        if (upDownListener == null) {
            return;
        }
        isLastOperation = UPREFRESH;
        setMore(true);
        upDownListener.upRefresh();
    }

    /**
     * 是否能加载更多
     *
     * @param more
     */
    public void setMore(boolean more) {
        isMore = more;
    }

    private RecyclerView.OnScrollListener rv_ScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A list with no adapter has no item count to compare against, so no load is
            // triggered.
            if (recyclerView.getAdapter() == null) {
                return;
            }
            // The cast relies on the LinearLayoutManager set in initView. Any other layout manager
            // type would throw ClassCastException here.
            int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // Fires only when the scroll has come to rest, the last adapter item is visible, more
            // data is allowed and no pull-down refresh is running. With 20 items this means
            // position 19 is on screen.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastPosition == recyclerView.getAdapter().getItemCount() - 1 && isMore && !isRefreshing()) {
                if (upDownListener == null) {
                    return;
                }
                // Set before downRefresh, so getIsLastOperation already reads DWONLOAD while the
                // callback runs.
                isLastOperation = DWONLOAD;
                upDownListener.downRefresh();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    /**
     * 上下拉接口
     */
    public interface UpDownListener {
        /**
         * 下拉刷新
         */
        void upRefresh();

        /**
         * 上拉刷新
         */
        void downRefresh();
    }

    /**
     * Stays null until setUpDownListener is called. While it is null, both gesture paths return
     * without changing state.
     */
    private UpDownListener upDownListener;

    public void setUpDownListener(UpDownListener upDownListener) {
        this.upDownListener = upDownListener;
    }
}
