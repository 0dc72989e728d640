/*
 * Join-room reply payload carrying the system message that ActivityLiving shows as a caption.
 */
package com.evvilia.entity.live;

import com.evvilia.entity.ResponseEntity;

public class JionLiveEntity extends ResponseEntity<JionLiveEntity> {
    public String app_sys_msg;
}
