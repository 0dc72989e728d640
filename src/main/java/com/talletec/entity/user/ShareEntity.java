/*
 * Share and promotion details; getPublicityString fills the invite code into the promotion text.
 */
package com.talletec.entity.user;

import android.text.TextUtils;

import com.talletec.entity.ResponseEntity;

public class ShareEntity extends ResponseEntity<ShareEntity> {

	public String end_time;
	
	public String intive_code;
	public String promotion_desc;
	public String promotion_intro;
	public String promotion_link;
	public String share_link;
	public String share_desc;
	public String share_img;
	public String share_rule;
	public String share_title;
	public String android_download_url;

	/**
	 * Replaces every literal "{1}" in promotion_desc with intive_code, e.g. "Use {1} now" with
	 * code "AB12" gives "Use AB12 now"; if either field is null or empty, it returns "".
	 */
	public String getPublicityString(){
		String hintDesStr = "";
		if (!TextUtils.isEmpty(intive_code) && !TextUtils.isEmpty(promotion_desc)) {
			hintDesStr= promotion_desc.replace("{1}",intive_code);
		}
		return hintDesStr;
	}
	
}
