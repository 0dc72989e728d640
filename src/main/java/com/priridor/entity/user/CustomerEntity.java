/*
 * Customer-service reply: contact text, a description and purchase addresses for each card term;
 * every field starts non-null, with is_online_buy at "0".
 */
package com.priridor.entity.user;

import com.priridor.entity.ResponseEntity;

/**
 * 客服信息实体.
 */

public class CustomerEntity extends ResponseEntity<CustomerEntity> {
    public String contact = "";      //客服信息
    public String desc = "";         //客服描述
    public String month_url = "";    //月卡购买地址
    public String season_url = "";   //季卡购买地址
    public String year_url = "";     //年卡购买地址
    public String forever_url = "";  //永久购买
    public String is_online_buy = "0";   //是否支持线上购买
}
