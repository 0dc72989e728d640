/*
 * User profile payload: id, names, avatar, membership end time and flags, matching the login reply
 * except for the token.
 */
package com.obrerix.entity.user;

import com.obrerix.entity.ResponseEntity;

public class UserEntity extends ResponseEntity<UserEntity> {
	public String uid ;
	public String username ;
	public String nickname;
	public String end_time;
	public String is_end;
	public String is_ever;
	public String avatar ;
	public String nickname_code;
}
