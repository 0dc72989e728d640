/*
 * Video parse response whose only field of its own is a link string.
 */
package com.pelvovio.entity.video;

import com.pelvovio.entity.ResponseEntity;

/**
 * 网视基础视频解析
 */

public class WSVideoEntity extends ResponseEntity<WSVideoEntity> {

    public String tv_link;
}
