package com.soltenix.cfdweather.net;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CollectionService {

    /**
     * 修改采集点信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("collectionSpotsAction.do?updatePriceAndOpen")
    Call<String> updateStation(@Field("rid") String rid, @Field("id") String id, @Field("price") String price,
                               @Field("isOpen") String isOpen, @Field("name") String name);

    /**
     * 获取低等级价格趋势内容
     *
     * @return
     */
    @FormUrlEncoded
    @POST("collectionSpotsAction.do?findGrade")
    Call<String> xjPrice(@Field("page") String page, @Field("rows") String rows);


    /**
     * 获取低等级详情
     * @param page
     * @param rows
     * @param csId
     * @return
     */
    @FormUrlEncoded
    @POST("collectionSpotsAction.do?findGradeInfo")
    Call<String> priceDetils(@Field("page") String page, @Field("rows") String rows, @Field("csId") String csId);
    /**
     * 获取高等级详情
     * @param page
     * @param rows
     * @param csId
     * @return
     */
    @FormUrlEncoded
    @POST("collectionSpotsAction.do?findGradeInfo")
    Call<String> searchDetils(@Field("page") String page, @Field("rows") String rows, @Field("csId") String csId);

    /**
     * 获取采集点价格趋势内容(低等级)
     *
     * @param page
     * @param rows
     * @param
     * @param desc
     * @return
     */
    @FormUrlEncoded
    @POST("collectionSpotsAction.do?findGradeByDesc")
    Call<String> xjPriceTrend(@Field("page") String page, @Field("rows") String rows,
                              @Field("desc") String desc, @Field("isofficial") String isofficial);

    /**
     * 获取采集点价格趋势内容（高等级）
     *
     * @param page
     * @param rows
     * @return
     */
    @FormUrlEncoded
    @POST("collectionSpotsAction.do?findGradeByDesc")
    Call<String> xjPriceTrend(@Field("page") String page, @Field("rows") String rows,
                              @Field("desc") String desc, @Field("county") String county,
                              @Field("isofficial") String isofficial);

    /**
     * 获取供需分类
     * @return
     */
    @GET("supplyDemand.do?getNewKindOfInfo")
    Call<String> supply();

    /**
     * 获取采集点出售信息
     * @return
     */
    @GET("supplyDemand.do?getSDInfoByType&type=出售")
    Call<String> xjSale();

    /**
     * 供需求购
     * @return
     */
    @GET("supplyDemand.do?getSDInfoByType&type=求购")
    Call<String> xjBuy();
    /**
     * 获取销价曲线
     */
    @FormUrlEncoded
    @POST("priceController.do?findPriceAll")
    Call<String> priceTrend(@Field("year") String year);

    /**
     * Year and month go as form fields to findPriceAll, for example year "2020" and month "5". The
     * sent keys are the annotation values, not the Java parameter names.
     */
    @FormUrlEncoded
    @POST("priceController.do?findPriceAll")
    Call<String> priceTrend(@Field("year") String year, @Field("month") String month);
    /**
     * 添加采集点
     * @param rid 用户id
     * @param price 价格
     * @param isOpen 是否开启推送
     * @param name 留言内容
     * @param tel 电话
     * @return
     */
    @FormUrlEncoded
    @POST("collectionSpotsAction.do?saveByGeren")
    Call<String> addStation(@Field("rid") String rid, @Field("price") String price, @Field("isOpen") String isOpen, @Field("name") String name
    , @Field("tel") String tel);

    /**
     * 查询当前用户是否有添加采集点
     * @param rid 用户id
     * @return
     */
    @POST("collectionSpotsAction.do?findUserIsCollectionSpots")
    Call<String> findStationInfo(@Query("rid") String rid);

    /**
     * 采集点评分
     * @param csId 采集点Id
     * @param rid 用户id
     * @param price 价格
     * @param gradeTxt 评分内容
     * @return
     */
    @FormUrlEncoded
    @POST("collectionSpotsAction.do?addGrade")
    Call<String> rated(@Field("csId")String csId, @Field("rid")String rid, @Field("price")String price, @Field("Grade")String gradeTxt);

    /**
     * Paged search where val is the only filter. It is sent in the form body next to page and
     * rows. If val is null, the field is left out instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("collectionSpotsAction.do?findGradeByNameOrTel")
    Call<String> getInfoByFenye(@Field("page") String page, @Field("rows") String rows, @Field("val") String value);
}
