/*
 * Banner response payload holding a notice text and a list of banner images with links.
 */
package com.pelvovio.entity.banner;

import com.pelvovio.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * 广告实体
 */

public class BannerEntity extends ResponseEntity<BannerEntity>{

    public String notice;
    public ArrayList<BannerInfo> advList;


}
