/*
 * Groups three callback interfaces: item clicks that report an id with or without a typed item,
 * and an image download that reports its URL and file, or failure.
 */
package com.obrato.manger;

import java.io.File;

/**
 * 监听器的管理类
 *
 */
public class ListenerManger {
    public interface OnClickItemRecycListenerT<T> {
        void onClickItem(int id, T item);
    }

    public interface OnClickItemRecycListener {
        void onClickItem(int id);
    }

    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(String url, File file);

        void onDownLoadFailed();
    }

}
