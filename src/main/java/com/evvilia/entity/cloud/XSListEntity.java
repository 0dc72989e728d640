/*
 * Paged article list: lists holds the entries and count is the server-reported total, as a string.
 */
package com.evvilia.entity.cloud;

import com.evvilia.entity.ResponseEntity;

import java.util.ArrayList;

public class XSListEntity extends ResponseEntity<XSListEntity>{
    public String count;
    public ArrayList<XSListInfo> lists;
}
