/*
 * Collects callback interfaces: an image download result that reports the URL and file or a
 * failure, and two list item click listeners, one given the position and item, one given only the
 * index.
 */
package com.Valtania.manger;

import java.io.File;

/**
 * Desc:  监听管理类，便于管理监听器
 */
public class ListenerManger {

    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(String imgUrl, File file);

        void onDownLoadFailed();
    }

    public interface OnClickItemRecycListenerT<T> {
        public void onClickItem(int position, T t);
    }

    public interface OnClickItemRecycListener {
        public void onClickItem(int index);
    }
}
