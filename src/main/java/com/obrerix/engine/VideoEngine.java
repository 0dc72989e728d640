/*
 * Builds two parameterless GET requests for the video area, each passed to HttpManager.callRequest
 * with its reply id, entity class and the caller's Handler.
 */
package com.obrerix.engine;

import android.os.Handler;

import com.obrerix.entity.video.VIPVideoEntity;
import com.obrerix.entity.video.WSVideoEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.net.UrlConstants;

/**
 * TV live link and the VIP cinema link.
 */
public class VideoEngine {

    /**
     * 卫视直播链接，回复 id 901
     */
    public void queryWSLiveRequest(Handler handler) {
        HttpManager.getInstance().callRequest(true, 901, UrlConstants.VIDEO_WSLIVE_QUERY_URL,
                null, HttpManager.GET, WSVideoEntity.class, handler);
    }

    /**
     * VIP 影院链接与解析前缀，回复 id 902
     */
    public void queryVipVideoRequest(Handler handler) {
        // ActivityWebViewVipVideo sends this request and reads tv_vip_link and tv_vip_jx from the
        // reply's data.
        HttpManager.getInstance().callRequest(true, 902, UrlConstants.VIDEO_MOVIE_QUERY_URL,
                null, HttpManager.GET, VIPVideoEntity.class, handler);
    }
}
