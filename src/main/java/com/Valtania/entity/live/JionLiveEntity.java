/*
 * Join-room reply whose data carries app_sys_msg, the text ActivityLiving shows as its system
 * notice.
 */
package com.Valtania.entity.live;

import com.Valtania.entity.ResponseEntity;

public class JionLiveEntity extends ResponseEntity<JionLiveEntity>{
    public String app_sys_msg;
}
