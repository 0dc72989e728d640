/*
 * Advertisement record that also inherits the code, message and data fields of ResponseEntity,
 * typed to itself; every field here is kept as a string.
 */
package com.priridor.entity.banner;

import com.priridor.entity.ResponseEntity;

/**
 * 广告实体类.
 */

public class AdvEntity extends ResponseEntity<AdvEntity>{
    public String id;
    public String name;
    public String image;
    public String link;
    public String sort;
    public String position_id;
    public String position_name;
    public String create_by_id;
    public String createtime;
    public String is_deleted;
    public String is_show;
}
