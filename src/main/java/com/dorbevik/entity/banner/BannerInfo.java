/*
 * Plain image and link pair with no envelope fields, unlike the response entities.
 */
package com.dorbevik.entity.banner;

/**
 * 二级页面banner
 *  */

public class BannerInfo {

    public String image;
    public String link;

}
