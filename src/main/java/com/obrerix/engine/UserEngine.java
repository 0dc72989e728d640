/*
 * Builds the user-area requests and passes each to HttpManager.callRequest with its reply id,
 * entity class and the caller's Handler. Invite, share, share-done and publicity replies all parse
 * as ShareEntity, so only the ids 702, 704, 705 and 706 separate them in a handler.
 */
package com.obrerix.engine;

import android.os.Handler;

import com.obrerix.entity.user.CustomerEntity;
import com.obrerix.entity.user.ShareEntity;
import com.obrerix.entity.user.UserEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.net.UrlConstants;

/**
 * The logged-in user's requests: customer texts, invite, share, publicity and card recharge.
 */
public class UserEngine {

    /**
     * 客服信息与购卡链接，回复 id 701
     */
    public void queryCustomerInformationRequest(Handler handler) {
        HttpManager.getInstance().callRequest(true, 701, UrlConstants.USER_CUSTOMER_URL,
                null, HttpManager.GET, CustomerEntity.class, handler);
    }

    /**
     * 邀请好友信息，回复 id 702
     */
    public void queryShareInformationRequest(Handler handler) {
        // Uses the same entity as queryShareInformationRequest2 but a different URL and reply id.
        HttpManager.getInstance().callRequest(true, 702, UrlConstants.USER_FRIEND_URL,
                null, HttpManager.GET, ShareEntity.class, handler);
    }

    /**
     * 分享有礼信息，回复 id 704
     */
    public void queryShareInformationRequest2(Handler handler) {
        HttpManager.getInstance().callRequest(true, 704, UrlConstants.USER_SHARE_URL,
                null, HttpManager.GET, ShareEntity.class, handler);
    }

    /**
     * 分享完成，回复 id 705（带 end_time）
     */
    public void shareOkRequest(Handler handler) {
        // An empty JSON object {} is posted; the request carries no fields of its own.
        HttpManager.getInstance().callRequest(true, 705, UrlConstants.USER_SHAREOK_URL,
                NetEngine.json(), HttpManager.POST, ShareEntity.class, handler);
    }

    /**
     * 传播中心信息，回复 id 706
     */
    public void queryPublicityInformationRequest(Handler handler) {
        HttpManager.getInstance().callRequest(true, 706, UrlConstants.USER_PUBLICITY_URL,
                null, HttpManager.GET, ShareEntity.class, handler);
    }

    /**
     * 卡密充值，回复 id 703（带充值后的用户信息）
     */
    public void vipAddMoneyRequest(String card, Handler handler) {
        // For card "X" the body is {"card":"X"}; the reply parses as UserEntity rather than as a
        // share or plain response.
        HttpManager.getInstance().callRequest(true, 703, UrlConstants.USER_VIP_ADD_URL,
                NetEngine.json("card", card), HttpManager.POST, UserEntity.class, handler);
    }
}
