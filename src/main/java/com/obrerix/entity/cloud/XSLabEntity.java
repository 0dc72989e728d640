/*
 * Label entry with an id, a title and a sort order. Its reply payload is a list of labels.
 */
package com.obrerix.entity.cloud;

import com.obrerix.entity.ResponseEntity;

import java.util.ArrayList;

public class XSLabEntity extends ResponseEntity<ArrayList<XSLabEntity>> {
	public String id ;
	public String title ;
	public String sort ;
}
