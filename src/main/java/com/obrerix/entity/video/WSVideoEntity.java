/*
 * Video reply payload that holds a single playback link.
 */
package com.obrerix.entity.video;

import com.obrerix.entity.ResponseEntity;

public class WSVideoEntity extends ResponseEntity<WSVideoEntity> {
	public String tv_link ;
}
