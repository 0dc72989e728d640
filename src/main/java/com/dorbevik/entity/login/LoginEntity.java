/*
 * Login result payload: user profile and membership fields plus a token string, typed as its own
 * envelope data.
 */
package com.dorbevik.entity.login;

import com.dorbevik.entity.ResponseEntity;

public class LoginEntity extends ResponseEntity<LoginEntity>{

    public String uid;
    public String username;
    public String avatar;
    public String nickname;
    public String is_ever;
    public String is_end;
    public String end_time;
    public String nickname_code;
    public String token;

}
