/*
 * Groups callback interfaces: item-click listeners for a list position, one also carrying a typed
 * value, and an image-download callback that reports the file on success.
 */
package com.obrerix.manger;

import java.io.File;

/**
 * 接口管理类
 */

public class ListenerManger {
    //定义内部接口,提供一个回调方法使用
    public interface OnClickItemRecycListener {
        public void onClickItem(int position);
    }

    public interface OnClickItemRecycListenerT<T> {
        public void onClickItem(int position, T listenerTool);
    }


    //图片下载回调
    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(String url, File file);

        void onDownLoadFailed();

    }


}
