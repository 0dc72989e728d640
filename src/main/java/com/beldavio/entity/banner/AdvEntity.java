/*
 * Advertisement record whose envelope's data is another AdvEntity, carrying ids, name, link,
 * image, sort, flags and position name as strings.
 */
package com.beldavio.entity.banner;

import com.beldavio.entity.ResponseEntity;

/**
 * @desc 广告 实体
 */

public class AdvEntity extends ResponseEntity<AdvEntity> {
    public String id;
    public String name;
    public String position_id;
    public String link;
    public String image;
    public String sort;
    public String is_show;
    public String createtime;
    public String create_by_id;
    public String is_deleted;
    public String position_name;
}
