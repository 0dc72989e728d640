/*
 * Wraps a vertical RecyclerView in a SwipeRefreshLayout and turns two gestures into callbacks on a
 * single UpDownListener: a pull-down calls upRefresh, and the list coming to rest with its last
 * item visible calls downRefresh. isLastOperation records which of the two fired last, so the
 * owner can tell whether loaded data replaces or extends the list. isMore gates further bottom
 * loads until the next pull-down sets it again. Only the two-argument constructor builds the list
 * and wires the listeners.
 */
package com.dorbevik.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.dorbevik.R;
import com.dorbevik.tools.Tool;

/**
 * 下拉刷新的RecycleViewRefreshLayout，包含滚动到底部时的下一页刷新
 */
public class RefreshRecyclerLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView rv_view;
    private View view;
    public static final int DWONLOAD = 2;
    public static final int UPREFRESH = 1;
    private int isLastOperation = UPREFRESH; //最后操作是下拉刷新还是上拉加载
    private UpDownListener upDownListener;
    /**
     * Gates bottom loading; the owner sets it false once no further page exists, and a pull-down
     * sets it true again.
     */
    private boolean isMore = true;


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
     * 初始化，添加recycleview
     *
     * @param context
     */
    public void initView(Context context) {
        // Builds the child list with a vertical LinearLayoutManager; the scroll listener below
        // casts to that manager, so replacing it with another type would break the bottom check.
        rv_view = new RecyclerView(context);
        rv_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_view.setOnScrollListener(rv_ScrollListener);

        this.setColorSchemeColors(Tool.getResColor(context, R.color.blue_main)); // 刷新圆圈颜色
        // The layout is its own refresh listener, so every pull-down goes through onRefresh.
        this.setOnRefreshListener(this);

        addView(rv_view);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // With no listener set, the gesture changes no state and nothing is loaded.
        if (upDownListener == null) return;
        isLastOperation = UPREFRESH;
        setMore(true);
        upDownListener.upRefresh();
    }

    /**
     * 当列表滑动到底部时，或刷新到列表底部时的事件监听
     */
    private RecyclerView.OnScrollListener rv_ScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // No adapter means no item count to compare against, so the bottom check is skipped.
            if (recyclerView.getAdapter() == null) return;
            int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // Fires when scrolling comes to rest while the last item is visible, e.g. 20 items means
            // position 19; it is skipped while a pull-down refresh is showing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1 && isMore && !isRefreshing()) {
                if (upDownListener == null) return;
                isLastOperation = DWONLOAD;
                upDownListener.downRefresh();
            }
        }
    };

    public void setUpDownListener(UpDownListener upDownListener) {
        this.upDownListener = upDownListener;
    }

    /**
     * 刷新与加载监听
     */
    public interface UpDownListener {
        /**
         * 下拉刷新
         */
        void upRefresh();

        /**
         * 滑动到底部时加载下一页
         */
        void downRefresh();
    }

}
