/*
 * Reply to the live-room join check; data carries app_sys_msg, shown inside the room.
 */
package com.beldavio.entity.live;

import com.beldavio.entity.ResponseEntity;

/**
 * @desc 获取新接口对应的实体
 */

public class JionLiveEntity extends ResponseEntity<JionLiveEntity> {

    public String app_sys_msg;
}
