/*
 * Paged list payload: a count string and the XSListInfo items.
 */
package com.dorbevik.entity.cloud;

import com.dorbevik.entity.ResponseEntity;

import java.util.ArrayList;

public class XSListEntity extends ResponseEntity<XSListEntity> {

    public String count;
    public ArrayList<XSListInfo> lists;
}
