package com.priridor.entity.user;

import com.priridor.entity.ResponseEntity;

/**
 * 用户实体.
 */

public class UserEntity extends ResponseEntity<UserEntity> {
    /**
     * Same user fields as LoginEntity but without token; all values are strings.
     */
    public String uid;    //用户id
    public String nickname; //用户昵称
    public String nickname_code; //用户昵称编码
    public String avatar; //头像
    public String is_end; //服务是否到期
    public String end_time; //服务到期时间
    public String username; //用户名
    public String is_ever;
}
