/*
 * Resource-library category record; its inherited data field is a list of further XSLabEntity
 * items.
 */
package com.priridor.entity.cloud;

import com.priridor.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * 小升初资料库实体.
 */

public class XSLabEntity extends ResponseEntity<ArrayList<XSLabEntity>> {
    public String id;
    public String title;
    public String sort;
}
