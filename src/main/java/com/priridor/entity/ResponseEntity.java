package com.priridor.entity;

/**
 * 返回的实体.
 */

public class ResponseEntity<T> {
    /**
     * Common reply envelope; each subclass picks what data holds through T.
     */
    public String code;             //响应代码
    public String msg;              //响应消息
    public T data;                  //具体实体
}
