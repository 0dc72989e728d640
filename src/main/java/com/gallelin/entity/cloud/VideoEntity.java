/*
 * Video record whose inherited data field is a list of VideoEntity, so one reply object carries
 * many videos.
 */
package com.gallelin.entity.cloud;

import com.gallelin.entity.ResponseEntity;

import java.util.ArrayList;

public class VideoEntity extends ResponseEntity<ArrayList<VideoEntity>>{

    public String id;
    public String title;
    public String link;
    public String filename;
    public String image;
    public String sort;
    public String createtime;

}
