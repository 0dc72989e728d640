/*
 * Version check response holding an update flag and a download URL.
 */
package com.pelvovio.entity.version;

import com.pelvovio.entity.ResponseEntity;

/**
 * 版本更新类
 */

public class VersionEntity extends ResponseEntity<VersionEntity>{

    public String is_update;
    public String download_url;

}
