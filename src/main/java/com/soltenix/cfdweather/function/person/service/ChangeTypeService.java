package com.soltenix.cfdweather.function.person.service;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 *
 * 更改用户类型的service
 */

public interface ChangeTypeService {

    //更改用户类型
    @POST("RegisterInfoController.do?updateUType")
    Call<String> changeType(@Query("id")int id, @Query("type")String type);

    //获取预警
    @POST("AutoAlertAction.do?getNewMsgInfo")
    Call<String> getYuJing(@Query("rid") String rid);

}
