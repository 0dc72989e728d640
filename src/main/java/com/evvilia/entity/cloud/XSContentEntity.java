/*
 * Text article payload with category id, title, body and timestamps, all kept as strings.
 */
package com.evvilia.entity.cloud;

import com.evvilia.entity.ResponseEntity;

public class XSContentEntity extends ResponseEntity<XSContentEntity>{
	public String cate_id;
	public String title;
	public String content;
	public String id;
	public String sort;
	public String createtime;
	public String updatetime;

	/**
	 * Wraps content in an html span with 1em grey text. pathPre is not read. A null content is
	 * appended as the text null.
	 */
	public String getContent(String pathPre) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<span  style='font-size:1em;color:#464646'>");
		sb.append(content);
		sb.append("</span>");
		sb.append("</html>");
		return sb.toString();
	}
}
