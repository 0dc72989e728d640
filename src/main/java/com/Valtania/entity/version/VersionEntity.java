/*
 * Update check reply: an is_update flag and the download_url string.
 */
package com.Valtania.entity.version;

import com.Valtania.entity.ResponseEntity;

public class VersionEntity extends ResponseEntity<VersionEntity>{

    public String is_update,download_url;
}
