/*
 * Version-check payload: an update flag and where to download.
 */
package com.evvilia.entity.version;

import com.evvilia.entity.ResponseEntity;

public class VersionEntity extends ResponseEntity<VersionEntity> {
    public String is_update;
    public String download_url;
}
