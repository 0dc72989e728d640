/*
 * Summary of one list item: its category id and name, title, timestamps and sort key.
 */
package com.obrerix.entity.cloud;

import com.obrerix.entity.ResponseEntity;

public class XSListInfo extends ResponseEntity<XSListInfo> {
	public String id ;
	public String cate_id;
	public String cate_name;
	public String title ;
	public String updatetime;
	public String createtime;
	public String sort;
}
