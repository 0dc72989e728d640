/*
 * Content record that can also act as its own envelope; getContent turns the raw content into an
 * HTML snippet for display.
 */
package com.talletec.entity.cloud;

import com.talletec.entity.ResponseEntity;

public class XSContentEntity extends ResponseEntity<XSContentEntity> {
    public String id;
    public String title;
    public String sort;
    public String cate_id;     // 类型id
    public String content;
    public String createtime;
    public String updatetime;

    /**
     * Returns content inside a span styled 1em and grey (#464646), wrapped in html tags; a null
     * content appends the text "null".
     */
    public String getContent(String w){

        StringBuilder siilBuilder = new StringBuilder();
        siilBuilder.append("<html><span  style='font-size:1em;color:#464646'>");
        siilBuilder.append(content);
        siilBuilder.append("</span></html>");
        return siilBuilder.toString();
    }
}
