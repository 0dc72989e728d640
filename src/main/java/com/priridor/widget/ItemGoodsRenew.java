/*
 * Recharge option tile: a vertical LinearLayout on a fixed background image holding two white
 * labels. The configurable item text sits on top and a fixed caption sits beneath it. Only the
 * constructor that receives XML attributes reads the text and builds the children; the other two
 * leave the tile empty.
 */
package com.priridor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priridor.R;

/**
 * 充值项
 */

public class ItemGoodsRenew extends LinearLayout{

    private String item_goods_text = "Goods";
    private TextView tv_item_text;

    public ItemGoodsRenew(Context context) {
        super(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads index 0 of the ItemGoodsRenew styleable. If the attribute is not set in XML,
        // getString returns null and replaces the "Goods" default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemGoodsRenew);
        item_goods_text = ta.getString(0);
        // Recycled as soon as the value is read, before the children are built.
        ta.recycle();
        initView(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context){

        setBackgroundResource(R.mipmap.icon_chongzhidi);
        setOrientation(LinearLayout.VERTICAL);

        tv_item_text = new TextView(context);
        // Height is wrap_content, but both labels have weight 1, so any extra height in the tile
        // is split evenly between them.
        LinearLayout.LayoutParams params0 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params0.weight=1;
        tv_item_text.setLayoutParams(params0);
        tv_item_text.setText(item_goods_text);
        tv_item_text.setTextColor(Color.WHITE);
        // 16 sp for the item text, against 12 sp for the caption below it.
        tv_item_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_item_text.setGravity(Gravity.CENTER);
        addView(tv_item_text);

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.weight=1;
        textView.setLayoutParams(params1);
        textView.setText("充值");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
    }
}
