/*
 * Article list page: a total count string plus the article rows in lists.
 */
package com.priridor.entity.cloud;

import com.priridor.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * 小升初文章列表.
 */

public class XSListEntity extends ResponseEntity<XSListEntity> {
    public String count;
    public ArrayList<XSListInfo> lists;
}
