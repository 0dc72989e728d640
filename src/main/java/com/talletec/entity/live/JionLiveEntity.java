/*
 * Join-live response whose payload carries a system message string.
 */
package com.talletec.entity.live;

import com.talletec.entity.ResponseEntity;

public class JionLiveEntity extends ResponseEntity<JionLiveEntity> {
    public String app_sys_msg;     // 系统提示
}
