/*
 * Flat record of string fields for one advert entry; it also extends ResponseEntity typed on
 * itself, so a response's data field holds another AdvEntity.
 */
package com.dorbevik.entity.banner;

import com.dorbevik.entity.ResponseEntity;

public class AdvEntity extends ResponseEntity<AdvEntity>{

    public String id;
    public String position_id;
    public String name;
    public String image;
    public String link;
    public String sort;
    public String createtime;
    public String is_deleted;
    public String is_show;
    public String create_by_id;
    public String position_name;

}
