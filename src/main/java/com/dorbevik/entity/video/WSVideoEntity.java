/*
 * Route payload carrying a single tv_link string.
 */
package com.dorbevik.entity.video;

import com.dorbevik.entity.ResponseEntity;

/**
 * 网视线路
 * */
public class WSVideoEntity  extends ResponseEntity<WSVideoEntity>{

    public String tv_link;

}
