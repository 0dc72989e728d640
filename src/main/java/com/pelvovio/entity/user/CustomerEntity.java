/*
 * Customer-service and purchase info. The constructor sets every field this class declares, so an
 * instance created without server data holds empty strings and an is_online_buy of "0" instead of
 * nulls.
 */
package com.pelvovio.entity.user;

import com.pelvovio.entity.ResponseEntity;

/**
 * 客服实体
 */

public class CustomerEntity extends ResponseEntity<CustomerEntity> {

    public CustomerEntity() {
        contact = "";
        desc = "";
        month_url = "";
        season_url = "";
        year_url = "";
        is_online_buy = "0";
        forever_url = "";
    }

    public String contact;
    public String desc;
    public String month_url;
    public String season_url;
    public String year_url;
    public String forever_url;
    public String is_online_buy;

}
