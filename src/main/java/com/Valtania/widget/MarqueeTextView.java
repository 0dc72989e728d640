/*
 * TextView that always reports itself as focused, so its marquee keeps scrolling even while
 * another view holds real focus.
 */
package com.Valtania.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {
	//在代码中new此View时使用
	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	//始终视为获得焦点，使跑马灯持续滚动
	@Override
	public boolean isFocused() {

		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Only delegates: the real focus state still changes, while isFocused keeps answering
		// true.
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
}
