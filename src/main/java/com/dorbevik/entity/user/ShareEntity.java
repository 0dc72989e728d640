/*
 * Share and promotion text fields, plus getPublicityString, which fills the invite code into the
 * promotion description.
 */
package com.dorbevik.entity.user;

import android.text.TextUtils;

import com.dorbevik.entity.ResponseEntity;

public class ShareEntity extends ResponseEntity<ShareEntity> {

    public String share_title;
    public String share_desc;
    public String share_link;
    public String share_img;
    public String android_download_url;
    public String promotion_desc;
    public String promotion_intro;
    public String promotion_link;
    public String share_rule;
    public String end_time;
    public String intive_code;
    /**
     * Returns an empty string unless both intive_code and promotion_desc are non-empty; otherwise
     * every "{1}" in promotion_desc is replaced, e.g. "code {1}" with code "AB12" gives "code
     * AB12".
     */
    public String getPublicityString(){
        String text = "";
        if(!TextUtils.isEmpty(intive_code)){
            if(!TextUtils.isEmpty(promotion_desc)){
                text = promotion_desc.replace("{1}",intive_code);
            }
        }
        return text;
    }

}
