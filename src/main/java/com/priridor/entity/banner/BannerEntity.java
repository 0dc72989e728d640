/*
 * Home banner reply: a list of image-and-link entries plus a notice string.
 */
package com.priridor.entity.banner;

import com.priridor.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * 首页Banner实体.
 */

public class BannerEntity extends ResponseEntity<BannerEntity>{
   public ArrayList<BannerInfo> advList;
   public String notice;
}
