/*
 * Builds the novel and video GET requests. Each method fixes the URL, reply id and entity class,
 * adds query parameters through NetEngine.query where needed, and hands everything to
 * HttpManager.callRequest with the caller's Handler, which later receives the reply. Only the
 * novel list passes false as the first argument.
 */
package com.obrerix.engine;

import android.os.Handler;

import com.obrerix.entity.cloud.VideoEntity;
import com.obrerix.entity.cloud.XSContentEntity;
import com.obrerix.entity.cloud.XSLabEntity;
import com.obrerix.entity.cloud.XSListEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.net.UrlConstants;

/**
 * Novels (categories, pages, text) and the video list.
 */
public class CloudEngine {

    /**
     * 视频列表，回复 id 801
     */
    public void queryVideoListRequest(Handler handler) {
        HttpManager.getInstance().callRequest(true, 801, UrlConstants.CLOUD_VIDEOES_QUERY_URL,
                null, HttpManager.GET, VideoEntity.class, handler);
    }

    /**
     * 某分类下的小说，按页取，回复 id 802；每个分类页各发各的，不取消之前的请求
     */
    public void queryXSListRequest(String cateId, String page, int size, Handler handler) {
        // size is converted here, while cateId and page go through as strings: ("7", "2", 20)
        // gives cate_id=7&page=2&size=20, and a null cateId or page is sent as an empty value.
        HttpManager.getInstance().callRequest(false, 802, UrlConstants.CLOUD_XS_LIST_QUERY_URL,
                NetEngine.query("cate_id", cateId, "page", page, "size", String.valueOf(size)),
                HttpManager.GET, XSListEntity.class, handler);
    }

    /**
     * 小说分类，回复 id 803
     */
    public void queryXSLabtRequest(Handler handler) {
        HttpManager.getInstance().callRequest(true, 803, UrlConstants.CLOUD_XS_LAB_QUERY_URL,
                null, HttpManager.GET, XSLabEntity.class, handler);
    }

    /**
     * 小说正文，回复 id 804
     */
    public void queryXSContentRequest(String id, Handler handler) {
        HttpManager.getInstance().callRequest(true, 804, UrlConstants.CLOUD_XS_CONTENT_QUERY_URL,
                NetEngine.query("id", id), HttpManager.GET, XSContentEntity.class, handler);
    }
}
