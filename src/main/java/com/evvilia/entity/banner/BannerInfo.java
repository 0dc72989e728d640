/*
 * One banner slide: an image address and the link it points to.
 */
package com.evvilia.entity.banner;

public class BannerInfo {
    public String image;
    public String link;
}
