/*
 * One list entry with its category id and name and its create and update times, also usable as its
 * own envelope.
 */
package com.talletec.entity.cloud;

import com.talletec.entity.ResponseEntity;

public class XSListInfo  extends ResponseEntity<XSListInfo>{
    public String id;
    public String title;
    public String sort;
    public String cate_id;     // 类型id
    public String cate_name;
    public String createtime;
    public String updatetime;
}
