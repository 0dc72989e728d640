package com.beldavio.entity.live;

import com.beldavio.entity.banner.BannerInfo;

import java.util.ArrayList;

/**
 * @desc 房间信息
 */

public class LiveInfo {
    /**
     * Rows default to 2. ActivityRoomList builds its cover row with type 1 and puts it at index 0.
     */
    public int type = 2;//类型  1 封面
    public String title;//房间名称
    public String img;//封面
    /**
     * String defaults keep these non-null until something overwrites them.
     */
    public String is_badge = "0";//是否新秀 1 新秀 0
    public String number = "0";//在线人数
    public String play_url = "0";//拉流地址
    public String count = "0";//点击量
    public String name;//栏目名称
    public String notice;//注意信息
    public ArrayList<BannerInfo> advList;//广告列表
}
