/*
 * Login reply: user id, names, avatar, token and the end_time, is_end and is_ever status strings.
 */
package com.Valtania.entity.login;

import com.Valtania.entity.ResponseEntity;

public class LoginEntity extends ResponseEntity<LoginEntity>{
    public String uid,username,nickname,avatar,token,nickname_code,end_time,is_end,is_ever;
}
