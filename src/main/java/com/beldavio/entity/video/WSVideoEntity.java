/*
 * Video payload carrying a single tv_link string.
 */
package com.beldavio.entity.video;

import com.beldavio.entity.ResponseEntity;

/**
 * @desc 外水视频实体
 */

public class WSVideoEntity extends ResponseEntity<WSVideoEntity> {
    public String tv_link;
}
