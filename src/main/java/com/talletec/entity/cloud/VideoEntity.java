/*
 * Video item fields; as an envelope its data is a list of VideoEntity, so each item reuses the
 * same class.
 */
package com.talletec.entity.cloud;

import com.talletec.entity.ResponseEntity;

import java.util.ArrayList;

public class VideoEntity extends ResponseEntity<ArrayList<VideoEntity>> {
    public String id;
    public String title;
    public String link;
    public String image;
    public String createtime;
    public String sort;
    public String filename;
}
