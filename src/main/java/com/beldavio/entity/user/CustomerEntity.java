/*
 * Customer-service payload with contact, remark, four purchase URLs and is_online_buy; fields
 * start as empty strings, is_online_buy as "0".
 */
package com.beldavio.entity.user;

import com.beldavio.entity.ResponseEntity;

/**
 * @desc 客户实体类
 */

public class CustomerEntity extends ResponseEntity<CustomerEntity> {
    public String contact = "";//客服联系方式
    public String desc = "";//备注
    public String month_url = "";
    public String season_url = "";
    public String year_url = "";
    public String forever_url = "";
    public String is_online_buy = "0";
}
