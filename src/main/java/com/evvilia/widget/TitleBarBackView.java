/*
 * A title bar with a back button on the left, a horizontally centred title and an optional text on
 * the right, all built in code from the title_text and right_text XML attributes. Pressing the
 * back button finishes the hosting activity when it is a BaseActivity, and does nothing otherwise.
 * The right text view is created only when right_text is non-empty, and callers get it through
 * getButtonRight.
 */
package com.evvilia.widget;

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

import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.tools.Tool;

public class TitleBarBackView extends RelativeLayout implements View.OnClickListener {
    private ImageButton ibt_back;
    private TextView tv_title_text;
    private String title_text = "";
    private String right_text = "";
    /**
     * Set from right_text in the attribute constructor. It decides whether initView adds the right
     * text view.
     */
    private boolean isShowRightBt = false;

    private TextView tv_right_text;
    private View view;


    /**
     * Only the two-argument constructor reads attributes and builds children. After this
     * constructor or the three-argument one the layout is empty: getIbtBack and getButtonRight
     * return null, and setTv_title_text does nothing.
     */
    public TitleBarBackView(Context context) {
        super(context);
    }

    public TitleBarBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TitleBarBackView);
        title_text = typedArray.getString(R.styleable.TitleBarBackView_title_text);
        right_text = typedArray.getString(R.styleable.TitleBarBackView_right_text);
        if (TextUtils.isEmpty(right_text)) {
            isShowRightBt = false;
        } else {
            isShowRightBt = true;
        }
        typedArray.recycle();
        initView(context);
    }

    public TitleBarBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        ibt_back = new ImageButton(context);
        ibt_back.setImageResource(R.mipmap.icon_fanhui);
        // An alpha of 0x00 makes the button background fully transparent, so only the icon shows.
        ibt_back.setBackgroundColor(0x00ffffff);
        ibt_back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 20dp on the left and 30dp on the right widen the wrap-content button, and with it the
        // touch area around the icon.
        ibt_back.setPadding(Tool.dip2px(context, 20), 0,
                Tool.dip2px(context, 30), 0);
        ibt_back.setLayoutParams(params);
        ibt_back.setOnClickListener(this);

        tv_title_text = new TextView(context);
        RelativeLayout.LayoutParams params2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The title is centred on the whole bar, not on the space left after the back button, so a
        // long title can run under the button.
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_title_text.setGravity(Gravity.CENTER_VERTICAL);
        tv_title_text.setLayoutParams(params2);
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
     * Null unless right_text was non-empty or initRightBt has been called.
     */
    public TextView getButtonRight() {
        return tv_right_text;
    }

    public ImageButton getIbtBack() {
        return ibt_back;
    }

    /**
     * Each call adds a further TextView and replaces the reference kept in tv_right_text.
     */
    public void initRightBt(Context context) {
        tv_right_text = new TextView(context);
        RelativeLayout.LayoutParams params2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_right_text.setLayoutParams(params2);
        tv_right_text.setGravity(Gravity.CENTER);
        tv_right_text.setText(right_text);
        tv_right_text.setTextColor(0xff808080);
        tv_right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        addView(tv_right_text);
    }

    @Override
    public void onClick(View v) {
        if(getContext() instanceof BaseActivity){
            ((BaseActivity) getContext()).finish();
        }
    }

    /**
     * Changes only the shown text; the title_text field still holds the attribute value.
     */
    public void setTv_title_text(String title_text){
        if(tv_title_text != null){
            tv_title_text.setText(title_text);

        }
    }
}
