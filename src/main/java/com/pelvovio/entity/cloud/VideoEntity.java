/*
 * Video record whose response form carries a list of VideoEntity as data, so one type serves as
 * both wrapper and list element.
 */
package com.pelvovio.entity.cloud;

import com.pelvovio.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * 视频实体
 */

public class VideoEntity extends ResponseEntity<ArrayList<VideoEntity>> {

    public String id;
    public String title;
    public String link;
    public String image;
    public String filename;
    public String sort;
    public String createtime;

}
