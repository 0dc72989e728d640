/*
 * Video reply carrying a single tv_link string.
 */
package com.gallelin.entity.video;

import com.gallelin.entity.ResponseEntity;

public class WSVideoEntity extends ResponseEntity<WSVideoEntity>  {

    public String tv_link;
}
