/*
 * Profile reply with the same user fields as LoginEntity except token.
 */
package com.Valtania.entity.user;

import com.Valtania.entity.ResponseEntity;

public class UserEntity extends ResponseEntity<UserEntity>{
    public String uid,username,nickname,nickname_code,avatar,end_time,is_end,is_ever;
}
