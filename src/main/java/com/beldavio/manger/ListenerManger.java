/*
 * Groups the callback interfaces that adapters and image downloads use to report item clicks and
 * download results.
 */
package com.beldavio.manger;

import java.io.File;

/**
* Description: 存放相关的对外监听的接口类
*/
public class ListenerManger {


	//适配器条目点击监听接口
	public interface OnClickItemRecycListener {
		void onClickItem(int position);
	}

	//适配器条目点击监听接口
	public interface OnClickItemRecycListenerT<T> {
		/**
		 * Same as the plain item listener, but also passes the clicked item.
		 */
		void onClickItem(int position,T t);
	}

	/**
	 * 图片下载成功监听
	 */
	public interface ImageDownLoadCallBack {
		public void onDownLoadSuccess(String url, File file);

		public void onDownLoadFailed();
	}
}
