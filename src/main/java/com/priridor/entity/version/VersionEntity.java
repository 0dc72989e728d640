/*
 * Update check reply: a flag saying whether to update and the download address.
 */
package com.priridor.entity.version;

import com.priridor.entity.ResponseEntity;

/**
 * 版本信息.
 */

public class VersionEntity extends ResponseEntity<VersionEntity> {
    public String is_update;      //是否更新
    public String download_url;    // 下载地址
}
