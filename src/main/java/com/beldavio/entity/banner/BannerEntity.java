/*
 * Banner response whose data is another BannerEntity holding a notice text and a list of
 * BannerInfo items.
 */
package com.beldavio.entity.banner;

import com.beldavio.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * @desc banner 实体
 */

public class BannerEntity extends ResponseEntity<BannerEntity> {
    public String notice;//注意事项
    public ArrayList<BannerInfo> advList;
}
