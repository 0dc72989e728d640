/*
 * Article record whose getContent wraps the content string in html with a fixed 1em font size and
 * grey colour.
 */
package com.Valtania.entity.cloud;

import com.Valtania.entity.ResponseEntity;

public class XSContentEntity extends ResponseEntity<XSContentEntity>{
    public String cate_id,title,createtime,id,sort,updatetime,content;

    public String getContent(String width){
        StringBuilder sb = new StringBuilder();
        sb.append("<html><span  " + "style='font-size:1em;color:#464646'>");
        // StringBuilder appends a null content as the text "null", so the result is never empty
        // markup.
        sb.append(content);
        sb.append("</span></html>");
        return sb.toString();
    }
}
