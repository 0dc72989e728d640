/*
 * A SwipeRefreshLayout that builds its own vertical RecyclerView and turns two gestures into calls
 * on one UpDownListener. A swipe down goes to onRefresh, which calls upRefresh. Scrolling to rest
 * on the last adapter item calls downRefresh, but only while isMore is true and no refresh is
 * showing. isLastOperation records which of the two fired last, and callers read it through
 * getIsLastOperation. Only the attrs constructor runs initView, so a view built with the
 * one-argument constructor has no RecyclerView and no listeners.
 */
package com.talletec.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.talletec.R;
import com.talletec.tools.Tool;

/**
 * 做了上下刷新，自适应加载的控件，可以进行监听
 */

public class RefreshRecyclerLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These are the two values isLastOperation takes: UPREFRESH is set by onRefresh and DWONLOAD
     * by the scroll listener.
     */
    public static final int UPREFRESH = 1;      //向下刷新
    public static final int DWONLOAD = 2;       //向上刷新


    private RecyclerView rv_view;
    private View view;
    /**
     * Only onRefresh sets this back to true, and nothing here sets it to false, so the caller must
     * call setMore(false) when no further page exists.
     */
    private boolean isMore = true;                      //是否还可以继续加载更多
    private UpDownListener upDownListener;
    /**
     * The default 1 equals UPREFRESH.
     */
    private int isLastOperation = 1;                    //用来判断 是否是下拉加载 1 为下拉， 2 为上拉， 默认为1
    private RecyclerView.OnScrollListener rv_ScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Without an adapter, getItemCount below could not be called, so scroll events are
            // ignored until one is set.
            if (recyclerView.getAdapter() == null) {
                return;
            }
            // Assumes a LinearLayoutManager (set in initView). Fires only when scrolling comes to
            // rest, so the state changes of one fling do not fire several page requests.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) //滑动到了最后一条目标
                    && isMore//尝试获取新页面的标志
                    && !isRefreshing()) {           //没有加载请求状态，如果获取新页面的时候，反复滑动极有可能多次触发获取新页面
                // The position checks run first; with no listener nothing changes, not even
                // isLastOperation.
                if (upDownListener == null) {
                    return;
                }
                // This is set before the callback, so a listener that reads getIsLastOperation
                // inside downRefresh sees DWONLOAD.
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
     * initView is skipped here, so getRv_view returns null and no gesture reaches the listener.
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

    public RefreshRecyclerLayout.UpDownListener getUpDownListener() {
        return upDownListener;
    }

    /*
    初始化recycler布局
     */
    public void initView(Context context) {
        rv_view = new RecyclerView(context);
        // The scroll listener casts the layout manager to LinearLayoutManager, so swapping in a
        // manager of another kind makes the first idle scroll throw ClassCastException.
        rv_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_view.setOnScrollListener(rv_ScrollListener);
        setColorSchemeColors(Tool.getResColor(context, R.color.blue_main));                  //设置刷新控件的颜色
        // Routes the swipe-down gesture to onRefresh in this same class.
        setOnRefreshListener(this);                                   //刷新监听
        addView(rv_view);
    }


    public boolean isMore() {
        return isMore;
    }


    @Override
    public void onRefresh() {                                      //重新刷新
        if (upDownListener == null) {
            return;
        }
        isLastOperation = UPREFRESH;
        // Re-enables load-more after an earlier setMore(false), because a refresh starts paging
        // from scratch.
        setMore(true);                                          //是在尝试获取新的页面
        upDownListener.upRefresh();
    }

    public void setMore(boolean more) {
        isMore = more;
    }


    public void setUpDownListener(UpDownListener upDownListener) {
        this.upDownListener = upDownListener;
    }

    public interface UpDownListener {
        void upRefresh();

        void downRefresh();
    }

}
