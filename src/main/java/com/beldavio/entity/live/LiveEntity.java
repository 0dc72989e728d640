/*
 * Room list reply: data holds a count and the LiveInfo rooms shown in the grid.
 */
package com.beldavio.entity.live;

import com.beldavio.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * @desc 获取房间列表信息
 */

public class LiveEntity extends ResponseEntity<LiveEntity> {
    public String count;
    public ArrayList<LiveInfo> lists;
}
