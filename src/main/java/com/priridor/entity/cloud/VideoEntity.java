/*
 * Video record whose inherited data field is a list of VideoEntity, so one class models both the
 * reply and its items.
 */
package com.priridor.entity.cloud;

import com.priridor.entity.ResponseEntity;

import java.util.ArrayList;

/**
 * 云课视频实体。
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
