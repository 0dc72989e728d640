/*
 * A vertical tile on a fixed background image that holds two centred white labels. The top label
 * shows the text from the layout attribute, and a smaller fixed recharge label sits below it. Only
 * the constructor that takes an attribute set reads the attribute and builds the labels; the other
 * two constructors leave the tile empty.
 */
package com.beldavio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.R;

public class ItemGoodsRenew extends LinearLayout {
    private String item_goods_text="Goods";
    private TextView tv_item_text;
    public ItemGoodsRenew(Context context) {
        super(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr=context.obtainStyledAttributes(attrs, R.styleable.ItemGoodsRenew);
        // Index 0 is the first attribute declared in the ItemGoodsRenew styleable. If the layout
        // leaves it out, the value is null, which replaces the "Goods" default and leaves the
        // label blank.
        item_goods_text=arr.getString(0);
        arr.recycle();
        initView(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private void initView(Context context){
        setBackgroundResource(R.mipmap.icon_chongzhidi);
        setOrientation(VERTICAL);
        LayoutParams params=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both labels have weight 1, so any spare height is split evenly between them.
        params.weight=1;
        tv_item_text=new TextView(context);
        tv_item_text.setLayoutParams(params);
        tv_item_text.setText(item_goods_text);
        // -1 is the ARGB int for opaque white.
        tv_item_text.setTextColor(-1);
        tv_item_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tv_item_text.setGravity(Gravity.CENTER);
        addView(tv_item_text);
        LayoutParams params1=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.weight=1;
        TextView tv_item_recharge=new TextView(context);
        tv_item_recharge.setLayoutParams(params1);
        tv_item_recharge.setText("充值");
        tv_item_recharge.setTextColor(-1);
        tv_item_recharge.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        tv_item_recharge.setGravity(Gravity.CENTER);
        addView(tv_item_recharge);
    }
}
