/*
 * Room list payload: the LiveInfo rooms plus a count string, read by ActivityRoomList.
 */
package com.dorbevik.entity.live;

import com.dorbevik.entity.ResponseEntity;

import java.util.ArrayList;

public class LiveEntity extends ResponseEntity<LiveEntity>{

    public ArrayList<LiveInfo> lists;
    public String count;
}
