/*
 * Update-check reply: an update flag and a download URL, both kept as strings.
 */
package com.gallelin.entity.version;

import com.gallelin.entity.ResponseEntity;

public class VersionEntity extends ResponseEntity<VersionEntity>  {
    public String is_update;
    public String download_url;
}
