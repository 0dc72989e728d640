/*
 * Row model for the room list, serving both server rooms and the header row that the list screen
 * builds.
 */
package com.priridor.entity.live;

import com.priridor.entity.banner.BannerInfo;

import java.util.ArrayList;

/**
 * 直播间实体详情信息.
 */

public class LiveInfo {
    public String title;     //标题
    public String name;      //直播间名
    public String notice;    //简介
    public String img;       //封面
    /**
     * Passed unchanged to the player as its video path.
     */
    public String play_url = "0";  //播放地址
    public String is_badge = "0";
    public String number = "0";
    public ArrayList<BannerInfo> advList;   // 广告位
    public String count = "0";

    public int type = 2;  //视图类型，1 为列表头部
}
