package com.soltenix.cfdweather.function.person.ui;

/**
 *
 * 用来更改用户类型后重新完成登录
 */

public interface IReLogin {

    //重新登录
    void reLogin();
}
