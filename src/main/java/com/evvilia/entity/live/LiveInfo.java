package com.evvilia.entity.live;

import com.evvilia.entity.banner.BannerInfo;

import java.util.ArrayList;

/**
 * One row of the room grid. A room uses the defaults, and the header row is built by
 * ActivityRoomList with type 1.
 */
public class LiveInfo {
    public String img;
    public String title;
    public String name;
    /**
     * Counters and flags default to "0" so a fresh row never holds null in them.
     */
    public String is_badge = "0";
    public String play_url = "0";
    public String count = "0";
    //默认双item
    public int type = 2;
    public String number = "0";

    public String notice;
    public ArrayList<BannerInfo> advList;
}
