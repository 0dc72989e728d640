/*
 * Same envelope as ResponseEntity, except the payload is an ArrayList of T.
 */
package com.dorbevik.entity;

import java.util.ArrayList;

public class ResponseListEntity <T>{

    public String code;
    public String msg;
    public ArrayList <T> data;
}
