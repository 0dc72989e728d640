package com.gallelin.entity.live;

import com.gallelin.entity.banner.BannerInfo;

import java.util.ArrayList;

public class LiveInfo {
    public String title;//直播间名字
    public String img;//直播间头像
    public String is_badge = "0";//是否设置了频道徽章 设置了频道徽章就显示徽章 反之隐藏
    public String name;//直播间名字
    public String play_url = "0";//直播间地址
    public String number = "0";//直播间人数
    public String count = "0";//直播间人数
    public String notice;
    /**
     * ActivityRoomList sets 1 only on the header row it inserts first. Every other item keeps 2.
     */
    public int type = 2;//1头部文字 2内容
    public ArrayList<BannerInfo> advList;
}
