package com.beldavio.entity.banner;

/**
 * @desc banner  实体
 */

public class BannerInfo {
    /**
     * Only an image and a link, so one item can feed the room list or a banner page.
     */
    public String image;
    public String link;
}
