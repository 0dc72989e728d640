/*
 * User profile payload, the LoginEntity fields without the token: uid, nickname fields, avatar,
 * username, is_ever, end_time and is_end.
 */
package com.beldavio.entity.user;

import com.beldavio.entity.ResponseEntity;

/**
 * @desc 用户 实体
 */

public class UserEntity extends ResponseEntity<UserEntity> {
    public String uid;
    public String nickname_code;
    public String avatar;
    public String username;
    public String nickname;
    public String is_ever;
    public String end_time;
    public String is_end;

}
