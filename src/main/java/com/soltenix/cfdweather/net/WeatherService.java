package com.soltenix.cfdweather.net;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Weather calls. getBreedingForccastWeather takes double coordinates, which Retrofit turns into
 * text with String.valueOf. For example, 116.4 is sent as "116.4", but 0.0001 becomes "1.0E-4".
 * getTenWeather returns JsonObject, and the rest return the raw body as String.
 */
public interface WeatherService {

    /**
     * 选择某个站点获取气象信息
     *
     * @param type
     * @return
     */
    @POST("weatherAction.do?getChaoXi")
    Call<String> getTideWeather(@Query("type") String type, @Query("time") String time);

    /**
     * 检测站点 实时天气
     *
     * @param type
     * @param week
     * @return
     */
    @POST("weatherAction.do?getZhouBao")
    Call<JsonObject> getTenWeather(@Query("type") String type, @Query("week") String week);

    /**
     * 一周天气预报
     *
     * @param site 站名
     * @return
     */
    @POST("forecastWebAction.do?findWeekByMobile")
    Call<String> getWeatherForecast(@Query("name") String site);

    /**
     * 一天天气预报
     *
     * @param site 数据
     * @return
     */
    @GET("forecastWebAction.do?findOneDayByMobile")
    Call<String> getTodayWeather(@Query("name") String site);

    /**
     * 主页获取实况
     *
     * @return
     */
    @POST("SKWeatherWeekController.do?SKWeatherAll")
    Call<String> getSiteLive(@Query("name") String site);

    /**
     * 农业物联网注册时气象预报
     *
     * @param lon
     * @return
     */
    @POST("wrfWeatherAction.do?getLastTwoDayWrfWeatherOfOnePoint")
    Call<String> getBreedingForccastWeather(@Query("lon") double lon, @Query("lat") double lat);

    /**
     * 农业风险评估图片
     * @param id
     * @return
     */
    @POST("latticeforecastIndicatorController.do?getProductYuJingPicByFarmId")
    Call<String> getBreedingRiskImg(@Query("id") String id);

    /**
     * 主页 检测站 实况
     *
     * @param site
     * @return
     */
    @POST("SKWeatherWeekController.do?getStationInfoAndSKWeatherErrorByTime")
    Call<String> testingSiteLive(@Query("name") String site, @Query("type") String type, @Query("isCount") String isCount);

    /**
     * 检测站 自动提示气象预报
     *
     * @param daysAfter
     * @param siteNum
     * @return
     */
    @POST("forecasInfoAction.do?getForecastInfoOnDaysAfterNew")
    Call<String> getOneWeather(@Query("daysAfter") String daysAfter, @Query("siteNum") String siteNum, @Query("Rid") String uId);

    /**
     * 实况
     *
     * @param site
     * @return
     */
    @POST("senceAction.do?getShiKuangTop")
    Call<String> getShouYeLive(@Query("site") String site);


    /**
     * 获取24小时天气预报
     *
     * @param site
     * @param type
     * @return
     */
    @POST("senceAction.do?getSKWeather24")
    Call<String> get24HWeather(@Query("site") String site, @Query("type") String type);
}
