/*
 * VIP video payload: a link and a prefix string with a preset default.
 */
package com.talletec.entity.video;

import com.talletec.entity.ResponseEntity;

public class VIPVideoEntity extends ResponseEntity<VIPVideoEntity> {
	public String tv_vip_link;
	public String tv_vip_jx = "http://yun.baiyug.cn/vip/?url=";

}
