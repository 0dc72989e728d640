/*
 * Wraps a vertical RecyclerView in a SwipeRefreshLayout and turns two gestures into calls on one
 * UpDownListener. A pull-down refresh calls upRefresh, and a scroll that comes to rest on the last
 * adapter item calls downRefresh. Each path first records its kind in isLastOperation, so callers
 * can tell which request the arriving data answers. The isMore flag gates loading more: a
 * pull-down resets it to true, and callers clear it with setMore(false).
 */
package com.evvilia.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.evvilia.R;
import com.evvilia.tools.Tool;

public class RefreshRecyclerLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    public static final int UPREFRESH = 1;
    public static final int DWONLOAD = 2;
    /**
     * Starts as UPREFRESH, so it reads that way before either gesture has fired.
     */
    private int isLastOperation = UPREFRESH;

    private RecyclerView rv_view;
    private View view;

    private UpDownListener upDownListener;
    private boolean isMore = true;
    private RecyclerView.OnScrollListener rv_ScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The item count comes from the adapter, so with no adapter the scroll is ignored.
            if (recyclerView.getAdapter() == null)
                return;
            // The cast relies on the list keeping the LinearLayoutManager set in initView; another
            // manager type would throw here.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();
            // Example: with 20 items, a scroll that stops with position 19 visible while isMore is
            // true fires downRefresh. It fires again each time a scroll stops at the bottom, so
            // only isMore and a running pull-down refresh hold it back.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastItem == (recyclerView.getAdapter().getItemCount() - 1) && isMore) {
                //这时可以开始执行上拉加载方法
                if (!isRefreshing()) {
                    if (upDownListener == null) {
                        return;
                    }
                    isLastOperation = DWONLOAD;
                    upDownListener.downRefresh();
                }
            }
        }
    };

    public int getIsLastOperation() {
        return isLastOperation;
    }

    /**
     * Only the attribute constructor calls initView, so with this one no list is added and
     * getRv_view returns null until initView is called.
     */
    public RefreshRecyclerLayout(Context context) {
        super(context);
    }

    public RecyclerView getRv_view() {
        return rv_view;
    }

    public RefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UpDownListener getUpDownListener() {
        return upDownListener;
    }

    public void initView(Context context) {

        rv_view = new RecyclerView(context);
        rv_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_view.setOnScrollListener(rv_ScrollListener);
        setColorSchemeColors(Tool.getResColor(context, R.color.blue_main));
        //设置刷新监听器
        setOnRefreshListener(this);
        addView(rv_view);
    }

    public boolean isMore() {
        return isMore;
    }

    /**
     * 当刷新的时候回调
     */
    @Override
    public void onRefresh() {
        if (upDownListener == null) {
            return;
        }
        // Set back to true so that a list that had reached its end can load more after fresh data
        // arrives.
        isLastOperation = UPREFRESH;
        setMore(true);
        upDownListener.upRefresh();
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public interface UpDownListener {
        void upRefresh();

        void downRefresh();
    }

    public void setUpDownListener(UpDownListener upDownListener) {
        this.upDownListener = upDownListener;
    }

}
