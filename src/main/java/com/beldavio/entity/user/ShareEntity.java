/*
 * Share and promotion data for the user: invite code, end time, download URL, share title, text,
 * image, link and rule, and promotion texts; getPublicityString builds the promotion text from two
 * of them.
 */
package com.beldavio.entity.user;

import android.text.TextUtils;

import com.beldavio.entity.ResponseEntity;

/**
 * @desc 分享信息
 */

public class ShareEntity extends ResponseEntity<ShareEntity> {
    public String intive_code;//推荐人编码
    public String end_time;
    public String android_download_url;//安卓下载地址
    public String promotion_desc;//推广介绍
    public String share_title;//分享标题
    public String share_desc;//分享详情
    public String share_img;//分享图片
    public String share_link;//分享链接
    public String share_rule;//分享介绍
    public String promotion_intro;//推广奖励介绍
    public String promotion_link;//推广链接


    /**
     * Returns promotion_desc with every "{1}" replaced by intive_code, or "" when either is null
     * or empty; e.g. desc "code {1}" with code "A7" gives "code A7".
     */
    public String getPublicityString() {
        String publicityStr = "";
        if (!TextUtils.isEmpty(this.intive_code) && !TextUtils.isEmpty(this.promotion_desc)) {
            publicityStr = this.promotion_desc.replace("{1}", this.intive_code);
        }
        return publicityStr;
    }

}
