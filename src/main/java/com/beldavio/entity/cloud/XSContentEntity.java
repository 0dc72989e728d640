/*
 * Content record with category, title, body, sort and timestamps, carried as the data of its own
 * envelope type; getContent prepares the body for HTML display.
 */
package com.beldavio.entity.cloud;

import com.beldavio.entity.ResponseEntity;

/**
 * @desc 云文件 新书 实体
 */

public class XSContentEntity extends ResponseEntity<XSContentEntity> {


    public String id;//id
    public String cate_id;//所属栏目
    public String title;//标题
    public String content;//内容
    public String sort;//排序
    public String createtime;//创建时间
    public String updatetime;//更新时间

    /**
     * Wraps content in an html root and a span styled 1em with color #464646; content is appended
     * unescaped, and a null content becomes the text null.
     */
    public String getContent(String path) {


        StringBuilder builder = new StringBuilder();

        builder.append("<html>");
        builder.append("<span  style='font-size:1em;color:#464646'>");
        builder.append(content);
        builder.append("</span>");
        builder.append("</html>");


        return builder.toString();
    }


}
