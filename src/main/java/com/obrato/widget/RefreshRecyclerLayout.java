/*
 * Wraps a vertical RecyclerView, which it builds and adds itself, in a swipe-to-refresh container
 * and turns two gestures into listener calls. A pull-down runs onRefresh, which records UPREFRESH,
 * re-enables load-more and calls upRefresh. Letting the list settle on its last item records
 * DWONLOAD and calls downRefresh. The isMore flag and the refreshing state both gate load-more, so
 * callers use setMore(false) once no data remains and end each refresh with setRefreshing(false).
 */
package com.obrato.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.obrato.R;
import com.obrato.tools.Tool;

/**
 * 文件描述：用于简化下拉刷新，上提加载的复杂度
 */

public class RefreshRecyclerLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * 最后一次操作：下拉刷新
     */
    public static final int UPREFRESH =1;
    /**
     * 最后一次操作：滑到底部加载更多
     */
    public static final int DWONLOAD =2;
    private RecyclerView rv_view;
    /**
     * Changed only right before a listener call, so after upRefresh or downRefresh it names the
     * gesture that caused that call.
     */
    private int isLastOperation = UPREFRESH;
    private UpDownListener upDownListener;

    private boolean isMore =true;
    private View view;

    public  RefreshRecyclerLayout(Context context){
        super(context);
    }
    public RefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor builds the list; with the one-argument constructor getRv_view
        // returns null until initView is called.
        initView(context);
    }
    /**
     * 初始化View
     * @param context
     */
    public void initView(Context context){
        rv_view = new RecyclerView(context);
        rv_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        rv_view.setOnScrollListener(rv_ScrollListener);
        this.setColorSchemeColors(Tool.getResColor(context, R.color.blue_main));
        this.setOnRefreshListener(this);
        addView(rv_view);
    }

    /**
     * Created by a field initializer, which runs before any constructor body, so it already exists
     * when initView attaches it.
     */
    private RecyclerView.OnScrollListener rv_ScrollListener =new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(recyclerView.getAdapter()==null){
                return;
            }
            // This cast holds only while the list keeps a LinearLayoutManager, as initView sets.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItem = manager.findLastVisibleItemPosition();
            // Example: with 20 items, load-more fires when scrolling stops with position 19
            // visible, isMore true and no pull-down refresh in progress.
            if(newState==RecyclerView.SCROLL_STATE_IDLE&&lastItem==recyclerView.getAdapter().getItemCount()-1&&isMore&&!isRefreshing()){
                if(upDownListener==null){
                    return;
                }
                isLastOperation=DWONLOAD;
                upDownListener.downRefresh();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public int getIsLastOperation() {
        return isLastOperation;
    }

    public RecyclerView getRv_view() {
        return rv_view;
    }

    public UpDownListener getUpDownListener() {
        return upDownListener;
    }

    public boolean isMore() {
        return isMore;
    }

    @Override
    public void onRefresh() {
        if(upDownListener==null){
            return;
        }
        isLastOperation=UPREFRESH;
        this.setMore(true);
        upDownListener.upRefresh();
    }
    public void setMore(boolean more) {
        isMore = more;
    }

    public void setUpDownListener(UpDownListener upDownListener) {
        this.upDownListener = upDownListener;
    }
    public  interface UpDownListener{
        void upRefresh();
        void downRefresh();
    }
}
