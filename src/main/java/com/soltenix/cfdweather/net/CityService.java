/*
 * Declares Retrofit endpoints for station and region lookups. Each method only builds a Call,
 * which the caller must execute or enqueue. Its @Query arguments are URL-encoded and appended
 * after the fixed query already in the path. A null argument drops that parameter.
 */
package com.soltenix.cfdweather.net;

import com.google.gson.JsonObject;
import com.soltenix.cfdweather.function.farm.supply.entity.CityEnt;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Overloads share a path. ListShi with or without county hits the same findStation endpoint. The
 * two getCity methods differ in HTTP verb, path and result type: a CityEnt for the list, and a
 * String for a user's rid.
 */
public interface CityService {
    /**
     * 获取省乡镇
     * @param type
     * @return
     */
    @GET("stationAction.do?findGrouping")
    Call<String> ListSheng(@Query("type") String type);

    /**
     * 获取市
     * @return
     */
    @GET("stationAction.do?findStation")
    Call<String> ListShi();

    /**
     * 按县获取市
     * @param county
     * @return
     */
    @GET("stationAction.do?findStation")
    Call<String> ListShi(@Query("county") String county);
    /**
     * 获取城市列表
     */
    @GET("stationInfoAction.do?findStationCityYl1")
    Call<CityEnt> getCity();
    /**
     * 获取注册时选择的城市
     *
     * @param rid
     * @return json
     */
    @POST("stationAction.do?findCountyByUser")
    Call<String> getCity(@Query("rid") String rid);

    /**
     * 重新定位
     *
     * @param lng
     * @param lat
     * @return
     */
    @POST("stationAction.do?getStationByUserPosition")
    Call<JsonObject> reLocation(@Query("lon") String lng, @Query("lat") String lat);
}
