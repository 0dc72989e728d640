/*
 * Advertisement record kept in a reply wrapper whose payload is itself an AdvEntity, with every
 * field held as a raw string.
 */
package com.obrerix.entity.banner;

import com.obrerix.entity.ResponseEntity;

public class AdvEntity extends ResponseEntity<AdvEntity> {
	public String id ;
	public String name ;
	public String is_show;
	public String position_id;
	public String position_name;
	public String sort;
	public String image;
	public String link;
	public String is_deleted;//0未删除
	public String create_by_id;
	public String createtime;
}
