/*
 * Generic response envelope holding a status code string, a text message and a payload of type T.
 */
package com.beldavio.entity;

public class ResponseEntity<T> {

    //响应的状态码
    public String code;

    //响应的文本信息
    public String msg;

    //具体的内容
    public T data;




}
