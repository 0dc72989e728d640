/*
 * Groups callback interfaces for RecyclerView item clicks, by position with or without the clicked
 * item, and for an image download that reports either a path and file or a failure.
 */
package com.dorbevik.manger;

import java.io.File;

/**
 * Describe: 管理类
 */
public class ListenerManger {

    /**
     * RecyclerView条目点击事件回调
     */
    public interface OnClickItemRecycListener {
        void onClickItem(int position);
    }

    /**
     * RecyclerView条目点击事件回调
     */
    public interface OnClickItemRecycListenerT<T> {
        void onClickItem(int position, T t);
    }

    /**
     * 图片下载的回调
     */
    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(String filepath, File file);

        void onDownLoadFailed();
    }
}
