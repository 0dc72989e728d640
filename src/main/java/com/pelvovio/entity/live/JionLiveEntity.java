/*
 * Join-live response whose system message is passed on as the sysmsg extra when a room opens.
 */
package com.pelvovio.entity.live;

import com.pelvovio.entity.ResponseEntity;

/**
 * 开始播放
 */

public class JionLiveEntity extends ResponseEntity<JionLiveEntity>{

    public String app_sys_msg;
}
