/*
 * Title bar with a back ImageButton at the left, a horizontally centered title and an optional
 * right-side text, all built in code from the title and right-text attributes. Tapping the back
 * button finishes the hosting Activity when it is a BaseActivity. Only the two-argument
 * constructor reads the attributes and builds the child views; the others leave them null, which
 * setTv_title_text tolerates.
 */
package com.priridor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.tools.Tool;

/**
 * 标题栏
 */
public class TitleBarBackView extends RelativeLayout implements View.OnClickListener
{
	private ImageButton ibt_back;
	private TextView tv_title_text, tv_right_text;
	private String title_text = "";
	private String right_text = "";
	private View view;
	private boolean isShowRightBt = false;

	public TitleBarBackView(Context context)
	{
		super(context);
	}

	/**
	 * Returns null when no right-text attribute was given, since initRightBt is then never run.
	 */
	public TextView getButtonRight()
	{
		return tv_right_text;
	}

	public TitleBarBackView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBarBackView);
		title_text = ta.getString(1);
		right_text = ta.getString(0);
		// The right text view is created only when the attribute is non-empty.
		isShowRightBt = !TextUtils.isEmpty(right_text);
		ta.recycle();
		initView(context);
	}

	private void initView(Context context)
	{
		LayoutParams rlp;
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		ibt_back = new ImageButton(context);
		ibt_back.setImageResource(R.mipmap.icon_fanhui);
		// The alpha byte is zero, so the button background is fully transparent.
		ibt_back.setBackgroundColor(0xffffff);
		ibt_back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		ibt_back.setPadding(Tool.dip2px(context, 20), 0, Tool.dip2px(context, 30), 0);
		ibt_back.setLayoutParams(rlp);
		ibt_back.setOnClickListener(this);
		tv_title_text = new TextView(context);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tv_title_text.setGravity(Gravity.CENTER_VERTICAL);
		tv_title_text.setLayoutParams(rlp);
		tv_title_text.setText(title_text);
		tv_title_text.setTextColor(0xff464646);
		tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		addView(ibt_back);
		addView(tv_title_text);
		if (isShowRightBt)
			initRightBt(context);
	}

	public ImageButton getIbtBack()
	{
		return ibt_back;
	}

	/**
	 * Each call adds another TextView and replaces the tv_right_text reference; the text is
	 * vertically centered against the parent's right edge.
	 */
	public void initRightBt(Context context)
	{
		LayoutParams rlp;
		tv_right_text = new TextView(context);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		tv_right_text.setLayoutParams(rlp);
		tv_right_text.setGravity(Gravity.CENTER);
		tv_right_text.setText(right_text);
		tv_right_text.setTextColor(0xff808080);
		tv_right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		addView(tv_right_text);
	}

	public TitleBarBackView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Only the back button has this listener, so any click here means going back.
	 */
	@Override
	public void onClick(View v)
	{
		if (getContext() instanceof BaseActivity)
			((BaseActivity)getContext()).finish();
	}

	public void setTv_title_text(String str)
	{
		if (tv_title_text != null)
			tv_title_text.setText(str);
	}
}
