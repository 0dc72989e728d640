/*
 * Version check reply: an update flag and the download address.
 */
package com.obrerix.entity.version;

import com.obrerix.entity.ResponseEntity;

public class VersionEntity extends ResponseEntity<VersionEntity> {
	public String is_update;
	public String download_url;
}
