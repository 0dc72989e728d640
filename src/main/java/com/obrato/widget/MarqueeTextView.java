/*
 * A TextView that reports itself as always focused. Marquee ellipsizing scrolls only for a focused
 * or selected view, so this text keeps scrolling even when it does not hold focus.
 */
package com.obrato.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView{


    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only what the view reports changes. Real focus handling and focus order in the window stay
     * as they were.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Passes the call on unchanged, so the view's own focus callbacks still run as normal.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

}
