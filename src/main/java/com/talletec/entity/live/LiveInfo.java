package com.talletec.entity.live;

import com.talletec.entity.banner.BannerInfo;

import java.util.ArrayList;

/**
 * One room row. The counts start as the string 0 instead of null. type starts at 2, a normal row;
 * the room list sets 1 for its header row.
 */
public class LiveInfo {
	public String play_url="0";     // 播放地址
	public String img;     // 封面
	public String title;     // 标题
	public String is_badge="0";     // 是否有红点标

	public String number="0";     // 人数
	public String count="0";     // 总人数


	public String notice;     // 公告
	public String name;     // 拿个房间


	public ArrayList<BannerInfo> advList;     // 直播的广告




	/// 特殊
	public int type=2;     // 需要特殊处理  1代表头部的  2代表正常的列表  3没有数据
}
