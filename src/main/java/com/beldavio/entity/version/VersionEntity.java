/*
 * Update check reply: an is_update flag string and the download_url to use.
 */
package com.beldavio.entity.version;

import com.beldavio.entity.ResponseEntity;

/**
 * @desc 版本实体类
 */

public class VersionEntity extends ResponseEntity<VersionEntity> {
    public String is_update;
    public String download_url;
}
