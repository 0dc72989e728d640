/*
 * Live list reply: a count string and the list of live entries.
 */
package com.obrerix.entity.live;

import com.obrerix.entity.ResponseEntity;

import java.util.ArrayList;

public class LiveEntity extends ResponseEntity<LiveEntity> {
	public String count ;
	public ArrayList<LiveInfo> lists ;
}
