/*
 * Paged list reply: a count string and the XSListInfo rows.
 */
package com.gallelin.entity.cloud;

import com.gallelin.entity.ResponseEntity;

import java.util.ArrayList;

public class XSListEntity extends ResponseEntity<XSListEntity> {
    public String count;
    public ArrayList<XSListInfo> lists;
}
