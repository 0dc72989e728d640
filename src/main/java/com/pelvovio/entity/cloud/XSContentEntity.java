/*
 * Course content record that can wrap another XSContentEntity as data; getContent renders the
 * content field as styled HTML.
 */
package com.pelvovio.entity.cloud;

import com.pelvovio.entity.ResponseEntity;

/**
 * 课程内容介绍
 */

public class XSContentEntity extends ResponseEntity<XSContentEntity> {


    /**
     * id : 11
     * title : 如何构建自己的专属语境
     * cate_id : 11
     * content : <p>唐老鸭</p>
     * updatetime : 0
     * sort : 999
     * createtime : 1509413337
     */

    public String id;
    public String title;
    public String cate_id;
    public String content;
    public String updatetime;
    public String sort;
    public String createtime;


    /**
     * Ignores its argument and wraps this object's content in an html span with a fixed font size
     * and colour. A null content is appended by StringBuilder as the text "null".
     */
    public String getContent(String data){

        StringBuilder sb =new StringBuilder();
        sb.append("<html><span  style='font-size:1em;color:#464646'>");
        sb.append(content);
        sb.append("</span></html>");

        return sb.toString();
    }

}
