/*
 * VIP video reply with a link and a second field that starts with a preset default.
 */
package com.priridor.entity.video;

import com.priridor.entity.ResponseEntity;

/**
 * VIP视频地址所需实体.
 */

public class VIPVideoEntity extends ResponseEntity<VIPVideoEntity>{
    public String tv_vip_link;
    public String tv_vip_jx = "http://yun.baiyug.cn/vip/?url=";

}
