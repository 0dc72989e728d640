/*
 * Content record whose getContent wraps the body text for HTML display.
 */
package com.gallelin.entity.cloud;

import com.gallelin.entity.ResponseEntity;

public class XSContentEntity extends ResponseEntity<XSContentEntity> {
    public String id;
    public String title;
    public String content;
    public String cate_id;
    public String createtime;
    public String updatetime;
    public String sort;

    /**
     * Wraps content in an html element and a span styled with font size 1em and color #464646. A
     * null content is appended as the four letters null.
     */
    public String getContent(String dm){
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("<html><span ");
        stringBuilder.append(" style='font-size:1em;color:#464646'>");
        stringBuilder.append(content);
        stringBuilder.append("</span></html>");

        return stringBuilder.toString();
    }
}
