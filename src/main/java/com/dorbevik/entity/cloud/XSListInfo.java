/*
 * One list item with its category id and name, also typed as its own envelope payload.
 */
package com.dorbevik.entity.cloud;

import com.dorbevik.entity.ResponseEntity;

public class XSListInfo extends ResponseEntity<XSListInfo> {

    public String id;
    public String cate_id;
    public String cate_name;
    public String title;
    public String sort;
    public String createtime;
    public String updatetime;
}
