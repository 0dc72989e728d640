/*
 * Paged list reply: a count string plus lists of XSListInfo rows, nested in data as another
 * XSListEntity.
 */
package com.Valtania.entity.cloud;

import com.Valtania.entity.ResponseEntity;

import java.util.ArrayList;

public class XSListEntity extends ResponseEntity<XSListEntity>{
    public String count;
    public ArrayList<XSListInfo> lists;
}
