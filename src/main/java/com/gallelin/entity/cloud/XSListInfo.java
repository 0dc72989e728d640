/*
 * One content-list row with its category id and name, timestamps and sort value, all kept as
 * strings.
 */
package com.gallelin.entity.cloud;

import com.gallelin.entity.ResponseEntity;

public class XSListInfo extends ResponseEntity<XSListInfo>  {

    public String id;
    public String title;
    public String cate_id;
    public String cate_name;
    public String createtime;
    public String updatetime;
    public String sort;

}
