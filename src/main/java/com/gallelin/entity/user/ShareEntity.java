/*
 * Sharing and promotion reply, with one helper that builds the promotion text.
 */
package com.gallelin.entity.user;

import android.text.TextUtils;

import com.gallelin.entity.ResponseEntity;

public class ShareEntity extends ResponseEntity<ShareEntity>  {

    public String promotion_intro;
    public String promotion_link;
    public String promotion_desc;
    public String intive_code;
    public String share_title;
    public String share_desc;
    public String share_link;
    public String share_img;
    public String share_rule;
    public String android_download_url;
    public String end_time;

    public String getPublicityString(){
        String pm = "";
        // Returns an empty string unless both fields are non-empty. Each {1} in promotion_desc
        // becomes the code; for example, "Use {1}" with "AB12" gives "Use AB12".
        if (!TextUtils.isEmpty(intive_code) && !TextUtils.isEmpty(promotion_desc)){
            pm = promotion_desc.replace("{1}",intive_code);
        }
        return pm;
    }
}
