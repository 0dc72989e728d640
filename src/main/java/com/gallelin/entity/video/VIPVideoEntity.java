/*
 * VIP video reply. tv_vip_jx starts with a fixed non-null default, while tv_vip_link starts out
 * null.
 */
package com.gallelin.entity.video;

import com.gallelin.entity.ResponseEntity;

public class VIPVideoEntity extends ResponseEntity<VIPVideoEntity> {

    public String tv_vip_link;
    public String tv_vip_jx = "http://vip.example/vip/?url=";
}
