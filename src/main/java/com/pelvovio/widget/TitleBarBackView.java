/*
 * Builds a title bar in code: a back ImageButton on the left, a centred title, and, when a
 * right_text attribute is given, a grey text button aligned right. The two-argument constructor
 * reads both styled attributes first and decides whether the right button is needed. Only then
 * does it call initView, which creates the views in that order. Clicking the back button finishes
 * the hosting activity.
 */
package com.pelvovio.widget;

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

import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.tools.Tool;

public class TitleBarBackView extends RelativeLayout implements View.OnClickListener {

    private TextView tv_title_text;     //中间标题
    private TextView tv_right_text; //右边文字按钮
    private ImageButton ibt_back; //返回按钮

    private View view;

    /**
     * Overwritten by the styled attribute in the two-argument constructor, and null when that
     * attribute is absent.
     */
    private String title_text = "";
    private String right_text = ""; //右边文字

    /**
     * Decided once at construction; true only when right_text is neither null nor empty.
     */
    private boolean isShowRightBt = false; //是否显示右边按钮


    public TitleBarBackView(Context context) {
        super(context);
    }

    public TitleBarBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Recycled below once both strings have been read, before the constructor goes on to build
        // views.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarBackView);
        title_text = a.getString(R.styleable.TitleBarBackView_title_text);
        right_text = a.getString(R.styleable.TitleBarBackView_right_text);

        //是否显示右边文字
        if(!TextUtils.isEmpty(right_text)){
            isShowRightBt = true;
        }else{
            isShowRightBt = false;
        }

        a.recycle();
        initView(context);
    }

    public TitleBarBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {

        LayoutParams tv_layout_back_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        ibt_back = new ImageButton(context);
        ibt_back.setImageResource(R.mipmap.icon_fanhui);
        // An ARGB int with alpha 0, so the button background is fully transparent and only the
        // icon shows.
        ibt_back.setBackgroundColor(0xFFFFFF);
        ibt_back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The 20 dp left and 30 dp right padding add to the wrap_content width, so the clickable
        // area is wider than the icon.
        ibt_back.setPadding(Tool.dip2px(context, 20),0,Tool.dip2px(context, 30),0);
        ibt_back.setLayoutParams(tv_layout_back_params);
        ibt_back.setOnClickListener(this);


        tv_title_text = new TextView(context);
        LayoutParams tv_layout_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // This rule centres the title across the full bar width, independent of the back button,
        // while gravity centres the text vertically over the full height.
        tv_layout_params.addRule(CENTER_HORIZONTAL);
        tv_title_text.setGravity(Gravity.CENTER_VERTICAL);

        tv_title_text.setLayoutParams(tv_layout_params);
        tv_title_text.setText(title_text);

        tv_title_text.setTextColor(0xFF464646);
        tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        this.addView(ibt_back);
        this.addView(tv_title_text);

        if(isShowRightBt){
            initRightBt(context);
        }


    }

    /**
     * 返回右边按钮
     */
    public TextView getButtonRight() {
        // Null when the layout had no right_text, because initRightBt is only called in that case.
        return tv_right_text;
    }

    public ImageButton getIbtBack() {
        return ibt_back;
    }

    /**
     * Each call adds a new TextView and replaces the tv_right_text reference.
     */
    public void initRightBt(Context context){
        tv_right_text = new TextView(context);
        LayoutParams tv_layout_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        tv_layout_params.addRule(CENTER_VERTICAL);
        tv_layout_params.addRule(ALIGN_PARENT_RIGHT);

        tv_right_text.setLayoutParams(tv_layout_params);
        tv_right_text.setGravity(Gravity.CENTER);
        tv_right_text.setText(right_text);

        tv_right_text.setTextColor(0xFF808080);
        tv_right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        this.addView(tv_right_text);
    }

    @Override
    public void onClick(View view) {
        // For any context other than a BaseActivity, including a wrapped one, the click does
        // nothing.
        if(getContext() instanceof BaseActivity){
            ((BaseActivity) getContext()).finish();
        }
    }

    public void setTv_title_text(String title_text) {
        // The title view exists only after initView, which only the two-argument constructor runs,
        // so on other instances this does nothing.
        if(tv_title_text != null){
            tv_title_text.setText(title_text);
        }
    }
}
