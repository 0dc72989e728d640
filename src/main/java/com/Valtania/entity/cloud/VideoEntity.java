/*
 * String fields of one video; as a ResponseEntity its data is a list of VideoEntity, so one class
 * types both the reply and its items.
 */
package com.Valtania.entity.cloud;

import com.Valtania.entity.ResponseEntity;

import java.util.ArrayList;

public class VideoEntity extends ResponseEntity<ArrayList<VideoEntity>>{
    public String id,image,title,createtime,link,sort,filename;
}
