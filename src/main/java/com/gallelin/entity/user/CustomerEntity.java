/*
 * Contact and payment-link reply. Every field defaults to an empty string or "0", so none of them
 * starts out null.
 */
package com.gallelin.entity.user;

import com.gallelin.entity.ResponseEntity;

public class CustomerEntity extends ResponseEntity<CustomerEntity>  {

    public String contact = "";
    public String desc = "";
    public String year_url = "";//年付款链接
    public String season_url = "";//季付款链接
    public String month_url = "";//月付款链接
    public String forever_url = "";
    public String is_online_buy = "0";//是否在线支付 1是 0不是
}
