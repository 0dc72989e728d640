/*
 * Advertisement record. Because it extends ResponseEntity of itself, a reply's data field holds
 * another AdvEntity that carries these string fields.
 */
package com.gallelin.entity.banner;

import com.gallelin.entity.ResponseEntity;

public class AdvEntity extends ResponseEntity<AdvEntity>  {

    public String id;
    public String name;
    public String create_by_id;
    public String position_id;
    public String position_name;
    public String is_show;
    public String is_deleted;
    public String createtime;
    public String sort;
    public String image;
    public String link;
}
