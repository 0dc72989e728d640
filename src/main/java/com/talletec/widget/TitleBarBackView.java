/*
 * A title bar built in code: a back ImageButton on the left, a title centred across the bar, and a
 * right text view only when the right text attribute is non-empty. Both texts come from the
 * TitleBarBackView styleable, read in the attrs constructor. Only that constructor builds the
 * children, so after the other two constructors the getters return null. Tapping back finishes the
 * host when it is a BaseActivity.
 */
package com.talletec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.base.BaseActivity;
import com.talletec.tools.Tool;

//带返回按钮的标题栏

public class TitleBarBackView extends RelativeLayout implements View.OnClickListener{
	private TextView tv_title_text,tv_right_text;
	private ImageButton ibt_back;
	private View view;

	/**
	 * These "" defaults are replaced by array.getString, which yields null for an absent
	 * attribute; TextView shows null as empty text.
	 */
	private String title_text="";
	private String right_text = "";

	private boolean isShowRightBt=false;

	public TitleBarBackView(Context context) {
		super(context);
	}
	public TitleBarBackView(Context context, AttributeSet attrs) {
		super(context,attrs);
		TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.TitleBarBackView);
		// Index 1 is read as the title and index 0 as the right text, as raw positions in the
		// generated styleable array.
		title_text=array.getString(1);
		right_text=array.getString(0);
		if(!TextUtils.isEmpty(right_text)){
			isShowRightBt=true;
		}
		// Recycling has to come after the last read, because the TypedArray may not be used
		// afterwards.
		array.recycle();
		initView(context);
	}
	public TitleBarBackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	//初始化视图
	private void initView(Context context) {
		RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ibt_back=new ImageButton(context);
		ibt_back.setImageResource(R.mipmap.icon_fanhui);
		// An int without an alpha byte has alpha 0, so this background is fully transparent.
		ibt_back.setBackgroundColor(0xffffff);
		ibt_back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The 20dp left and 30dp right padding widen the touch area around the icon.
		ibt_back.setPadding(Tool.dip2px(context,20),0,Tool.dip2px(context,30),0);
		ibt_back.setLayoutParams(param);
		ibt_back.setOnClickListener(this);
		tv_title_text=new TextView(context);
		RelativeLayout.LayoutParams param1=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The title is centred on the whole bar, not on the space beside the back button.
		param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tv_title_text.setGravity(Gravity.CENTER_VERTICAL);
		tv_title_text.setLayoutParams(param1);
		tv_title_text.setText(title_text);
		tv_title_text.setTextColor(0xff464646);
		tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		addView(ibt_back);
		addView(tv_title_text);
		if(isShowRightBt){
			initRightBt(context);
		}
	}

	/**
	 * 获得右方文本按钮
	 */
	public TextView getButtonRight(){
		// This returns null unless the right text view was built.
		return tv_right_text;
	}

	public ImageButton getIbtBack() {
		return ibt_back;
	}
	/**
	 * Reads right_text at the time of the call, so when the attribute was absent a later call adds
	 * an empty right view.
	 */
	public void initRightBt(Context context) {
		tv_right_text=new TextView(context);
		RelativeLayout.LayoutParams param1=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		param1.addRule(RelativeLayout.CENTER_VERTICAL);
		param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tv_right_text.setLayoutParams(param1);
		tv_right_text.setGravity(Gravity.CENTER);
		tv_right_text.setText(right_text);
		tv_right_text.setTextColor(0xff808080);
		tv_right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		addView(tv_right_text);
	}
	@Override
	public void onClick(View v) {
		// With any other context, the click does nothing.
		if(getContext() instanceof BaseActivity){
			BaseActivity activity=(BaseActivity) getContext();
			activity.finish();
		}
	}
	public void setTv_title_text(String str) {
		// This null check covers the constructors that never build the title view.
		if(tv_title_text!=null){
			tv_title_text.setText(str);
		}
	}
}
