/*
 * Notice text plus a list of BannerInfo image and link pairs, typed as its own envelope payload.
 */
package com.dorbevik.entity.banner;

import com.dorbevik.entity.ResponseEntity;

import java.util.ArrayList;

public class BannerEntity extends ResponseEntity<BannerEntity> {

    public String notice;
    public ArrayList<BannerInfo> advList;

}
