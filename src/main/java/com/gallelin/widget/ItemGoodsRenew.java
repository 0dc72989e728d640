/*
 * Recharge tile: a vertical LinearLayout on the icon_chongzhidi background, with an item name on
 * top and a fixed "充值" label below, both white and centered. The name comes from the first
 * attribute of the ItemGoodsRenew styleable in layout XML. Only the two-argument constructor, the
 * one used when inflating from XML, builds the children; the other two leave the layout empty.
 */
package com.gallelin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallelin.R;

public class ItemGoodsRenew extends LinearLayout {
    private TextView tv_item_text;
    private String item_goods_text = "Goods";//充值物品文本

    public ItemGoodsRenew(Context context) {
        super(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemGoodsRenew);
        // Index 0 is the first attribute declared in the styleable. If the layout does not set it,
        // getString returns null, which replaces the "Goods" default and leaves the name blank.
        item_goods_text = array.getString(0);
        // The TypedArray is recycled right after the read because only the string is kept.
        array.recycle();
        this.initView(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context){
        this.setBackgroundResource(R.mipmap.icon_chongzhidi);
        setOrientation(LinearLayout.VERTICAL);
        //为物品命名
        tv_item_text = new TextView(context);
        LayoutParams item_text_params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // Both rows have weight 1 with a WRAP_CONTENT height, so any leftover height is split
        // evenly between the name and the label.
        item_text_params.weight = 1;
        tv_item_text.setLayoutParams(item_text_params);
        tv_item_text.setText(item_goods_text);
        tv_item_text.setTextColor(0xFFFFFFFF);
        tv_item_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tv_item_text.setGravity(Gravity.CENTER);
        addView(tv_item_text);
        //充值
        TextView tv_recharge_text = new TextView(context);
        LayoutParams recharge_text_params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        recharge_text_params.weight = 1;
        tv_recharge_text.setLayoutParams(recharge_text_params);
        tv_recharge_text.setText("充值");
        tv_recharge_text.setTextColor(0xFFFFFFFF);
        tv_recharge_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        tv_recharge_text.setGravity(Gravity.CENTER);
        addView(tv_recharge_text);
    }
}
