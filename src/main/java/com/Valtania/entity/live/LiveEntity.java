/*
 * Live room list reply: a count plus LiveInfo rows; ActivityRoomList reads data.lists from it.
 */
package com.Valtania.entity.live;

import com.Valtania.entity.ResponseEntity;

import java.util.ArrayList;

public class LiveEntity extends ResponseEntity<LiveEntity>{
    public String count;
    public ArrayList<LiveInfo> lists;
}
