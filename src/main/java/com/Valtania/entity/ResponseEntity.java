/*
 * Generic reply holder: string code and msg fields plus a data payload typed by each subclass's T.
 */
package com.Valtania.entity;

public class ResponseEntity<T> {
    public String code;
    public String msg;
    public T data;
}
