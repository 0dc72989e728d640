/*
 * Plain holder for one banner's image and link strings.
 */
package com.gallelin.entity.banner;

public class BannerInfo {
    public String image;//图片地址
    public String link;//跳转地址
}
