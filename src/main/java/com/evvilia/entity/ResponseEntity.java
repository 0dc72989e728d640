/*
 * Generic envelope for server responses: a code string, a message and a payload typed by T.
 */
package com.evvilia.entity;

/**
 * 响应实体基类
 */
public class ResponseEntity<T> {
    public String code;
    public String msg;
    public T data;
}
