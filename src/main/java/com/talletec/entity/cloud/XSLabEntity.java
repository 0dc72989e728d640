/*
 * Category label fields (id, title, sort); as an envelope, its data is a list of XSLabEntity.
 */
package com.talletec.entity.cloud;

import com.talletec.entity.ResponseEntity;

import java.util.ArrayList;

public class XSLabEntity extends ResponseEntity<ArrayList<XSLabEntity>> {
    public String id;     // 类型id
    public String title;
    public String sort;
}
