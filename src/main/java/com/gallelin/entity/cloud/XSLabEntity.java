/*
 * Label record; the reply's data field is a list of these labels.
 */
package com.gallelin.entity.cloud;

import com.gallelin.entity.ResponseEntity;

import java.util.ArrayList;

public class XSLabEntity extends ResponseEntity<ArrayList<XSLabEntity>>{

    public String id;
    public String title;
    public String sort;
}
