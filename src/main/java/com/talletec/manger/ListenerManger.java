/*
 * Groups callback interfaces: one reports an image download's path and file or a failure, two
 * report a clicked list position, one also passing the item.
 */
package com.talletec.manger;

import java.io.File;

public class ListenerManger {

    public interface ImageDownLoadCallBack{
       void onDownLoadSuccess(String ImagePath,File file);
       void onDownLoadFailed();
    }


    public interface OnClickItemRecycListener {
        void onClickItem(int position);
    }

    public interface OnClickItemRecycListenerT<T> {
        void onClickItem(int position, T t);
    }



}
