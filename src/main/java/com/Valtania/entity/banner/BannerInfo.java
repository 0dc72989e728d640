/*
 * Image address and link for one carousel entry; both fields start null.
 */
package com.Valtania.entity.banner;

public class BannerInfo{
    public String image,link;
}
