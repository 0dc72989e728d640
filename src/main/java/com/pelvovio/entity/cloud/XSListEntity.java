/*
 * Paged course list response: a total count string and the list of entries.
 */
package com.pelvovio.entity.cloud;

import com.pelvovio.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * 课程列表
 */

public class XSListEntity extends ResponseEntity<XSListEntity> {

    public String count;
    public ArrayList<XSListInfo> lists;


}
