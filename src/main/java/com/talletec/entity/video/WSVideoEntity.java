/*
 * Video payload carrying a single link string.
 */
package com.talletec.entity.video;

import com.talletec.entity.ResponseEntity;

public class WSVideoEntity extends ResponseEntity<WSVideoEntity> {
	public String tv_link;
}
