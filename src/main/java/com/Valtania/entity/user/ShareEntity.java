/*
 * Share and invite fields. getPublicityString replaces every "{1}" in promotion_desc with
 * intive_code, so "Code {1}" with "AB" gives "Code AB"; if either value is null or empty it
 * returns an empty string.
 */
package com.Valtania.entity.user;

import android.text.TextUtils;

import com.Valtania.entity.ResponseEntity;

public class ShareEntity extends ResponseEntity<ShareEntity>{
    public String end_time,share_rule,share_title,share_desc,share_img,share_link
            ,intive_code,promotion_intro,promotion_desc,promotion_link,android_download_url;

    public String getPublicityString(){
        String s = "";
        if(!TextUtils.isEmpty(intive_code) && !TextUtils.isEmpty(promotion_desc)){
            s = promotion_desc.replace("{1}",intive_code);
        }
        return s;
    }
}
