/*
 * Title bar built in code: a back button on the left that finishes the hosting activity, a centred
 * title, and an optional grey text button on the right. Only the two-argument constructor reads
 * the styled attributes and builds these children, so with the other constructors the child views
 * stay null. The right text view is added only when the right text attribute is non-empty, and
 * callers reach it through getButtonRight to attach their own behaviour.
 */
package com.dorbevik.widget;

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

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.tools.Tool;

/**
 * 标题栏带返回按钮的view
 */
public class TitleBarBackView extends RelativeLayout implements View.OnClickListener {
    private View view;
    private ImageButton ibt_back;
    private String title_text = "";
    private String right_text = "";
    private TextView tv_right_text;
    private boolean isShowRightBt = false;
    private TextView tv_title_text;

    public TitleBarBackView(Context context) {
        super(context);
    }

    public TitleBarBackView(Context context, AttributeSet set) {
        super(context, set);
        // Index 1 of the styleable holds the title and index 0 the right-hand text; the array is
        // recycled before the views are built from the copied strings.
        TypedArray ta = context.obtainStyledAttributes(set, R.styleable.TitleBarBackView);
        title_text = ta.getString(1);
        right_text = ta.getString(0);
        isShowRightBt = !TextUtils.isEmpty(right_text);
        ta.recycle();
        initView(context);
    }

    public TitleBarBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ibt_back = new ImageButton(context);
        ibt_back.setImageResource(R.mipmap.icon_fanhui);
        // 0xffffff has a zero alpha byte, so the button background is fully transparent.
        ibt_back.setBackgroundColor(0xffffff);
        ibt_back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ibt_back.setPadding(Tool.dip2px(context, 20), 0, Tool.dip2px(context, 30), 0);
        ibt_back.setLayoutParams(layoutParams);
        ibt_back.setOnClickListener(this);
        tv_title_text = new TextView(context);
        LayoutParams layoutParamsTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred horizontally across the whole bar, not in the space left over by the back
        // button.
        layoutParamsTitle.addRule(CENTER_HORIZONTAL);
        tv_title_text.setGravity(Gravity.CENTER_VERTICAL);
        tv_title_text.setLayoutParams(layoutParamsTitle);
        tv_title_text.setText(title_text);
        tv_title_text.setTextColor(0xff464646);
        tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(ibt_back);
        addView(tv_title_text);
        if (isShowRightBt) {
            initRightBt(context);
        }
    }

    /**
     * Returns null when no right text was given.
     */
    public TextView getButtonRight() {
        return tv_right_text;
    }

    public ImageButton getIbtBack() {
        return ibt_back;
    }

    public void initRightBt(Context context) {
        tv_right_text = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_VERTICAL);
        params.addRule(ALIGN_PARENT_RIGHT);
        tv_right_text.setLayoutParams(params);
        tv_right_text.setGravity(Gravity.CENTER);
        tv_right_text.setText(right_text);
        tv_right_text.setTextColor(0xff808080);
        tv_right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(tv_right_text);
    }

    @Override
    public void onClick(View view) {
        // Only hosts that extend BaseActivity are finished; other contexts ignore the click.
        if (getContext() instanceof BaseActivity)
            ((BaseActivity) getContext()).finish();
    }

    public void setTv_title_text(String string) {
        // The null check covers views built without initView, where no title view exists.
        if (tv_title_text != null)
            tv_title_text.setText(string);
    }
}
