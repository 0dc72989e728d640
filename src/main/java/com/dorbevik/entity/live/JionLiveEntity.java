/*
 * Join response payload; ActivityRoomList passes app_sys_msg to the live room as its system
 * message.
 */
package com.dorbevik.entity.live;

import com.dorbevik.entity.ResponseEntity;

public class JionLiveEntity extends ResponseEntity<JionLiveEntity>{

    public String app_sys_msg;

}
