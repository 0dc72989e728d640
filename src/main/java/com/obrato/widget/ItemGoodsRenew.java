/*
 * Builds a vertical tile over a fixed background image with two centred white lines of text. The
 * top line is a label read from XML, and the bottom line is the fixed caption "充值". Only the
 * two-argument constructor reads the attributes and adds the text views. The other constructors
 * leave the tile empty.
 */
package com.obrato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obrato.R;

public class ItemGoodsRenew extends LinearLayout {

    private String item_goods_text = "Goods";
    private TextView tv_item_text;

    public ItemGoodsRenew(Context context) {
        super(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemGoodsRenew);
        // Reads the first attribute of the ItemGoodsRenew styleable. If that attribute is missing,
        // getString returns null and replaces the "Goods" default, so the top line shows no text.
        item_goods_text = typedArray.getString(0);
        // The TypedArray is returned to the system right after its one value is read.
        typedArray.recycle();
        initView(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        setBackgroundResource(R.mipmap.icon_chongzhidi);
        setOrientation(VERTICAL);
        tv_item_text = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // Both lines use weight 1 in a vertical layout. Any extra height is split evenly, so each
        // line is centred in its own half of the tile.
        layoutParams.weight = 1;
        tv_item_text.setLayoutParams(layoutParams);
        tv_item_text.setText(item_goods_text);
        tv_item_text.setTextColor(Color.WHITE);
        // The label is 16 sp and the caption is 12 sp, which makes the label the larger line.
        tv_item_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tv_item_text.setGravity(Gravity.CENTER);
        this.addView(tv_item_text);
        TextView textView = new TextView(context);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams1.weight = 1;
        textView.setLayoutParams(layoutParams1);
        textView.setText("充值");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textView.setGravity(Gravity.CENTER);
        this.addView(textView);
    }

}
