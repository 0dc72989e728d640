/*
 * Banner payload: a notice text plus a list of BannerInfo image-and-link pairs, nested as its own
 * data.
 */
package com.evvilia.entity.banner;

import com.evvilia.entity.ResponseEntity;

import java.util.ArrayList;

public class BannerEntity extends ResponseEntity<BannerEntity> {
    public String notice;
    public ArrayList<BannerInfo> advList;
}
