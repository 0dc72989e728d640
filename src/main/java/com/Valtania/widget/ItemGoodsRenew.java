/*
 * Vertical tile with a background image and two equally weighted, centred white labels: a
 * configurable item text at 16 sp above a fixed caption at 12 sp. The item text is the first
 * attribute of the ItemGoodsRenew styleable. Only the two-argument constructor, used when
 * inflating from XML, reads that attribute and builds the labels; the other constructors leave the
 * layout empty.
 */
package com.Valtania.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Valtania.R;

public class ItemGoodsRenew extends LinearLayout {

    /**
     * The two-argument constructor replaces this default with the XML attribute, which is null
     * when the attribute is absent.
     */
    private String item_goods_text = "Goods";
    private TextView tv_item_text;

    public ItemGoodsRenew(Context context) {
        super(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ItemGoodsRenew);
        item_goods_text = attributes.getString(0);
        // Recycling returns the TypedArray to the system pool, so it must not be read after this
        // call.
        attributes.recycle();
        initView(context);
    }

    public ItemGoodsRenew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {


        setBackgroundResource(R.mipmap.icon_chongzhidi);
        setOrientation(LinearLayout.VERTICAL);

        tv_item_text = new TextView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Weight 1 on both labels splits the tile's
        // height evenly between them.
        LinearLayout.LayoutParams tvAmount = new LinearLayout.LayoutParams(-1, -2);
        tvAmount.weight = 1;
        tv_item_text.setLayoutParams(tvAmount);
        tv_item_text.setText(item_goods_text);
        tv_item_text.setTextColor(Color.WHITE);
        tv_item_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_item_text.setGravity(Gravity.CENTER);
        addView(tv_item_text);

        TextView tvcurrentPrice = new TextView(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams3.weight = 1;
        tvcurrentPrice.setLayoutParams(layoutParams3);
        tvcurrentPrice.setText("充值");
        tvcurrentPrice.setTextColor(Color.WHITE);
        tvcurrentPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvcurrentPrice.setGravity(Gravity.CENTER);
        addView(tvcurrentPrice);
    }



}
