package com.evvilia.entity.user;

import com.evvilia.entity.ResponseEntity;

/**
 * Customer-service and purchase info.
 */
public class CustomerEntity extends ResponseEntity<CustomerEntity> {
    /**
     * Every field starts as an empty string, and is_online_buy as "0", so a fresh instance holds
     * no nulls.
     */
    public String contact = "";
    public String desc = "";
    public String month_url = "";
    public String season_url = "";
    public String year_url = "";
    public String forever_url = "";
    public String is_online_buy = "0";
}
