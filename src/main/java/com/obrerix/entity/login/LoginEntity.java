/*
 * Login reply payload: user id, names, avatar, membership end time and flags, plus the session
 * token.
 */
package com.obrerix.entity.login;

import com.obrerix.entity.ResponseEntity;

public class LoginEntity extends ResponseEntity<LoginEntity> {
	public String uid ;
	public String username ;
	public String nickname;
	public String end_time;
	public String is_end;
	public String is_ever;
	public String avatar ;
	public String token;
	public String nickname_code;

}
