/*
 * Vertical tile with a background image and two white, centered labels. The top label comes from
 * the first ItemGoodsRenew styleable attribute, and the bottom one always reads "充值". Both labels
 * have weight 1, so they share the height equally.
 */
package com.evvilia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvilia.R;

/**
 * MainActivity的充值按钮
 */
public class ItemGoodsRenew extends LinearLayout {

    /**
     * 充值信息标题
     */
    private TextView tv_item_text;
    /**
     * 描述
     */
    private String item_goods_text ="Goods";

    public ItemGoodsRenew(Context context) {
        super(context);
    }

    /**
     * Only this constructor builds the labels. The other two leave an empty layout.
     */
    public ItemGoodsRenew(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ItemGoodsRenew);
        // The string is copied into the field before recycle, because the array must not be read
        // afterwards. If the attribute is not set, getString returns null and that null replaces
        // "Goods".
        item_goods_text = typedArray.getString(0);
        //释放资源
        typedArray.recycle();
        initView(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化控件
     */
    private void initView(Context context) {
        setBackgroundResource(R.mipmap.icon_chongzhidi);
        setOrientation(LinearLayout.VERTICAL);
        tv_item_text = new TextView(context);
        // Full width with wrapped height, and weight 1 in a vertical layout splits the extra
        // height evenly with the second label.
        LayoutParams have_Text = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //父控件平分
        have_Text.weight = 1;
        tv_item_text.setLayoutParams(have_Text);
        tv_item_text.setText(item_goods_text);
        tv_item_text.setTextColor(0xFFFFFFFF);
        //SP字体大小
        tv_item_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tv_item_text.setGravity(Gravity.CENTER);
        addView(tv_item_text);
        TextView tv_recharge = new TextView(context);
        LayoutParams want_recharge = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //父控件平分
        want_recharge.weight = 1;
        tv_recharge.setLayoutParams(want_recharge);
        tv_recharge.setText("充值");
        tv_recharge.setTextColor(0xFFFFFFFF);
        //SP字体大小
        tv_recharge.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
       // The size is 12sp, smaller than the 16sp title above it.
       tv_recharge.setGravity(Gravity.CENTER);
        addView(tv_recharge);
    }

}
