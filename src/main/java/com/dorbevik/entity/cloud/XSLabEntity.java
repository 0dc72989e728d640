/*
 * Id, title and sort record whose envelope data is a list of the same type.
 */
package com.dorbevik.entity.cloud;

import com.dorbevik.entity.ResponseEntity;

import java.util.ArrayList;

public class XSLabEntity extends ResponseEntity<ArrayList<XSLabEntity>> {

    public String id;
    public String title;
    public String sort;
}
