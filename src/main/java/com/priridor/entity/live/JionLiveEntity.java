/*
 * Join-room reply whose app_sys_msg is shown as the room's system notice.
 */
package com.priridor.entity.live;

import com.priridor.entity.ResponseEntity;

/**
 * 加入直播间、成功返回实体.
 */

public class JionLiveEntity extends ResponseEntity<JionLiveEntity> {
    public String app_sys_msg;
}
