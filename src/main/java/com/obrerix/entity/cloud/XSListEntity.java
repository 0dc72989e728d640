/*
 * Paged list reply: a count string and the list of item summaries.
 */
package com.obrerix.entity.cloud;

import com.obrerix.entity.ResponseEntity;

import java.util.ArrayList;

public class XSListEntity extends ResponseEntity<XSListEntity> {
	public String count ;
	public ArrayList<XSListInfo> lists ;
}
