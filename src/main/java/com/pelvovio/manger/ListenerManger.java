/*
 * Groups callback interfaces for image-download success or failure and for list-item clicks by
 * position, optionally with the clicked item.
 */
package com.pelvovio.manger;

import java.io.File;

/**
 * 功能：接口工具类
 */

public class ListenerManger {

    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(String imgUrl, File file);

        void onDownLoadFailed();
    }

    public interface OnClickItemRecycListener {
        void onClickItem(int position);
    }

    public interface OnClickItemRecycListenerT<T> {
        void onClickItem(int position, T t);
    }
}
