/*
 * Join-room reply; data.app_sys_msg is shown on the playback screen.
 */
package com.gallelin.entity.live;

import com.gallelin.entity.ResponseEntity;

public class JionLiveEntity extends ResponseEntity<JionLiveEntity> {
    public String app_sys_msg;//系统消息
}
