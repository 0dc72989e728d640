/*
 * Same reply shape as ResponseEntity, except that data holds an ArrayList of T.
 */
package com.gallelin.entity;

import java.util.ArrayList;

public class ResponseListEntity <T>{
    public String code;
    public String msg;
    public ArrayList<T> data;
}
