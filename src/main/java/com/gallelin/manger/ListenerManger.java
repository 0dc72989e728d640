package com.gallelin.manger;

import java.io.File;

/**
 * Holder for the shared callback interfaces, with no state of its own.
 */
public class ListenerManger {

    /**
     * RecipleView点击回调接口
     */
    public interface OnClickItemRecycListener {
        /**
         * @param pos 点击的位置
         */
        void onClickItem(int pos);
    }


    /**
     * RecipleView带数据 点击回调接口
     */
    public interface OnClickItemRecycListenerT<T> {
        /**
         * @param pos  点击的位置
         * @param data 点击的数据
         */
        void onClickItem(int pos, T data);
    }


    /**
     * Callback for an image download: on success it gets the source URL and the saved file, on
     * failure nothing.
     */
    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(String imgurl,File file);

        void onDownLoadFailed();
    }
}
