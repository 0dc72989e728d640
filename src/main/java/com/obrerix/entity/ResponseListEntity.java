/*
 * Same reply wrapper as ResponseEntity, but its payload is a list of items.
 */
package com.obrerix.entity;

import java.util.ArrayList;

public class ResponseListEntity<T>{
	public String code;
	public String msg;
	public ArrayList<T> data;
}
