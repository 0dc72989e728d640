/*
 * Recharge product tile: a vertical layout on a fixed background with two centred white text rows
 * of equal weight. The top row is the product name, read from the first ItemGoodsRenew styleable
 * attribute and shown at 16 sp. The bottom row is the fixed label "充值" at 12 sp. Only the
 * two-argument constructor, the one used when inflating from XML, builds the children; the other
 * constructors leave the layout empty.
 */
package com.obrerix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrerix.R;

/**
 * 自定义view - 充值商品项
 */
public class ItemGoodsRenew extends LinearLayout {

    private TextView tv_item_text;
    /**
     * The two-argument constructor replaces this with the attribute value, which TypedArray gives
     * as null when the attribute is not set.
     */
    private String item_goods_text = "Goods";

    public ItemGoodsRenew(Context context) {
        super(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemGoodsRenew);
        item_goods_text = typedArray.getString(0);
        // The value is read before recycle, because the TypedArray must not be used after it is
        // recycled.
        typedArray.recycle();
        initView(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        this.setBackgroundResource(R.mipmap.icon_chongzhidi);
        this.setOrientation(VERTICAL);
        // 商品名称
        tv_item_text = new TextView(context);

        LayoutParams tv_item_nameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // With weight 1 on both rows, leftover height is split evenly between name and label.
        tv_item_nameParams.weight = 1;
        tv_item_text.setLayoutParams(tv_item_nameParams);
        tv_item_text.setText(item_goods_text);
        tv_item_text.setTextColor(Color.WHITE);
        tv_item_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_item_text.setGravity(Gravity.CENTER);
        this.addView(tv_item_text);

        // 充值
        TextView tv_recharge = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        tv_recharge.setLayoutParams(params);
        tv_recharge.setText("充值");
        tv_recharge.setTextColor(Color.WHITE);
        tv_recharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv_recharge.setGravity(Gravity.CENTER);
        this.addView(tv_recharge);
    }
}
