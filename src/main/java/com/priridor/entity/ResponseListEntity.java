/*
 * Generic server reply holding a code, a message and a list payload.
 */
package com.priridor.entity;

import java.util.ArrayList;

/**
 * 返回的实体.
 */

public class ResponseListEntity<T> {
    public String code;             //响应代码
    public String msg;              //响应消息
    public ArrayList<T> data;       //具体实体
}
