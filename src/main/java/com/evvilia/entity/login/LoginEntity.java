package com.evvilia.entity.login;

import com.evvilia.entity.ResponseEntity;

/**
 * Login reply payload: profile fields, membership expiry flags and the session token.
 */
public class LoginEntity extends ResponseEntity<LoginEntity> {
    public String avatar;
    public String nickname_code;
    public String uid;
    public String is_ever;
    public String end_time;
    public String is_end;
    public String token;
    public String username;
    public String nickname;
}
