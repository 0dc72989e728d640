/*
 * One course list entry with its category id and name, which also inherits the response wrapper
 * fields.
 */
package com.pelvovio.entity.cloud;

import com.pelvovio.entity.ResponseEntity;

/**
 * 课程列表介绍
 */

public class XSListInfo extends ResponseEntity<XSListInfo> {

    public String id;
    public String title;
    public String cate_id;
    public String cate_name;
    public String updatetime;
    public String sort;
    public String createtime;

}
