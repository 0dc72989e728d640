/*
 * Generic server reply: a code, a message and a typed data payload.
 */
package com.gallelin.entity;

public class ResponseEntity<T> {

    public String code;
    public String msg;
    public T data;
}
