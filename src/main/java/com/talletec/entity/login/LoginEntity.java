/*
 * Login result payload: a session token plus the same profile and membership fields that
 * UserEntity carries.
 */
package com.talletec.entity.login;

import com.talletec.entity.ResponseEntity;

public class LoginEntity extends ResponseEntity<LoginEntity> {
	public String token;
	public String uid;
	public String username;
	public String nickname;
	public String avatar;
	public String nickname_code;
	public String is_ever;
	public String is_end;
	public String end_time;

}
