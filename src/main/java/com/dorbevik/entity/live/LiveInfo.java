/*
 * One cell of the room grid; ActivityRoomList builds a header entry locally and fills the rest
 * from server rooms.
 */
package com.dorbevik.entity.live;

import com.dorbevik.entity.banner.BannerInfo;

import java.util.ArrayList;

public class LiveInfo {

    public String title; //首页标题
    public String img; //首页图片
    public String is_badge = "0"; //是否推荐 1是 0否
    public String play_url = "0";
    public String count = "0";//人数
    /**
     * Defaults to 2 for server-sent rooms; the header entry built in ActivityRoomList sets it to
     * 1.
     */
    public int type = 2;//标记是头部还是item
    public String number ="0";
    public ArrayList<BannerInfo> advList;
     public String notice;
    public String name;
}
