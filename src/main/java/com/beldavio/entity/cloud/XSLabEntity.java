/*
 * Lab entry with id, title and sort; its envelope types data as a list of XSLabEntity.
 */
package com.beldavio.entity.cloud;

import com.beldavio.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * @desc 云文件 实验室实体
 */

public class XSLabEntity extends ResponseEntity<ArrayList<XSLabEntity>> {
    public String id;
    public String title;
    public String sort;


}
