/*
 * VIP video reply: a video link and a parser prefix that has a fixed default.
 */
package com.obrerix.entity.video;

import com.obrerix.entity.ResponseEntity;

public class VIPVideoEntity extends ResponseEntity<VIPVideoEntity> {
	public String tv_vip_link ;
	public String tv_vip_jx ="http://yun.baiyug.cn/vip/?url=";
}
