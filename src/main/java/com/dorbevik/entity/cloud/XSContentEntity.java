/*
 * Content record that can also render itself as HTML: getContent wraps the raw content string in
 * an html span with a fixed font size and grey text color.
 */
package com.dorbevik.entity.cloud;

import com.dorbevik.entity.ResponseEntity;

public class XSContentEntity extends ResponseEntity<XSContentEntity> {

    public String id;
    public String cate_id;
    public String title;
    public String content;
    public String sort;
    public String createtime;
    public String updatetime;
    /**
     * content is appended as is, so a null content becomes the literal text null inside the span,
     * per StringBuilder.append.
     */
    public String getContent(String color){
        StringBuilder builder = new StringBuilder();
        builder.append("<html>")
                .append("<span  style='font-size:1em;color:#464646'>")
                .append(content)
                .append("</span>")
                .append("</html>");
        return builder.toString();
    }
}
