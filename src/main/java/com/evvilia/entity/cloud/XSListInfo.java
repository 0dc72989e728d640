/*
 * Article list entry. Beyond the content fields it carries cate_name, the category's display name.
 */
package com.evvilia.entity.cloud;

import com.evvilia.entity.ResponseEntity;

public class XSListInfo extends ResponseEntity<XSListInfo> {
    public String cate_id;
    public String title;
    public String sort;
    public String createtime;
    public String updatetime;
    public String id;
    public String cate_name;
}
