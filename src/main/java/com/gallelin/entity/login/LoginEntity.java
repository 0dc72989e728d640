package com.gallelin.entity.login;

import com.gallelin.entity.ResponseEntity;

/**
 * Login reply. All flags are strings: is_ever is "1" or "0", so compare it as text instead of
 * parsing it.
 */
public class LoginEntity extends ResponseEntity<LoginEntity> {
    //登录成功返回数据
    public String avatar;//用户头像
    public String token;//token
    public String is_ever;//是否永久会员 1是 0不是
    public String is_end;//是否过期
    public String end_time;//到期时间
    public String username;//邮箱
    public String nickname;//昵称
    public String uid;//用户id
    public String nickname_code;//用户推广码
}
