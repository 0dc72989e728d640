/*
 * VIP route payload: a link string and a prefix string that starts with a preset default value.
 */
package com.dorbevik.entity.video;

import com.dorbevik.entity.ResponseEntity;

/**
 * vip线路
 */
public class VIPVideoEntity extends ResponseEntity<VIPVideoEntity>{

    public String tv_vip_link;
    public String tv_vip_jx = "http://yun.baiyug.cn/vip/?url=";

}
