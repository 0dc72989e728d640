/*
 * Room-list reply: a count string and the rooms as LiveInfo rows.
 */
package com.priridor.entity.live;

import com.priridor.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * 直播间实体.
 */

public class LiveEntity extends ResponseEntity<LiveEntity> {
    public String count;
    public ArrayList<LiveInfo> lists;
}
