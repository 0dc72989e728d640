/*
 * Live room list response holding a count string and the list of rooms.
 */
package com.pelvovio.entity.live;

import com.pelvovio.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * 直播列表
 */

public class LiveEntity extends ResponseEntity<LiveEntity> {

    public String count;
    public ArrayList<LiveInfo> lists;
}
