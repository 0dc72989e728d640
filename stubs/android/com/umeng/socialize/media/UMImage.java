/*
 * Stand-in for the share SDK's com.umeng.socialize.media.UMImage (the Umeng share SDK is not
 * served by any Maven repository). Android's share sends the link as text, so the thumbnail is
 * accepted and not sent.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String imageUrl) {
    }

    public UMImage(Context context, int imageRes) {
    }
}
