/*
 * VIP video parse response: the tv_vip_link from the server, plus tv_vip_jx, which a field
 * initializer presets.
 */
package com.pelvovio.entity.video;

import com.pelvovio.entity.ResponseEntity;

/**
 * VIP基础视频解析
 */

public class VIPVideoEntity extends ResponseEntity<VIPVideoEntity> {




    /**
     * tv_vip_link : aaajsdfwaeid
     */

    public String tv_vip_link;

    public String tv_vip_jx = "http://video-parser.example/vip/?url=";

}
