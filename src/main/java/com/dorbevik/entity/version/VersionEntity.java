/*
 * Update check payload: an is_update flag string and a download URL.
 */
package com.dorbevik.entity.version;

import com.dorbevik.entity.ResponseEntity;

public class VersionEntity extends ResponseEntity<VersionEntity>{

    public String is_update;
    public String download_url;
}
