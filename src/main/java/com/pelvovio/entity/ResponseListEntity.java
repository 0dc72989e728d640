/*
 * Response wrapper like ResponseEntity, except that its data payload is a list.
 */
package com.pelvovio.entity;

import java.util.ArrayList;

/**
 * 集合实体基础类
 */

public class ResponseListEntity<T> {
    public String code;
    public String msg;
    public ArrayList<T> data;
}
