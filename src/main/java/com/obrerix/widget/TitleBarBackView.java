/*
 * A title bar built in code, with a back ImageButton on the left, a centred title and an optional
 * grey text button on the right. The right button appears only when the right_text attribute is
 * given. Only the two-argument constructor reads the XML attributes and builds the children; the
 * other constructors leave every child null. Tapping back finishes the hosting activity when it is
 * a BaseActivity, and the getters hand the child views to callers for further setup.
 */
package com.obrerix.widget;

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

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.tools.Tool;

/**
 * 描述：含有返回键的公共toolbar
 */
public class TitleBarBackView extends RelativeLayout implements View.OnClickListener {
    private ImageButton ibt_back;
    private View view;
    private TextView tv_title_text;
    private TextView tv_right_text;
    private String title_text = "";
    private String right_text = "";
    /**
     * True only when the right_text attribute is non-empty. It decides whether initView creates
     * the right button.
     */
    private boolean isShowRightBt = false;//Right按钮

    public TitleBarBackView(Context context) {
        super(context);
    }

    public TitleBarBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarBackView);
        title_text = typedArray.getString(R.styleable.TitleBarBackView_title_text);
        right_text = typedArray.getString(R.styleable.TitleBarBackView_right_text);
        isShowRightBt = !TextUtils.isEmpty(right_text);
        // Both attributes are read before recycle, because a recycled TypedArray must not be used.
        typedArray.recycle();
        initView(context);
    }

    public TitleBarBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ibt_back = new ImageButton(context);
        ibt_back.setImageResource(R.mipmap.icon_fanhui);
        // Alpha 0 makes the background fully transparent. The 20 dp left and 30 dp right padding
        // widen the touch area around the icon.
        ibt_back.setBackgroundColor(0x00ffffff);
        ibt_back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ibt_back.setPadding(Tool.dip2px(context, 20), 0, Tool.dip2px(context, 30), 0);
        ibt_back.setLayoutParams(layoutParams);
        ibt_back.setOnClickListener(this);

        tv_title_text = new TextView(context);
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The back button has no rule, so it sits at the left. The title is centred horizontally
        // across the whole bar and vertically by gravity within its full-height box.
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_title_text.setGravity(Gravity.CENTER_VERTICAL);
        tv_title_text.setLayoutParams(titleLayoutParams);
        tv_title_text.setText(title_text);
        tv_title_text.setTextColor(0xff464646);
        tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        addView(ibt_back);
        addView(tv_title_text);
        if (isShowRightBt) initRightBt(context);
    }

    /**
     * 获取右边的按钮
     */
    public TextView getButtonRight() {
        // Null unless initRightBt has run, and initView runs it only when right_text is non-empty.
        return tv_right_text;
    }

    /**
     * 获取左边的按钮
     */
    public ImageButton getIbtBack() {
        return ibt_back;
    }

    /**
     * 初始化右侧的按钮
     */
    public void initRightBt(Context context) {
        // Each call creates and adds another TextView and points tv_right_text at the newest one.
        tv_right_text = new TextView(context);
        LayoutParams horizontalParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        horizontalParams.addRule(RelativeLayout.CENTER_VERTICAL);
        horizontalParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_right_text.setLayoutParams(horizontalParams);
        tv_right_text.setGravity(Gravity.CENTER);
        tv_right_text.setText(right_text);
        tv_right_text.setTextColor(0xff808080);
        tv_right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(tv_right_text);
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener. With any other context, the tap does
        // nothing.
        if (getContext() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getContext();
            baseActivity.finish();
        }
    }

    /**
     * 设置显示的文字
     */
    public void setTv_title_text(String text) {
        // Ignored when the children were never built, as with the one- and three-argument
        // constructors.
        if (tv_title_text != null)
            tv_title_text.setText(text);
    }
}
