/*
 * Customer-service details: contact, description and a purchase URL per period; every field
 * defaults to an empty string, and is_online_buy defaults to "0".
 */
package com.talletec.entity.user;

import com.talletec.entity.ResponseEntity;

public class CustomerEntity extends ResponseEntity<CustomerEntity> {
	public String contact = "";     // 客服qq/企鹅/联系方式
	public String desc = "";     // 类型描述
	public String month_url = "";
	public String season_url = "";
	public String year_url = "";
	public String forever_url = "";
	public String  is_online_buy = "0";
}
