/*
 * Contact and purchase link fields; every default is an empty string except is_online_buy, which
 * starts at "0", so unset fields are never null.
 */
package com.dorbevik.entity.user;

import com.dorbevik.entity.ResponseEntity;

public class CustomerEntity extends ResponseEntity<CustomerEntity> {

    public String forever_url = "";
    public String contact = "";
    public String desc = "";
    public String month_url = "";
    public String season_url = "";
    public String year_url = "";
    public String is_online_buy = "0"; //是否支持在线购买

}
