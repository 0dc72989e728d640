/*
 * Label item whose payload is a list of XSLabEntity, so the response and each label share one
 * class.
 */
package com.evvilia.entity.cloud;

import com.evvilia.entity.ResponseEntity;

import java.util.ArrayList;

public class XSLabEntity extends ResponseEntity<ArrayList<XSLabEntity>>{
	public String title;
	public String id;
	public String sort;
}
