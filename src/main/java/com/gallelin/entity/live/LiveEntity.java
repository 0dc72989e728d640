/*
 * Room-list reply: a count string and the LiveInfo rows.
 */
package com.gallelin.entity.live;

import com.gallelin.entity.ResponseEntity;

import java.util.ArrayList;

public class LiveEntity extends ResponseEntity<LiveEntity>{
    public String count;
    public ArrayList<LiveInfo> lists;//房间信息
}
