/*
 * Page of live rooms: lists of LiveInfo plus a count string.
 */
package com.evvilia.entity.live;

import com.evvilia.entity.ResponseEntity;

import java.util.ArrayList;

public class LiveEntity extends ResponseEntity<LiveEntity> {
    public ArrayList<LiveInfo> lists;
    public String count;
}
