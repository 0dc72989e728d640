/*
 * Generic response envelope: code and msg strings plus a payload typed by T.
 */
package com.dorbevik.entity;

public class ResponseEntity <T>{

    public String code;
    public String msg;
    public T data;

}
