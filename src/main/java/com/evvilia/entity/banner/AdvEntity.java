/*
 * Advertisement record. It extends ResponseEntity with itself as the payload type, so data has the
 * same fields. Flags and order values such as is_show and sort are kept as strings.
 */
package com.evvilia.entity.banner;

import com.evvilia.entity.ResponseEntity;

public class AdvEntity extends ResponseEntity<AdvEntity> {
    public String name;
    public String position_id;
    public String position_name;
    public String image;
    public String link;
    public String sort;
    public String is_show;
    public String createtime;
    public String id;
    public String is_deleted;
    public String create_by_id;
}
