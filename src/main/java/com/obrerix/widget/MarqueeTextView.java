/*
 * TextView that always reports itself as focused, so marquee scrolling keeps running even when
 * another view holds focus. Ellipsize and single-line settings must still come from the layout.
 */
package com.obrerix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯TextView
 */
@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() { // 始终视为获得焦点,使跑马灯持续滚动
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only forwards to TextView; the real focus state still updates even though isFocused
        // ignores it.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}
