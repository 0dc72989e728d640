/*
 * Banner payload: a list of link-and-image items plus a notice string.
 */
package com.talletec.entity.banner;

import com.talletec.entity.ResponseEntity;

import java.util.ArrayList;

public class BannerEntity extends ResponseEntity<BannerEntity> {
	public ArrayList<BannerInfo> advList;
	public String notice;
}
