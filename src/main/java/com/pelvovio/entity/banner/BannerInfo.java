/*
 * One banner item: an image reference and its link, both strings.
 */
package com.pelvovio.entity.banner;

/**
 * banner
 */

public class BannerInfo {

    public String image;
    public String link;
}
