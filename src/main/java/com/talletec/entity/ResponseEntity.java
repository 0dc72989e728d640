/*
 * Generic response envelope: a status code, a message and a typed data payload.
 */
package com.talletec.entity;

public class ResponseEntity<T> {
    public String code;
    public String msg;
    public  T  data;
}
