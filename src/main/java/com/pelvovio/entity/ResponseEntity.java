/*
 * Generic response wrapper holding a status code, a message and a typed data payload.
 */
package com.pelvovio.entity;

/**
 * 单个实体基础类
 */

public class ResponseEntity<T> {
       public String code;
       public String msg;
       public T data;
}
