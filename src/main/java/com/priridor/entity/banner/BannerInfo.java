/*
 * One banner entry: an image reference and its link.
 */
package com.priridor.entity.banner;

/**
 * Banner实体详情.
 */

public class BannerInfo {
    public String image;
    public String link;
}
