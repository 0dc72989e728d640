/*
 * Flat set of string fields for one carousel item; as a ResponseEntity its data slot is typed as
 * another AdvEntity.
 */
package com.Valtania.entity.banner;

import com.Valtania.entity.ResponseEntity;

/*
 *图片轮播对象
 */
public class AdvEntity extends ResponseEntity<AdvEntity>{

    public String id,name,image,position_id,link,is_show,is_deleted,create_by_id
            ,createtime,position_name,sort;
}
