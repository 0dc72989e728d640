/*
 * Advertisement record. As a ResponseEntity of itself, one AdvEntity can carry another as data
 * while also holding its own ad fields, all of them strings.
 */
package com.pelvovio.entity.banner;

import com.pelvovio.entity.ResponseEntity;

/**
 * 广告
 */

public class AdvEntity extends ResponseEntity<AdvEntity>{

    public String id;
    public String is_deleted;
    public String name;
    public String image;
    public String position_id;
    public String link;
    public String sort;
    public String position_name;
    public String create_by_id;
    public String createtime;
    public String is_show;

}
