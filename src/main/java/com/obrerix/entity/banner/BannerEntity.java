/*
 * Banner reply payload: a notice text plus a list of image-and-link banner entries.
 */
package com.obrerix.entity.banner;

import com.obrerix.entity.ResponseEntity;

import java.util.ArrayList;

public class BannerEntity extends ResponseEntity<BannerEntity> {
	public String notice;
	public ArrayList<BannerInfo> advList;

}
