/*
 * Article detail record from the server; getContent turns its content into a small HTML page.
 */
package com.priridor.entity.cloud;

import com.priridor.entity.ResponseEntity;

/**
 * 小升初文章内容详情.
 */

public class XSContentEntity extends ResponseEntity<XSContentEntity> {

    public String id;
    public String cate_id;
    public String title;
    public String sort;
    public String content;
    public String createtime;
    public String updatetime;

    /**
     * Content is inserted unescaped between the span tags, so any markup it holds is kept as
     * markup.
     */
    public String getContent(String fontStr){
        StringBuilder sb = new StringBuilder();
        sb.append("<html>")
                .append("<span  " + "style='font-size:1em;" +
                        "color:#464646'" + ">")
                .append(content)
                .append("</span></html>");
        return sb.toString();
    }

}
