package com.beldavio.entity;

import java.util.ArrayList;

/**
 * @desc 响应实体的模板的列表版本
 */

public class ResponseListEntity<T> {

    //响应的状态码
    public String code;

    //响应的文本信息
    public String msg;

    //具体的内容
    public ArrayList<T> data;
}
