/*
 * Login result whose data is another LoginEntity with uid, token, nickname fields, avatar,
 * username and the is_ever, end_time and is_end strings.
 */
package com.beldavio.entity.login;

import com.beldavio.entity.ResponseEntity;

/**
 * @desc 登录成功后 对应的实体信息
 */

public class LoginEntity extends ResponseEntity<LoginEntity> {
    public String uid;
    public String token;
    public String nickname_code;
    public String avatar;
    public String username;
    public String nickname;
    public String is_ever;
    public String end_time;
    public String is_end;
}
