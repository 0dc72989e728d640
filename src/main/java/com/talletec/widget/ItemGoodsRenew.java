/*
 * Tile of two stacked white labels on a fixed background image: a product text from the layout
 * attribute on top at 16sp, and a fixed caption below at 12sp. Only the two-argument constructor,
 * used when inflating from XML, builds the children. The other constructors leave the tile empty.
 */
package com.talletec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletec.R;

public class ItemGoodsRenew extends LinearLayout {
    private TextView tv_item_text;
    /**
     * The XML constructor replaces this default with attribute index 0, which is null when the
     * attribute is absent.
     */
    private String item_goods_text = "Goods";

    public ItemGoodsRenew(Context context) {
        super(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ItemGoodsRenew);
        item_goods_text = obtainStyledAttributes.getString(0);
        // The TypedArray is recycled right after the one value is read, as its API requires.
        obtainStyledAttributes.recycle();
        initView(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        setBackgroundResource(R.mipmap.icon_chongzhidi);
        setOrientation(VERTICAL);
        tv_item_text = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both labels have weight 1 in a vertical layout, so they split any spare height equally.
        layoutParams.weight = 1;
        tv_item_text.setLayoutParams(layoutParams);
        tv_item_text.setText(item_goods_text);
        tv_item_text.setTextColor(Color.WHITE);
        tv_item_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_item_text.setGravity(Gravity.CENTER);
        addView(tv_item_text);
        TextView textView = new TextView(context);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        textView.setLayoutParams(layoutParams);
        textView.setText("充值");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        addView(textView);

    }
}
