/*
 * Customer-service reply. The constructor sets all six text fields to an empty string and
 * is_online_buy to "0", so fields that are not assigned later read as empty rather than null.
 */
package com.Valtania.entity.user;

import com.Valtania.entity.ResponseEntity;

public class CustomerEntity extends ResponseEntity<CustomerEntity>{
    public String desc,contact,month_url,season_url,year_url
            ,forever_url,is_online_buy;

    public CustomerEntity(){
        contact = "";
        desc = "";
        month_url = "";
        season_url = "";
        year_url = "";
        forever_url = "";
        is_online_buy = "0";

    }
}
