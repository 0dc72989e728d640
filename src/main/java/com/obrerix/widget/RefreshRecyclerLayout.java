/*
 * Wraps a vertical RecyclerView in a pull-to-refresh container and turns two gestures into calls
 * on one UpDownListener. A pull-down calls upRefresh, and a scroll that comes to rest with the
 * last item visible calls downRefresh. isLastOperation records which of the two ran last, so
 * through getIsLastOperation the caller can tell whether arriving data replaces or extends the
 * list. isMore gates load-more: the caller clears it with setMore(false) when no pages remain, and
 * each pull refresh sets it back to true.
 */
package com.obrerix.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.obrerix.R;
import com.obrerix.tools.Tool;

public class RefreshRecyclerLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 上拉刷新页面(最新的页面)
     */
    public static final int UPREFRESH = 1;
    /**
     * 下拉刷新页面(加载更多)
     */
    public static final int DWONLOAD = 2;
    /**
     * Starts as UPREFRESH and changes only in onRefresh and in the scroll listener.
     */
    private int isLastOperation = UPREFRESH;//默认为刷新页面
    private RecyclerView rv_view;
    private View view;
    private UpDownListener upDownListener;
    private boolean isMore = true;

    /**
     * Builds no RecyclerView, so rv_view and getRv_view stay null unless initView is called
     * afterwards.
     */
    public RefreshRecyclerLayout(Context context) {
        super(context);
    }

    public RefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 上拉下拉刷新监听器
     */
    public interface UpDownListener {
        /**
         * 上拉刷新
         */
        void upRefresh();

        /**
         * 下拉刷新
         */
        void downRefresh();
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
     * Creates the list, attaches the scroll listener and registers this layout as its own refresh
     * listener. Each call adds another RecyclerView and points rv_view at the newest one.
     */
    public void initView(Context context) {
        rv_view = new RecyclerView(context);
        rv_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_view.setOnScrollListener(rv_ScrollListener);
        setColorSchemeColors(Tool.getResColor(context, R.color.blue_main));
        setOnRefreshListener(this);
        addView(rv_view);
    }

    public boolean isMore() {
        return isMore;
    }

    /**
     * 刷新操作
     */
    @Override
    public void onRefresh() {
        if (upDownListener == null) return;
        isLastOperation = UPREFRESH;
        setMore(true);
        upDownListener.upRefresh();

    }


    /**
     * 设置是否还有数据
     */
    public void setMore(boolean more) {
        isMore = more;
    }

    public void setUpDownListener(UpDownListener upDownListener) {
        this.upDownListener = upDownListener;
    }

    private RecyclerView.OnScrollListener rv_ScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (recyclerView.getAdapter() == null) return;

            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

            int laspos = manager.findLastVisibleItemPosition();
            // Turns the zero-based index into a count. With 20 items and index 19 as the last
            // visible item, laspos becomes 20 and equals getItemCount, so the end has been
            // reached.
            laspos++;

            // Load-more only fires once the scroll has come to rest, when the caller has not marked
            // the data exhausted and no pull refresh is running, so the requests do not overlap.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && laspos == recyclerView.getAdapter().getItemCount() && isMore && !isRefreshing()) {
                if (upDownListener == null) return;
                // Set before the callback so the listener already reads DWONLOAD while it handles
                // the call.
                isLastOperation = DWONLOAD;
                upDownListener.downRefresh();
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
}
