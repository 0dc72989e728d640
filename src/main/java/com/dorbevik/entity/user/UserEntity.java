/*
 * User profile payload with the same fields as LoginEntity minus the token, typed as its own
 * envelope data.
 */
package com.dorbevik.entity.user;

import com.dorbevik.entity.ResponseEntity;

public class UserEntity extends ResponseEntity<UserEntity>{

    public String uid;
    public String username;
    public String avatar;
    public String nickname;
    public String is_ever;
    public String is_end;
    public String end_time;
    public String nickname_code;

}
