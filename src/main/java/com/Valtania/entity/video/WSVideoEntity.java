/*
 * Reply whose data holds a single tv_link string.
 */
package com.Valtania.entity.video;

import com.Valtania.entity.ResponseEntity;

public class WSVideoEntity extends ResponseEntity<WSVideoEntity>{
    public String tv_link;
}
