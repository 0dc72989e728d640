/*
 * Share and promotion details for the user; getPublicityString builds the promotion text with the
 * invite code embedded in it.
 */
package com.pelvovio.entity.user;

import android.text.TextUtils;

import com.pelvovio.entity.ResponseEntity;

/**
 * 分享公告
 */

public class ShareEntity extends ResponseEntity<ShareEntity> {

    public String share_img;
    public String share_title;
    public String share_desc;
    public String share_link;
    public String share_rule;
    public String promotion_intro;
    public String promotion_desc;
    public String promotion_link;
    public String android_download_url;
    public String intive_code;
    public String end_time;


    /**
     * Returns promotion_desc with each "{1}" replaced by intive_code, or an empty string if either
     * one is null or empty. For example, "Use {1}" with the code AB12 gives "Use AB12".
     */
    public String getPublicityString(){
        String data= "";

        if(!TextUtils.isEmpty(intive_code))
            if(!TextUtils.isEmpty(promotion_desc))
                data = promotion_desc.replace("{1}", intive_code);

        return data;
    }

}
