/*
 * User profile payload, the same fields as LoginEntity except the token.
 */
package com.evvilia.entity.user;

import com.evvilia.entity.ResponseEntity;

public class UserEntity extends ResponseEntity<UserEntity> {
    public String avatar;
    public String nickname_code;
    public String uid;
    public String is_ever;
    public String end_time;
    public String is_end;
    public String username;
    public String nickname;
}
