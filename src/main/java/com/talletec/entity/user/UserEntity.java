/*
 * User profile and membership fields, used as the payload of their own envelope.
 */
package com.talletec.entity.user;

import com.talletec.entity.ResponseEntity;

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
