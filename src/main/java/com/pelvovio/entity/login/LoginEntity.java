/*
 * Login response payload: user id, token, profile fields and membership flags with an end time,
 * all stored as strings.
 */
package com.pelvovio.entity.login;

import com.pelvovio.entity.ResponseEntity;

/**
 * 登录实体
 */

public class LoginEntity extends ResponseEntity<LoginEntity>{

    public String uid;
    public String token;
    public String username;
    public String nickname;
    public String avatar;
    public String nickname_code;
    public String is_ever;
    public String is_end;
    public String end_time;


}
