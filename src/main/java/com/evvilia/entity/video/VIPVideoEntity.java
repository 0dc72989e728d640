/*
 * VIP video payload. tv_vip_jx keeps its preset default unless the data overwrites it.
 */
package com.evvilia.entity.video;

import com.evvilia.entity.ResponseEntity;

public class VIPVideoEntity extends ResponseEntity<VIPVideoEntity> {
    public String tv_vip_link;
    public String tv_vip_jx ="http://yun.baiyug.cn/vip/?url=";
}
