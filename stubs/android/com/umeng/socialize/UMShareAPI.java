/*
 * Stand-in for the share SDK's com.umeng.socialize.UMShareAPI (the Umeng share SDK is not served
 * by any Maven repository). ShareAction starts Android's share chooser without asking for a
 * result, so there is no result to hand on.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
