/*
 * Paged list payload: a total count string and the list items.
 */
package com.talletec.entity.cloud;

import com.talletec.entity.ResponseEntity;

import java.util.ArrayList;

public class XSListEntity extends ResponseEntity<XSListEntity> {
    public String count;
    public ArrayList<XSListInfo> lists;
}
