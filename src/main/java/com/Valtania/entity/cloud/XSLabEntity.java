/*
 * Label with title, id and sort; its data is typed as a list of XSLabEntity.
 */
package com.Valtania.entity.cloud;

import com.Valtania.entity.ResponseEntity;

import java.util.ArrayList;

public class XSLabEntity extends ResponseEntity<ArrayList<XSLabEntity>>{
    public String title,id,sort;
}
