/*
 * One room card in the grid. The constructor defaults is_badge, play_url and count to "0" and type
 * to 2, and number starts at "0"; ActivityRoomList builds its header row with type 1.
 */
package com.Valtania.entity.live;

import com.Valtania.entity.banner.BannerInfo;

import java.util.ArrayList;

public class LiveInfo{
    public String name,title,img,notice,is_badge
            ,play_url,count;
    public int type;
    public ArrayList<BannerInfo> advList;
    public String number = "0";//在线人数


    public LiveInfo(){
        is_badge = "0";
        play_url = "0";
        count = "0";
        type = 2;
    }
}
