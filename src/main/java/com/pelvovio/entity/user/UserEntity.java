/*
 * User profile response carrying the same fields as LoginEntity, without the token.
 */
package com.pelvovio.entity.user;

import com.pelvovio.entity.ResponseEntity;

/**
 * 用户信息
 */

public class UserEntity extends ResponseEntity<UserEntity> {

    public String uid;
    public String username;
    public String nickname;
    public String avatar;
    public String nickname_code;
    public String is_ever;
    public String is_end;
    public String end_time;

}
