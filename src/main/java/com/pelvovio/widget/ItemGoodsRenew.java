/*
 * A tile for a top-up option: a vertical layout on a fixed background image. It holds a 16 sp
 * white label, taken from the ItemGoodsRenew styleable attribute, and below it a 12 sp white fixed
 * caption. The two-argument constructor, used when inflating from XML, is the only one that builds
 * the children.
 */
package com.pelvovio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvovio.R;

public class ItemGoodsRenew extends LinearLayout {
	private TextView tv_item_text;
    private String item_goods_text = "Goods";
    public ItemGoodsRenew(Context context) {
		// This constructor and the three-argument one leave the layout empty.
		super(context);
	}

	public ItemGoodsRenew(Context context, AttributeSet attrs) {
		super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemGoodsRenew);
        // getString returns null when the attribute is absent from the XML, and that null replaces
        // the "Goods" default.
        item_goods_text = a.getString(0);
        // The TypedArray is recycled straight after reading, as the framework requires.
        a.recycle();
		initView(context);
	}

	public ItemGoodsRenew(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


    private void initView(Context context) {

        setBackgroundResource(R.mipmap.icon_chongzhidi);
		setOrientation(VERTICAL);
        tv_item_text = new TextView(context);
        LayoutParams layoutParams_tv_item_text = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Both texts have weight 1 and a wrap_content height, so spare height is split equally
        // between them.
        layoutParams_tv_item_text.weight = 1.0f;
        tv_item_text.setLayoutParams(layoutParams_tv_item_text);
		tv_item_text.setText(item_goods_text);
		tv_item_text.setTextColor(0xffffffff);
		tv_item_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_item_text.setGravity(Gravity.CENTER);
        addView(tv_item_text);


        TextView tv_item_content = new TextView(context);
        LayoutParams layoutParams_tv_item_content = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
				.WRAP_CONTENT);
		layoutParams_tv_item_content.weight = 1.0f;
        tv_item_content.setLayoutParams(layoutParams_tv_item_content);
		tv_item_content.setText("充值");
		tv_item_content.setTextColor(0xffffffff);
		tv_item_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tv_item_content.setGravity(Gravity.CENTER);
        addView(tv_item_content);
	}
}
