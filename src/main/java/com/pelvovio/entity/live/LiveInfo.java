/*
 * One live room, or the header row of the room list. The constructor defaults the strings to "0"
 * and type to 2, while ActivityRoomList builds its header row with type 1.
 */
package com.pelvovio.entity.live;

import com.pelvovio.entity.banner.BannerInfo;

import java.util.ArrayList;

/**
 * 直播间
 */

public class LiveInfo {

    public LiveInfo(){
        number = "0";
        is_badge = "0";
        play_url = "0";
        count = "0";
        type = 2;
    }

    public String name;
    public String img;
    public String notice;//公告
    public String title;
    public String is_badge;
    public String number;
    public String play_url;
    public ArrayList<BannerInfo> advList;
    public String count;
    public int type;

}
