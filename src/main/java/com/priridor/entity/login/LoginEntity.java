package com.priridor.entity.login;

import com.priridor.entity.ResponseEntity;

/**
 * 登陆的实体.
 */

public class LoginEntity extends ResponseEntity<LoginEntity> {
    /**
     * Same user fields as UserEntity plus token; all values arrive as strings.
     */
    public String uid;    //用户id
    public String token;       //用户登陆凭证token
    public String nickname; //用户昵称
    public String nickname_code; //用户昵称编码
    public String avatar; //头像
    public String is_end; //服务是否到期
    public String end_time; //服务到期时间
    public String username; //用户名
    public String is_ever;
}
