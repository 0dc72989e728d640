/*
 * List row with id, title, category id and name, sort and timestamps, typed as its own envelope.
 */
package com.beldavio.entity.cloud;

import com.beldavio.entity.ResponseEntity;

/**
 * @desc 列表通用实体
 */

public class XSListInfo extends ResponseEntity<XSListInfo> {
    public String id;
    public String title;
    public String cate_id;
    public String cate_name;
    public String sort;
    public String updatetime;
    public String createtime;

}
