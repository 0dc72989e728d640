/*
 * Video item whose reply wrapper holds a list of this same type, so one class models both the
 * reply and its items.
 */
package com.obrerix.entity.cloud;

import com.obrerix.entity.ResponseEntity;

import java.util.ArrayList;

public class VideoEntity extends ResponseEntity<ArrayList<VideoEntity>> {
	public String id ;
	public String title ;
	public String filename;
	public String image ;
	public String link;
	public String sort;
	public String createtime;
}
