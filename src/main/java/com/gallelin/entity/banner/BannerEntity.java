/*
 * Banner reply: data is another BannerEntity holding image-link pairs and a notice.
 */
package com.gallelin.entity.banner;

import com.gallelin.entity.ResponseEntity;

import java.util.ArrayList;

public class BannerEntity extends ResponseEntity<BannerEntity> {

    public ArrayList<BannerInfo> advList;
    public String notice;
}
