/*
 * VIP video payload: tv_vip_link plus tv_vip_jx, a string with a preset default value.
 */
package com.beldavio.entity.video;

import com.beldavio.entity.ResponseEntity;

/**
 * @desc vip 实体
 */

public class VIPVideoEntity extends ResponseEntity<VIPVideoEntity> {
    public String tv_vip_jx = "http://yun.baiyug.cn/vip/?url=";
    public String tv_vip_link;
}
