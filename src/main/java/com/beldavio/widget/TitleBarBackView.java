/*
 * Builds a title bar in code. It holds a back image button at the left that finishes the hosting
 * BaseActivity, a centred title and, when a right text is given, a right-aligned grey label. The
 * title and right text come from the TitleBarBackView styleable. Only the two-argument
 * constructor, the one used when inflating from XML, reads them and creates the child views. With
 * the other constructors the getters return null and setTv_title_text does nothing.
 */
package com.beldavio.widget;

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

import com.beldavio.R;
import com.beldavio.base.BaseActivity;
import com.beldavio.tools.Tool;

public class TitleBarBackView extends RelativeLayout implements View.OnClickListener {

    private View view;
    /**
     * tv_right_text stays null unless the right text attribute is non-empty.
     */
    private TextView tv_title_text,tv_right_text;
    private String title_text;
    private ImageButton ibt_back;
    private String right_text = "";
    /**
     * True only when right_text is non-empty; it decides whether initRightBt runs.
     */
    private boolean isShowRightBt = false;

    public ImageButton getIbtBack() {
        return ibt_back;
    }

    public TextView getButtonRight() {
        return tv_right_text;
    }

    public TitleBarBackView(Context context) {
        super(context);
        title_text = "";
    }

    public TitleBarBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title_text = "";
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarBackView);
        // Styleable index 1 holds the title and index 0 the right text. getString returns null for
        // an unset attribute, which setText shows as empty.
        title_text = typedArray.getString(1);
        right_text = typedArray.getString(0);
        isShowRightBt = !TextUtils.isEmpty(right_text);
        // Recycled before initView because the values have already been copied into fields.
        typedArray.recycle();
        //初始化控件
        initView(context);

    }

    public TitleBarBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        title_text = "";
    }

    private void initView(Context context) {
        // Content width and full height with no alignment rule, so the back button sits at the
        // left edge.
        LayoutParams ibt_Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ibt_back = new ImageButton(context);
        ibt_back.setImageResource(R.mipmap.icon_fanhui);
        ibt_back.setBackgroundColor(0x00ffffff);
        ibt_back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Padding of 20dp on the left and 30dp on the right widens the touch area around the icon.
        ibt_back.setPadding(Tool.dip2px(context, 20), 0,Tool.dip2px(context, 30), 0);
        ibt_back.setLayoutParams(ibt_Params);
        ibt_back.setOnClickListener(this);

        tv_title_text = new TextView(context);
        LayoutParams tv_Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred against the full bar width, independent of the back button.
        tv_Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_title_text.setGravity(Gravity.CENTER_VERTICAL);
        tv_title_text.setLayoutParams(tv_Params);
        tv_title_text.setText(title_text);
        tv_title_text.setTextColor(0xff464646);
        tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        addView(ibt_back);
        addView(tv_title_text);
        if (isShowRightBt){
            initRightBt(context);
        }
    }
    /**
     * Adds the right label. No click listener is set here; callers attach one through
     * getButtonRight.
     */
    public void initRightBt(Context context) {

        tv_right_text = new TextView(context);
        LayoutParams rState = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rState.addRule(CENTER_VERTICAL);
        rState.addRule(ALIGN_PARENT_RIGHT);
        tv_right_text.setLayoutParams(rState);
        tv_right_text.setGravity(Gravity.CENTER);
        tv_right_text.setText(right_text);
        tv_right_text.setTextColor(0xff808080);
        tv_right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        addView(tv_right_text);

    }

    /**
     * Only the back button is registered with this listener. If the context is not a BaseActivity,
     * the click does nothing.
     */
    @Override
    public void onClick(View view) {
        if( getContext() instanceof BaseActivity){
            ((BaseActivity) getContext()).finish();
        }
    }


    /**
     * Changes the title after construction; the null check covers views built without attributes.
     */
    public void setTv_title_text(String tv_title_text) {
        if(this.tv_title_text != null){
            this.tv_title_text.setText(tv_title_text);

        }
    }
}
