/*
 * Content record with a title, a body, timestamps and a sort key. getContent wraps the body in
 * HTML for display.
 */
package com.obrerix.entity.cloud;

import com.obrerix.entity.ResponseEntity;

public class XSContentEntity extends ResponseEntity<XSContentEntity> {
	public String id ;
	public String cate_id;
	public String title ;
	public String content ;
	public String updatetime;
	public String createtime;
	public String sort;

	/**
	 * Appends the pieces in order, giving <html><span
	 * style='font-size:1em;color:#464646'>content</span></html>. A null content becomes the text
	 * null.
	 */
	public String getContent(String textSize) {
		StringBuilder html = new StringBuilder();
		html.append("<html><span  style='font-size:");
		html.append("1em;color:#464646'>"); // 字体大小
		html.append(content);
		html.append("</span></html>");
		return html.toString();
	}
}
