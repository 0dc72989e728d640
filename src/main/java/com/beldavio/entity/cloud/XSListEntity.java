/*
 * List payload holding a count string and the XSListInfo rows.
 */
package com.beldavio.entity.cloud;

import com.beldavio.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * @desc 列表实体
 */

public class XSListEntity extends ResponseEntity<XSListEntity> {
    public String count;
    public ArrayList<XSListInfo> lists;

}
