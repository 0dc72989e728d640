/*
 * Builds a title bar in code from two XML attributes: a back ImageButton on the left, a centred
 * title and, only when the right-hand text attribute is non-empty, a grey TextView aligned right.
 * Only the two-argument constructor, used when inflating from XML, reads the attributes and
 * creates the children. The other constructors leave the bar empty and the child fields null.
 * Tapping the back button finishes the host when it is a BaseActivity.
 */
package com.obrato.widget;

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

import com.obrato.R;
import com.obrato.base.BaseActivity;
import com.obrato.tools.Tool;

public class TitleBarBackView extends RelativeLayout implements View.OnClickListener {
    /**
     * 标题文字
     */
    private String title_text="";
    /**
     * 返回按钮
     */
    private ImageButton ibt_back;
    /**
     * 右边按钮
     */
    private TextView tv_right_text;
    /**
     * 右边按钮文字
     */
    private String right_text ="";
    /**
     * 控制是否显示右边按钮
     */
    private boolean isShowRightBt =false;
    private View view;
    /**
     * 标题
     */
    private TextView tv_title_text;
    public TitleBarBackView(Context context) {
        super(context);
    }

    public TitleBarBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a= context.obtainStyledAttributes(attrs, R.styleable.TitleBarBackView);
        // 属性下标：1 为标题文字，0 为右边按钮文字
        title_text = a.getString(1);
        // getString returns null for an attribute left out, and TextUtils.isEmpty treats null and
        // an empty string alike, so the right-hand view is built only when real text was given.
        right_text = a.getString(0);
        isShowRightBt = !TextUtils.isEmpty(right_text);
        // Recycled before the views are built, since every needed value has already been copied
        // into fields.
        a.recycle();
        initView(context);
    }



    public TitleBarBackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private void initView(Context context) {
        RelativeLayout.LayoutParams rel_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ibt_back = new ImageButton(context);
        ibt_back.setImageResource(R.mipmap.icon_fanhui);
        // Alpha 0 makes the button background fully transparent, leaving only the icon.
        ibt_back.setBackgroundColor(0x00FFFFFF);
        ibt_back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 20 dp on the left and 30 dp on the right widen the touch area around the icon.
        ibt_back.setPadding(Tool.dip2px(context,20),0,Tool.dip2px(context,30),0);
        ibt_back.setLayoutParams(rel_params);
        ibt_back.setOnClickListener(this);

        tv_title_text = new TextView(context);
        RelativeLayout.LayoutParams tv_text_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred against the whole bar rather than the space beside the back button, so the title
        // stays in the middle.
        tv_text_params.addRule(CENTER_HORIZONTAL);
        tv_title_text.setGravity(Gravity.CENTER_VERTICAL);
        tv_title_text.setLayoutParams(tv_text_params);
        tv_title_text.setText(title_text);
        tv_title_text.setTextColor(0xFF464646);
        tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        addView(ibt_back);
        addView(tv_title_text);
        if(isShowRightBt){
            initRightBt(context);
        }
    }

    /**
     * Returns null when no right-hand text was set, since initRightBt then never runs.
     */
    public TextView getButtonRight() {
        return tv_right_text;
    }

    public ImageButton getIbtBack() {
        return ibt_back;
    }

    /**
     * 初始化右边的按钮
     * @param context
     */
    public void initRightBt(Context context){
        tv_right_text = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        tv_right_text.setLayoutParams(params);
        tv_right_text.setGravity(Gravity.CENTER);
        tv_right_text.setText(right_text);
        tv_right_text.setTextColor(0xFF808080);
        tv_right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        this.addView(tv_right_text);
    }

    @Override
    public void onClick(View view) {
        // Registered in initView on the back button alone.
        if(getContext() instanceof  BaseActivity){
            ((BaseActivity) getContext()).finish();
        }
    }


    public void setTv_title_text(String text) {
        // Null until initView runs, so with the one- or three-argument constructor the new title
        // is dropped.
        if (tv_title_text!=null){
            tv_title_text.setText(text);
        }
    }
}
