/*
 * Groups the callback interfaces for image download results (local name and file, or failure) and
 * for list item clicks by position, with or without the item itself.
 */
package com.evvilia.manger;

import java.io.File;

public class ListenerManger {
    /**
     * 图片下载回调
     */
    public  interface ImageDownLoadCallBack {
        void onDownLoadSuccess(String localFileName,File file);
        void onDownLoadFailed();
    }
    /**
     *RecyclerView 单击回调
     */
    public  interface OnClickItemRecycListener{
        void onClickItem(int position);
    }
    /**
     *带一个参数RecyclerView 单击回调
     */
    public  interface OnClickItemRecycListenerT<T>{
        void onClickItem(int position, T t);
    }
}
