/*
 * Fetches the image at a URL through Glide as a blocking task and hands the downloaded file, or a
 * failure, to a callback. The constructor only stores its arguments, and run blocks while it
 * works, so it belongs on a worker thread.
 */
package com.obrerix.thread;

import android.content.Context;

import com.obrerix.manger.ListenerManger;
import com.bumptech.glide.Glide;

import java.io.File;

public class DownLoadImageService implements Runnable {
    private String url;
    private Context context;
    private ListenerManger.ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String url, ListenerManger.ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        // Stays null if the download throws, so the finally block calls exactly one of success or
        // failure.
        File file = null;
        try {
            file = Glide.with(context)
                    .load(url)
                    .downloadOnly(500, 500)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (file != null) {
                callBack.onDownLoadSuccess(url, file);
            } else {
                callBack.onDownLoadFailed();
            }
        }
    }
}
