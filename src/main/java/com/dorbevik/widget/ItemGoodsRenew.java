/*
 * Fixed tile with a background image and two white, centred labels stacked vertically. The upper
 * label shows text taken from an XML attribute, and the lower one shows a fixed word at a smaller
 * 12sp size. Only the XML constructor builds the labels; the other two constructors leave the tile
 * empty.
 */
package com.dorbevik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevik.R;

public class ItemGoodsRenew extends LinearLayout {
    private String item_goods_text = "Goods";
    private TextView tv_item_text;

    public ItemGoodsRenew(Context context) {
        super(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemGoodsRenew);
        // Reads the first attribute of the styleable. If that attribute is absent, getString
        // returns null, which replaces the "Goods" default and leaves the top label blank.
        item_goods_text = typedArray.getString(0);
        // The TypedArray is recycled as soon as the single value is read.
        typedArray.recycle();
        initView(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        setBackgroundResource(R.mipmap.icon_chongzhidi);
        setOrientation(LinearLayout.VERTICAL);

        tv_item_text = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Both labels carry weight 1, so they share the tile's spare height equally.
        layoutParams.weight =1f;
        tv_item_text.setLayoutParams(layoutParams);
        tv_item_text.setText(item_goods_text);
        tv_item_text.setTextColor(0xFFFFFFFF);
        tv_item_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_item_text.setGravity(Gravity.CENTER);
        addView(tv_item_text);

        TextView tv = new TextView(context);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.weight =1f;
        tv.setLayoutParams(layoutParams1);
        tv.setText("充值");
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setGravity(Gravity.CENTER);
        addView(tv);
    }
}
