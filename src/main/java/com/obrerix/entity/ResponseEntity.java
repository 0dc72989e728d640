/*
 * Wraps a server reply: status code, message text and typed payload.
 */
package com.obrerix.entity;

public class ResponseEntity<T>{
	public String code;
	public String msg;
	public T data;
}
