package com.soltenix.cfdweather.net;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PlantationService {
    /**
     * 保存种植场信息
     * @param userId
     * @param name
     * @param location
     * @param desc
     * @param area
     * @param yield
     * @return
     */
    @POST("manor.do?saveManorInfo")
    Call<String> savePlantationInfo(@Query("userId") String userId, @Query("manorName") String name,
                                    @Query("XYZ") String location, @Query("content") String desc,
                                    @Query("mushu") String area, @Query("chanliang") String yield);

    /**
     * 更新种植场信息
     * @param id
     * @param name
     * @param desc
     * @param area
     * @param yield
     * @param location
     * @return
     */
    @POST("manor.do?upManorInfoFoId")
    Call<String> updatePlantationInfo(@Query("id") String id, @Query("manorName") String name,
                                      @Query("content") String desc, @Query("mushu") String area,
                                      @Query("chanliang") String yield, @Query("XYZ") String location);

    /**
     * 获取用户种植场信息
     * @param userId
     * @return
     */
    @POST("manor.do?findManorInfoForUserId")
    Call<String> getPlanationInfo(@Query("id") String userId);

    /**
     * 获取参赛种植场与审核状态
     * @param id
     * @return
     */
    @POST("manor.do?findManorName")
    Call<String> planationDetils(@Query("id") String id);

    /**
     * 获取用户审核图片
     * @param userId
     * @return
     */
    @POST("manor.do?findManorImgByManorId")
    Call<String> getPlanationBeauty(@Query("id") String userId);
    /**
     * 排行
     * @param userId 用户id
     * @param page
     * @param rows
     * @return 用户详情，点赞数
     */
    @POST("manor.do?findFincaByGoodCount")
    Call<String> rankingPlanationBeauty(@Query("userId")String userId, @Query("page") String page, @Query("rows") String rows);
    /**
     * 点赞
     * @param id
     * @param userId
     * @return
     */
    @POST("manor.do?manorPraiseDianZan")
    Call<String> praise(@Query("id") String id, @Query("userId") String userId);

    /**
     * The argument id is sent under the key qstr to delAuditImg.
     */
    @POST("manor.do?delAuditImg")
    Call<String> delPlanationPhoto(@Query("qstr") String id);


}
