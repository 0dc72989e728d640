/*
 * One banner item: a link target and an image reference.
 */
package com.talletec.entity.banner;

public class BannerInfo {
	public String link;
	public String image;
}
