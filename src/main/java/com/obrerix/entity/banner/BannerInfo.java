/*
 * One banner entry: an image address and the link it opens.
 */
package com.obrerix.entity.banner;

public class BannerInfo {
	public String link;
	public String image;
}
