/*
 * Groups callback interfaces: item clicks by position, with or without the clicked item, and an
 * image download result carrying its URL and file.
 */
package com.priridor.manger;

import java.io.File;

/**
 * @说明 监听器管理者
 */
public class ListenerManger {
    public interface OnClickItemRecycListener {
        public void onClickItem(int position);

    }

    public interface OnClickItemRecycListenerT<T> {
        public void onClickItem(int position, T item);

    }


    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(String url, File file);
        void onDownLoadFailed();
    }
}
