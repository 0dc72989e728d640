/*
 * Carousel payload: a notice title and a list of BannerInfo image and link pairs, with data typed
 * as BannerEntity.
 */
package com.Valtania.entity.banner;

import com.Valtania.entity.ResponseEntity;

import java.util.ArrayList;

/*
*图片轮播实体类
 */
public class BannerEntity extends ResponseEntity<BannerEntity>{
    public String notice;//轮播标题
    public ArrayList<BannerInfo> advList;//轮播集合
}
