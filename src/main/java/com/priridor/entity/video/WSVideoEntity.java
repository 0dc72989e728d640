/*
 * Video address reply carrying a single link, tv_link.
 */
package com.priridor.entity.video;

import com.priridor.entity.ResponseEntity;

/**
 * 往圣视频地址.
 */

public class WSVideoEntity extends ResponseEntity<WSVideoEntity> {
    public String tv_link;
}
