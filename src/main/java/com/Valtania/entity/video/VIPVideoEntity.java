/*
 * Reply with tv_vip_link; tv_vip_jx starts with a fixed prefix string unless it is overwritten.
 */
package com.Valtania.entity.video;

import com.Valtania.entity.ResponseEntity;

public class VIPVideoEntity extends ResponseEntity<VIPVideoEntity>{
    public String tv_vip_link;
    public String tv_vip_jx = "http://yun.baiyug.cn/vip/?url=";
}
