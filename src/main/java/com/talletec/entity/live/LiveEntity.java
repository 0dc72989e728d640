/*
 * Live room list payload: a count string and the rooms as LiveInfo items.
 */
package com.talletec.entity.live;

import com.talletec.entity.ResponseEntity;

import java.util.ArrayList;

public class LiveEntity extends ResponseEntity<LiveEntity> {



	public String count;
	public ArrayList<LiveInfo> lists;
}
