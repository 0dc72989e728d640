/*
 * Update check result: whether an update exists, and the download address.
 */
package com.talletec.entity.version;

import com.talletec.entity.ResponseEntity;

public class VersionEntity extends ResponseEntity<VersionEntity> {
    public String is_update;     // 01 有版本更新  02没有版本更新
    public String download_url;     // 下载的地址
}
