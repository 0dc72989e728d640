/*
 * Share and promotion texts for inviting others, with one helper that fills the invite code into
 * the promotion text.
 */
package com.evvilia.entity.user;

import android.text.TextUtils;

import com.evvilia.entity.ResponseEntity;

public class ShareEntity extends ResponseEntity<ShareEntity> {
    public String share_title;
    public String share_desc;
    public String share_img;
    public String share_link;
    public String promotion_desc;
    public String promotion_intro;
    public String promotion_link;
    public String intive_code;
    public String share_rule;
    public String android_download_url;
    public String end_time;

    /**
     * Returns "" unless both intive_code and promotion_desc are non-empty. Otherwise every "{1}"
     * in promotion_desc becomes the code. Example: "Use code {1}" with "AB12" gives "Use code
     * AB12".
     */
    public String getPublicityString() {
        String publicity = "";
        if (!TextUtils.isEmpty(intive_code) && !TextUtils.isEmpty(promotion_desc)) {
            publicity = promotion_desc.replace("{1}", intive_code);
        }
        return publicity;
    }
}
