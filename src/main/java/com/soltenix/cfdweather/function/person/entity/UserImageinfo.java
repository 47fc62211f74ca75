package com.soltenix.cfdweather.function.person.entity;

/**
 * 用户头像信息（rid、tname、img、type），字段与 Userinfo 相同
 */
public class UserImageinfo extends Userinfo {
}
