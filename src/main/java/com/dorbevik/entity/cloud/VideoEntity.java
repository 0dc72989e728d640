/*
 * One video record whose envelope data is typed as an ArrayList of VideoEntity, so one response
 * carries many records.
 */
package com.dorbevik.entity.cloud;

import com.dorbevik.entity.ResponseEntity;

import java.util.ArrayList;

public class VideoEntity extends ResponseEntity<ArrayList<VideoEntity>> {

    public String id;
    public String title;
    public String filename;
    public String image;
    public String link;
    public String sort;
    public String createtime;

}
