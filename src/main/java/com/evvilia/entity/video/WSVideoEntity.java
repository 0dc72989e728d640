/*
 * Video payload holding a single tv_link string.
 */
package com.evvilia.entity.video;

import com.evvilia.entity.ResponseEntity;

public class WSVideoEntity extends ResponseEntity<WSVideoEntity> {
    public String tv_link;
}
