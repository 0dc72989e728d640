/*
 * Advertisement record fields; it extends ResponseEntity with itself as the payload type, so one
 * class serves as both the envelope and the item.
 */
package com.talletec.entity.banner;

import com.talletec.entity.ResponseEntity;

public class AdvEntity extends ResponseEntity<AdvEntity> {
	public String id;
	public String name;
	public String position_id;
	public String position_name; // 01为大头图和活动 02为顶部vip 代码 03版本升级 04为视频列表广告 05为视频播放广告 06短视频 07视频搜索
	public String is_show;
	public String is_deleted;
	public String create_by_id;
	public String link;
	public String sort;
	public String image;
	public String createtime;

}
