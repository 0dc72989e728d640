/*
 * Envelope like ResponseEntity whose payload is an ArrayList of T.
 */
package com.evvilia.entity;

import java.util.ArrayList;

public class ResponseListEntity<T> {
    public String code;
    public String msg;
    public ArrayList<T> data;
}
