/*
 * Share and promotion texts for inviting others. getPublicityString puts the invite code into the
 * promotion description.
 */
package com.obrerix.entity.user;

import android.text.TextUtils;

import com.obrerix.entity.ResponseEntity;

public class ShareEntity extends ResponseEntity<ShareEntity> {
	public String share_title ;
	public String share_desc ;
	public String share_img ;
	public String share_link ;
	public String intive_code ;//推荐码
	public String promotion_desc ;
	public String promotion_intro ;
	public String promotion_link ;
	public String share_rule ;
	public String android_download_url ;
	public String end_time ;

	/**
	 * Returns "" if either the invite code or the description is null or empty. Otherwise it
	 * replaces every {1}, so "Use {1}" with code AB12 gives "Use AB12".
	 */
	public String getPublicityString() {
		String publicityStr = "";
		if (TextUtils.isEmpty(intive_code)) {
			return publicityStr;
		}
		if (TextUtils.isEmpty(promotion_desc)) {
			return publicityStr;
		}
		publicityStr = promotion_desc.replace("{1}", intive_code);
		return publicityStr;
	}
}
