/*
 * Builds the live-area GET requests, each passed to HttpManager.callRequest with its reply id,
 * entity class and the caller's Handler. The platform and room lists share LiveEntity, so only
 * their ids 501 and 502 tell the replies apart.
 */
package com.obrerix.engine;

import android.os.Handler;

import com.obrerix.entity.banner.BannerEntity;
import com.obrerix.entity.live.JionLiveEntity;
import com.obrerix.entity.live.LiveEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.net.UrlConstants;

/**
 * Banners and notice, live platforms and rooms, and the VIP check before watching.
 */
public class LiveEngine {

    /**
     * 轮播图与公告，回复 id 500；三个页面都会请求，不取消之前的请求
     */
    public void queryBannerListRequest(Handler handler) {
        HttpManager.getInstance().callRequest(false, 500, UrlConstants.BANNER_URL,
                null, HttpManager.GET, BannerEntity.class, handler);
    }

    /**
     * 直播平台列表，回复 id 501
     */
    public void queryLivePFListRequest(Handler handler) {
        HttpManager.getInstance().callRequest(true, 501, UrlConstants.LIVE_P_LIST_URL,
                null, HttpManager.GET, LiveEntity.class, handler);
    }

    /**
     * 平台下的房间列表，回复 id 502；name 为平台的 name
     */
    public void queryLiveRoomListRequest(String name, Handler handler) {
        // The platform name is URL-encoded, so a space is sent as a plus sign: "a b" gives
        // name=a+b.
        HttpManager.getInstance().callRequest(true, 502, UrlConstants.LIVE_ROOM_LIST_URL,
                NetEngine.query("name", name), HttpManager.GET, LiveEntity.class, handler);
    }

    /**
     * 观看前的会员检查，回复 id 503
     */
    public void jionLiveRequest(Handler handler) {
        // Carries no parameters, so the check depends only on the URL and whatever HttpManager
        // itself sends.
        HttpManager.getInstance().callRequest(true, 503, UrlConstants.LIVE_JOIN_URL,
                null, HttpManager.GET, JionLiveEntity.class, handler);
    }
}
