/*
 * Video item whose payload type is a list of VideoEntity, so one class describes both the response
 * and each entry.
 */
package com.evvilia.entity.cloud;

import com.evvilia.entity.ResponseEntity;

import java.util.ArrayList;

public class VideoEntity extends ResponseEntity<ArrayList<VideoEntity>>{
	public String title;
	public String id;
	public String link;
	public String filename;
	public String sort;
	public String createtime;
	public String image;
}
