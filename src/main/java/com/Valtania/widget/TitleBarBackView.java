/*
 * Builds a title bar in code: a back ImageButton on the left, a horizontally centred title and,
 * when right text was given, a right-hand TextView. Only the two-argument constructor, the one
 * layout inflation uses, reads the styled attributes and creates the children. The other
 * constructors leave them null, so getIbtBack and getButtonRight return null and setTv_title_text
 * does nothing. Tapping back finishes the host when it is a BaseActivity.
 */
package com.Valtania.widget;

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

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.tools.Tool;

/**
 * TitleBarBackView  通用标头
 * 可设置标题文本和右侧文本
 */

public class TitleBarBackView extends RelativeLayout implements View.OnClickListener {

    private View view;
    private TextView tv_title_text;
    private TextView tv_right_text;
    private String title_text = "";//标题文本
    private String right_text = "";//右侧文本
    private boolean isShowRightBt = false;//是否显示右侧文本
    private ImageButton ibt_back;//返回按钮

    public ImageButton getIbtBack() {
        return ibt_back;
    }

    public TitleBarBackView(Context context) {
        super(context);
    }

    public TitleBarBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarBackView);
        // Index 1 is read as the title and index 0 as the right text. getString gives null for an
        // absent attribute, and TextUtils.isEmpty treats null as empty, so missing right text
        // means no right view.
        title_text = a.getString(1);
        right_text = a.getString(0);
        isShowRightBt = !TextUtils.isEmpty(right_text);
        a.recycle();
        initView(context);
    }

    public TitleBarBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initView(Context c) {
        // The back button fills the bar's height at its wrapped width, with 20 dp padding left and
        // 30 dp right around the icon.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ibt_back = new ImageButton(c);
        ibt_back.setImageResource(R.mipmap.icon_fanhui);
        // 0xffffff has a zero alpha byte, so the button background is fully transparent.
        ibt_back.setBackgroundColor(0xffffff);
        ibt_back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ibt_back.setPadding(Tool.dip2px(c, 20), 0, Tool.dip2px(c, 30), 0);
        ibt_back.setLayoutParams(layoutParams);
        ibt_back.setOnClickListener(this);
        tv_title_text = new TextView(c);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // CENTER_HORIZONTAL centres the title within the whole bar, regardless of the back
        // button's width.
        layoutParams.addRule(CENTER_HORIZONTAL);
        tv_title_text.setGravity(Gravity.CENTER_VERTICAL);
        tv_title_text.setLayoutParams(layoutParams);
        tv_title_text.setText(title_text);
        tv_title_text.setTextColor(0xff464646);//#464646
        tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(ibt_back);
        addView(tv_title_text);
        if (isShowRightBt) {
            initRightBt(c);
        }
    }

    public TextView getButtonRight() {
        return tv_right_text;
    }

    /**
     * 初始化右侧 按钮
     */
    public void initRightBt(Context c) {
        tv_right_text = new TextView(c);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(ALIGN_PARENT_RIGHT);
        tv_right_text.setLayoutParams(lp);
        tv_right_text.setGravity(Gravity.CENTER);
        tv_right_text.setText(right_text);
        tv_right_text.setTextColor(0xff808080);
        tv_right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(tv_right_text);
    }

    @Override
    public void onClick(View v) {
        // getContext is the context the view was created with. If that is not a BaseActivity, the
        // tap does nothing.
        Context context = getContext();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).finish();
        }
    }

    /**
     * Changes only the displayed title; the title_text field keeps its attribute value.
     */
    public void setTv_title_text(String tv_title_text) {
        if (this.tv_title_text != null) {
            this.tv_title_text.setText(tv_title_text);
        }
    }
}
