/*
 * Wraps a vertical RecyclerView in a pull-to-refresh container and reports two kinds of load
 * request to one UpDownListener. A pull-down calls upRefresh. Letting the list come to rest with
 * its last item visible calls downRefresh. isLastOperation records which of the two fired most
 * recently, and isMore decides whether downRefresh may fire at all. Only the two-argument
 * constructor creates the list, so with the one-argument form getRv_view returns null.
 */
package com.beldavio.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.beldavio.R;
import com.beldavio.tools.Tool;

public class RefreshRecyclerLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Values stored in isLastOperation; callers read them through getIsLastOperation to tell a
     * full reload from a next-page load.
     */
    public static final int UPREFRESH = 0x001;
    public static final int DWONLOAD = 0x002;
    private UpDownListener upDownListener;
    private int isLastOperation = UPREFRESH;
    private RecyclerView rv_view;
    private View view;
    /**
     * The caller clears this when nothing more can be loaded, and while it is false downRefresh is
     * not called. Each pull-down sets it back to true.
     */
    private boolean isMore = true;
    public RecyclerView getRv_view() {
        return rv_view;
    }

    public UpDownListener getUpDownListener() {
        return upDownListener;
    }

    public int getIsLastOperation() {
        return isLastOperation;
    }

    public boolean isMore() {
        return isMore;
    }
    public void setMore(boolean more) {
        isMore = more;
    }
    /**
     * This is the load-more trigger. Only the change to SCROLL_STATE_IDLE is checked, so a list
     * still flinging past its end triggers nothing until it stops.
     */
    private RecyclerView.OnScrollListener rv_ScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (recyclerView.getAdapter() == null)
                return;
            // The cast holds because initView installs a LinearLayoutManager; any other kind of
            // layout manager set on rv_view would make it throw ClassCastException.
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Example: with 20 items at positions 0 to 19, and position 19 on screen when
            // scrolling stops, the check 19 == 20 - 1 holds and the next page is requested.
            int last_pos = llm.findLastVisibleItemPosition();
            int totla = recyclerView.getAdapter().getItemCount();
            // An empty list gives last_pos -1 and totla-1 -1, so a scroll coming to rest on an empty
            // list also triggers downRefresh.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && last_pos == totla - 1) {
                // Skipped while the pull-down spinner is showing, so a page load does not start on
                // top of a full reload.
                if (isMore && !isRefreshing()) {
                    if (upDownListener == null)
                        return;
                    isLastOperation = DWONLOAD;
                    upDownListener.downRefresh();

                }
            }
        }
    };

    public RefreshRecyclerLayout(Context context) {
        super(context);
    }

    public RefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Builds the list with its scroll listener and registers this view as its own refresh listener
     * before adding the list as a child.
     */
    public void initView(Context ctx) {
        rv_view = new RecyclerView(ctx);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
        rv_view.setLayoutManager(layoutManager);
        rv_view.setOnScrollListener(rv_ScrollListener);
        setColorSchemeColors(Tool.getResColor(ctx, R.color.blue_main));
        setOnRefreshListener(this);
        addView(rv_view);
    }

    /**
     * SwipeRefreshLayout calls this on a pull-down. Resetting isMore here lets page loading resume
     * after a full reload. The spinner stays until the caller calls setRefreshing(false).
     */
    @Override
    public void onRefresh() {
        if (upDownListener == null)
            return;
        isLastOperation = UPREFRESH;
        setMore(true);
        upDownListener.upRefresh();
    }

    public void setUpDownListener(UpDownListener upDownListener) {
        this.upDownListener = upDownListener;
    }

    public interface UpDownListener {
        void upRefresh();

        void downRefresh();

    }
}
