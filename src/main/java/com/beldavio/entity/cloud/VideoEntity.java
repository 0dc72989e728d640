/*
 * Cloud video item whose envelope types data as an ArrayList of VideoEntity, so one reply yields a
 * list of these records.
 */
package com.beldavio.entity.cloud;

import com.beldavio.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * @desc 云文件 视频实体
 */

public class VideoEntity extends ResponseEntity<ArrayList<VideoEntity>> {

    public String id;
    public String title;
    public String sort;
    public String filename;
    public String image;
    public String link;
    public String createtime;

}
