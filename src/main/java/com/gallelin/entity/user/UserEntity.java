package com.gallelin.entity.user;

import com.gallelin.entity.ResponseEntity;

/**
 * Holds the same user fields as LoginEntity, minus token. is_ever is "1" or "0" as a string.
 */
public class UserEntity extends ResponseEntity<UserEntity> {


    public String is_ever;//是否永久会员 1是 0不是
    public String end_time;//到期时间
    public String is_end;//是否过期
    public String username;//邮箱
    public String nickname_code;//用户推广码
    public String nickname;//昵称
    public String avatar;//头像图片url
    public String uid;//用户id
}
