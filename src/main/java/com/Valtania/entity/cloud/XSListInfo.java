/*
 * String fields of one list row, including category id and name and create and update times.
 */
package com.Valtania.entity.cloud;

import com.Valtania.entity.ResponseEntity;

public class XSListInfo extends ResponseEntity<XSListInfo>{
    public String cate_id,cate_name,title,createtime,id,sort,updatetime;
}
