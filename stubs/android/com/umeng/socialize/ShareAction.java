/*
 * Stand-in for the share SDK's com.umeng.socialize.ShareAction (the Umeng share SDK is not served
 * by any Maven repository). share() hands the link (title, description, url) on to Android's own
 * share (Intent.ACTION_SEND, text/plain, through the chooser) and reports to the listener: onStart,
 * then onResult once the chooser was started, or onError if it could not be started. Android's
 * share gives no answer back, so onCancel is never called.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        callback.onStart(platform);
        // One text: the title, the description and the link, each on its own line when present.
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{web.getTitle(), web.getDescription(), web.toUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) text.append('\n');
                text.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(Intent.createChooser(send, "分享到"));
        } catch (Exception e) {
            callback.onError(platform, e);
            return;
        }
        callback.onResult(platform);
    }
}
