/*
 * Wraps a vertical RecyclerView in a SwipeRefreshLayout and turns two gestures into UpDownListener
 * calls: a pull-down refresh calls upRefresh, and a scroll that comes to rest on the last adapter
 * item calls downRefresh. isMore gates load-more, and each pull refresh resets it to true; callers
 * set it false when no data is left. isLastOperation records which of the two ran last, so the
 * caller can tell where new results belong.
 */
package com.priridor.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.priridor.R;
import com.priridor.tools.Tool;

/**
 * 具有上提刷新、下拉加载更多功能的刷新控件
 */

public class RefreshRecyclerLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener
{
	/**
	 * These are the values stored in isLastOperation; UPREFRESH is the starting value.
	 */
	public static final int UPREFRESH = 1,DWONLOAD = 2;
	private boolean isMore = true;
	private RecyclerView rv_view;
	private View view;
	private int isLastOperation = UPREFRESH;//最后操作
	/**
	 * Load-more fires only when scrolling stops, the last visible position equals itemCount minus
	 * one, isMore is true and no pull refresh is running. For example, with 20 items and position
	 * 19 visible, it triggers. The cast needs a LinearLayoutManager, which initView installs.
	 */
	private RecyclerView.OnScrollListener rv_ScrollListener = new RecyclerView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState)
		{
			super.onScrollStateChanged(recyclerView, newState);
			if (recyclerView.getAdapter() == null)
				return;
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			int lastVisibleItem;
			lastVisibleItem = layoutManager.findLastVisibleItemPosition();
			int itemCount = recyclerView.getAdapter().getItemCount() - 1;
			if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == itemCount && isMore && !isRefreshing())
			{
				if (upDownListener == null)
					return;
				isLastOperation = DWONLOAD;
				upDownListener.downRefresh();
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy)
		{
			super.onScrolled(recyclerView, dx, dy);
		}
	};
	private UpDownListener upDownListener;

	public int getIsLastOperation()
	{
		return isLastOperation;
	}

	/**
	 * 获取内部的RecyclerView
	 */
	public RecyclerView getRv_view()
	{
		return rv_view;
	}

	public UpDownListener getUpDownListener()
	{
		return upDownListener;
	}

	/**
	 * Does not run initView, so rv_view stays null and no refresh listener is set unless initView
	 * is called afterwards.
	 */
	public RefreshRecyclerLayout(Context context)
	{
		super(context);
	}

	public RefreshRecyclerLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);

	}

	/**
	 * 初始化控件、添加RecyclerView到SwipeRefreshLayout
	 */
	public void initView(Context context)
	{
		rv_view = new RecyclerView(context);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		rv_view.setLayoutManager(layoutManager);
		rv_view.setOnScrollListener(rv_ScrollListener);
		setColorSchemeColors(Tool.getResColor(context, R.color.blue_main));//刷新颜色
		setOnRefreshListener(this);
		addView(rv_view);
	}

	/**
	 * @return 是否还有更多数据
	 */
	public boolean isMore()
	{
		return isMore;
	}

	/**
	 * Resets isMore so load-more works again after a full refresh; does nothing while no listener
	 * is set.
	 */
	@Override
	public void onRefresh()
	{
		if (upDownListener == null)
			return;
		isLastOperation = UPREFRESH;
		setMore(true);
		upDownListener.upRefresh();
	}

	public void setMore(boolean more)
	{
		isMore = more;
	}

	public void setUpDownListener(UpDownListener upDownListener)
	{
		this.upDownListener = upDownListener;
	}

	/**
	 * 上下拉接口
	 */
	public interface UpDownListener
	{
		/**
		 * 上提
		 */
		void upRefresh();

		/**
		 * 下拉
		 */
		void downRefresh();
	}
}
