/*
 * Share and promotion reply; getPublicityString fills the invite code into the promotion text.
 */
package com.priridor.entity.user;

import android.text.TextUtils;

import com.priridor.entity.ResponseEntity;

/**
 * 分享实体.
 */

public class ShareEntity extends ResponseEntity<ShareEntity> {
    public String promotion_link; //推广链接
    public String   intive_code; //邀请码
    public String  promotion_desc; //深度说明
    public String  promotion_intro; //生效规则
    public String android_download_url; //安卓下载地址


    public String share_link;   //分享链接
    public String share_title;  //分享标题
    public String share_desc;   //分享描述
    public String share_img;    //分享图片
    public String share_rule;   //分享规则
    public String end_time;      //到期时间

    /**
     * Returns an empty string unless both the invite code and the description are non-empty; every
     * "{1}" is replaced, e.g. "code {1}" with "AB12" gives "code AB12".
     */
    public String getPublicityString(){
        String str = "";
        if (!TextUtils.isEmpty(intive_code) && !TextUtils.isEmpty(promotion_desc)){
            str = promotion_desc.replace("{1}", intive_code);
        }

        return str;
    }
}
