/*
 * Wraps a vertical RecyclerView in a SwipeRefreshLayout and turns two gestures into calls on one
 * UpDownListener. The pull-down gesture reaches onRefresh, which calls upRefresh. A scroll that
 * comes to rest on the last adapter item calls downRefresh to load more. Before each call,
 * isLastOperation records which gesture fired, so the owner can read it later with
 * getIsLastOperation. isMore gates the load-more path: a pull refresh resets it to true, and the
 * caller sets it false through setMore.
 */
package com.pelvovio.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.pelvovio.R;
import com.pelvovio.tools.Tool;

public class RefreshRecyclerLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {


    private RecyclerView rv_view;
    private View view;

    /**
     * Holds UPREFRESH or DWONLOAD, whichever callback was issued most recently, and starts as
     * UPREFRESH.
     */
    private int isLastOperation = UPREFRESH;//最后操作打的是上或者下

    public static final int UPREFRESH = 1;//上刷新
    public static final int DWONLOAD = 2;//下加载


    /**
     * When false, reaching the end of the list issues no downRefresh; only setMore and onRefresh
     * change it.
     */
    private boolean isMore = true;


    public UpDownListener getUpDownListener() {
        return upDownListener;
    }

    public void setUpDownListener(UpDownListener upDownListener) {
        this.upDownListener = upDownListener;
    }

    public interface UpDownListener {
        //下刷新
        void downRefresh();

        //上刷新
        void upRefresh();
    }

    private UpDownListener upDownListener = null;


    public int getIsLastOperation() {
        return isLastOperation;
    }


    public RefreshRecyclerLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor, the one XML inflation uses, calls initView, so rv_view exists only
     * for instances built this way.
     */
    public RefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {

        rv_view = new RecyclerView(context);


        // The scroll listener casts the layout manager to LinearLayoutManager, so replacing it
        // through getRv_view with another kind makes that cast fail.
        rv_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_view.setOnScrollListener(rv_ScrollListener);

        setColorSchemeColors(Tool.getResColor(context, R.color.blue_main));
        setOnRefreshListener(this);

        this.addView(rv_view);
    }

    @Override
    public void onRefresh() {
        // Without a listener nothing is recorded and isMore keeps its current value.
        if(upDownListener == null){
            return;
        }
        isLastOperation = UPREFRESH;
        // A fresh pull starts paging over, so load-more is enabled again here.
        setMore(true);

        upDownListener.upRefresh();
    }

    /** recycler的滚动监听 */
    private RecyclerView.OnScrollListener rv_ScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (recyclerView.getAdapter() == null) {
                return;
            }
            // With an empty adapter this yields NO_POSITION (-1), which equals 0 - 1, so an idle
            // scroll can still trigger downRefresh.
            int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            // This check runs when scrolling comes to rest. With 20 items it fires when position
            // 19 is visible, paging is enabled and no pull refresh is running.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == (totalItemCount - 1) && isMore == true && !isRefreshing()) {
                //下拉刷新
                if(upDownListener == null){
                    return;
                }
                // Recorded before the callback so the listener can already read DWONLOAD through
                // getIsLastOperation while it runs.
                isLastOperation = DWONLOAD;

                upDownListener.downRefresh();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public RecyclerView getRv_view() {
        return rv_view;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
