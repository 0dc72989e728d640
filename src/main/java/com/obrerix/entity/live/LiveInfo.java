/*
 * One row of the live room list. The adapter uses type to choose how the row is shown, and the
 * string fields start at "0" until set.
 */
package com.obrerix.entity.live;

import com.obrerix.entity.banner.BannerInfo;

import java.util.ArrayList;

public class LiveInfo {
	public String name;
	public String title;
	public String img;
	public String is_badge = "0";//是否显示菜角标
	public String notice;
	public String play_url ="0";
	public String count = "0" ;
	public String number = "0" ;
	public ArrayList<BannerInfo> advList;
	public int type =2;//0轮播,1跳转,2列表

}
