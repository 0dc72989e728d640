/*
 * Same code and msg fields as ResponseEntity, but data holds an ArrayList of T.
 */
package com.Valtania.entity;

import java.util.ArrayList;

public class ResponseListEntity<T> {
    public String code;
    public String msg;
    public ArrayList<T> data;
}
