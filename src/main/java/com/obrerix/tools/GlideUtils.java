/*
 * Loads a network image with Glide, bound to the given context, and fades it into the ImageView.
 */
package com.obrerix.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class GlideUtils {
    /**
     * 加载网络图片到 ImageView
     */
    public static void loadNetImageViewImg(ImageView imageView, String url, Context context) {
        Glide.with(context).load(url).crossFade().into(imageView);
    }
}
