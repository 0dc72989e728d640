/*
 * One article row of a list page, with category id and name; it also inherits the reply fields.
 */
package com.priridor.entity.cloud;

import com.priridor.entity.ResponseEntity;

/**
 * 小升初文章数据.
 */

public class XSListInfo extends ResponseEntity<XSListInfo>{
    public String id;
    public String cate_id;
    public String cate_name;
    public String title;
    public String sort;
    public String createtime;
    public String updatetime;
}
