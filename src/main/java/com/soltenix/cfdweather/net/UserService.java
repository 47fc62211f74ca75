package com.soltenix.cfdweather.net;

import com.soltenix.cfdweather.function.login.entry.RegisterRoleTypeEnt;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {
    /**
     * 获取忘记密码验证码
     *
     * @param name 用户名
     * @param tel  电话号码
     * @return
     */
    @POST("RegisterInfoController.do?forgetPwdModth")
    Call<String> forgotPassword(@Query("username") String name, @Query("usertel") String tel);

    /**
     * 修改用户密码
     *
     * @param name     用户名
     * @param tel      电话号码
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("RegisterInfoController.do?resetforgetPwdModth")
    Call<String> modifyPassword(@Query("username") String name, @Query("usertel") String tel,
                                @Field("userpwd") String password);

    /**
     * 修改性别
     *
     * @param id  用户id
     * @param sex 性别
     * @return
     */
    @POST("RegisterInfoController.do?updateRegisterInfo")
    Call<String> modifySex(@Query("id") String id, @Query("sex") String sex);

    /**
     * 修改简介
     * @param remarks
     * @param id
     * @return
     */
    @POST("RegisterInfoController.do?updateRegisterInfo")
    Call<String> modifyRemarks(@Query("mark") String remarks, @Query("id") String id);

    /**
     * 修改年龄
     * @param age
     * @param id
     * @return
     */
    @POST("RegisterInfoController.do?updateRegisterInfo")
    Call<String> modifyAge(@Query("age") String age, @Query("id") String id);

    /**
     * 修改邮箱
     * @param email
     * @param id
     * @return
     */
    @POST("RegisterInfoController.do?updateRegisterInfo")
    Call<String> modifyEmail(@Query("email") String email, @Query("id") String id);

    /**
     * 修改名字
     * @param name
     * @param id
     * @return
     */
    @POST("RegisterInfoController.do?updateRegisterInfo")
    Call<String> modifyName(@Query("tname") String name, @Query("id") String id);

    /**
     * 修改电话
     * @param tel
     * @param id
     * @return
     */
    @POST("RegisterInfoController.do?updateTel")
    Call<String> modifyTel(@Query("tel") String tel, @Query("id") String id);

    /**
     * 修改密码
     * @param id
     * @param password
     * @param newPassword
     * @return
     */
    @FormUrlEncoded
    @POST("RegisterInfoController.do?updatePassword")
    Call<String> updatePassword(@Query("id") String id,@Field("oldPassword")String password,@Field("newPassword")String newPassword);

    /**
     * 获取更多用户信息
     *
     * @param id 用户id
     * @return
     */
    @POST("RegisterInfoController.do?findRegisterInfoPhotos")
    Call<String> getUserInfo(@Query("id") String id);

    /**
     * 用户登录
     *
     * @param name
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("RegisterInfoController.do?login")
    Call<String> userLogin(@Query("name") String name, @Field("pwd") String password, @Query("address") String address);

    /**
     * 获取用户类型
     *
     * @return
     */
    @GET("registerRoleController.do?findRoleA")
    Call<RegisterRoleTypeEnt> getRegisterRoleType();

    /**
     * 获取用户种植产品
     *
     * @return
     */
    @GET("farmProductController.do?getAllFarmProduct1")
    Call<String> getAllType();

    /**
     * 用户注册
     * @param name
     * @param password
     * @param tel
     * @param lng
     * @param lat
     * @param userType
     * @param province
     * @param city
     * @param county
     * @param planttype
     * @return
     */
    @FormUrlEncoded
    @POST("RegisterInfoController.do?register")
    Call<String> registerUser(@Query("name") String name, @Field("pwd") String password,
                               @Query("tel") String tel, @Query("lon") String lng,
                               @Query("lat") String lat, @Query("userType") String userType,
                               @Query("province") String province, @Query("city") String city,
                               @Query("county") String county, @Query("farmProductId") String planttype);

    /**
     * 获取登录用户图片
     * @param id
     * @return
     */
    @POST("RegisterInfoController.do?getLoginUserImgs")
    Call<String> getPicture(@Query("userId") String id);

    /**
     * 修改种植产品
     * @param id
     * @param planttype
     * @return
     */
    @POST("RegisterInfoController.do?updateFarmProduct")
    Call<String> updateUserPlant(@Query("id") String id,@Query("farmProductId") String planttype);

    /**
     * 判断用户是否存在
     * @param value
     * @param password
     * @return
     */

    @FormUrlEncoded
    @POST("RegisterInfoController.do?findRegisterBo")
    Call<String> judgeUser(@Query("name") String value, @Field("pwd") String password);



}
