/*
 * Reply to a join-live request, carrying the system message shown inside the room.
 */
package com.obrerix.entity.live;

import com.obrerix.entity.ResponseEntity;

public class JionLiveEntity extends ResponseEntity<JionLiveEntity> {
	public String app_sys_msg ;
}
