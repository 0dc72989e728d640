/*
 * Course label record whose response form carries a list of labels as data.
 */
package com.pelvovio.entity.cloud;

import com.pelvovio.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * 课程标签
 */

public class XSLabEntity extends ResponseEntity<ArrayList<XSLabEntity>> {

    public String id;
    public String title;
    public String sort;


}
