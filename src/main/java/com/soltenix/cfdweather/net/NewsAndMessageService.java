/*
 * Declares the Retrofit calls behind alarms, scene proofs, weather warnings, service messages,
 * news, breeding products and disaster uploads. Only getAllNews and getVersion use GET; all the
 * others are POSTs. Most POSTs put every argument in the URL query and send an empty body. Only
 * delSupplyAndDemandStateOne and getTopMessage are form-encoded and carry their id in the body.
 * Paging is done with the caller's page and rows strings, for example page "1" and rows "10" for
 * the first ten items. getAllNews returns a parsed JsonObject. Every other call yields its body as
 * a String for the caller to parse.
 */
package com.soltenix.cfdweather.net;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 消息相关接口
 */

public interface NewsAndMessageService {
    /*
        * 自动报警信息
        * */
    @POST("AutoAlertAction.do?findMsgByRid")
    Call<String> getAlarmInfo(@Query("page") String page, @Query("rows") String rows,
                              @Query("rid") String rid, @Query("info") String info);

    /*
    * 修改报警信息状态
    * */
    @POST("AutoAlertAction.do?msgChangeState")
    Call<String> changeAlarmState(@Query("id") String id);

    /*
    * 将所有报警修改为已读
    * */
    @POST("AutoAlertAction.do?msgChangeStateAll")
    Call<String> changeAlarmAllRead(@Query("rid") String rid);

    /**
     * 删除证明
     *
     * @param id
     * @return
     */
    @POST("sceneProveController.do?deleteSceneProveById")
    Call<String> delProve(@Query("id") String id);

    /**
     * 删除供需信息
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("supplyDemand.do?delSupplyAndDemandStateOne")
    Call<String> delSupplyAndDemandStateOne(@Field("id") String id);

    /**
     * 新增证明
     *
     * @param proveDetail 证真内容
     * @param proveTime   申请时间
     * @param city        城市
     * @param county      乡镇
     * @param id          用户id
     * @param trueName    真实姓名
     * @param idNum       身份证
     * @param proType     类型
     * @return
     */
    @POST("sceneProveController.do?saveA")
    Call<String> newProve(@Query("proveDetail") String proveDetail, @Query("proveTime") String proveTime,
                          @Query("city") String city, @Query("county") String county, @Query("authorid") String id,
                          @Query("trueName") String trueName, @Query("idNum") String idNum, @Query("proTitle") String proType);

    /**
     * 根据id获取验单证明
     *
     * @param id 获取证明id
     * @return
     */
    @POST("sceneProveController.do?findSceById")
    Call<String> getOneProve(@Query("id") String id);

    /*
    * 获取本地报警信息气象预警
    * */
    @POST("yuJingAction.do?getYuJingInfo")
    Call<String> getWarningList(@Query("page") String page, @Query("rows") String rows);

    /*
   * 获取气象预警信息数量和数据
   * */
    @POST("yuJingAction.do?getYuJingCount")
    Call<String> getWarningMsg();

    /*
    * 获取气象预警信息详情
    * */
    @POST("yuJingQxController.do?getYuJingQx_ById")
    Call<String> getWarningDetils(@Query("qId")String id);

    /**
     * 文化信息页面 获取新闻
     *
     * @param s 分类条件
     * @return
     */
    @POST("newsController.do?getMobileNewsList")
    Call<String> CultureNews(@Query("param") String s);

    /**
     * Sends rid as the only query parameter on a POST with an empty body. The caller parses the
     * returned String.
     */
    @POST("messageAllAction.do?getWordType")
    Call<String> getServiceProduct(@Query("rid") String rid);

    /**
     * Takes five query parameters, and the Java argument ptid is sent under the key ptId. page and
     * rows are plain strings, so the caller formats the numbers itself, for example "2" and "20"
     * for the second page of twenty. Passing null for any argument leaves that key out of the URL.
     */
    @POST("messageAllAction.do?findPage")
    Call<String> getMessagePage(@Query("type") String type,@Query("rid") String rid,@Query("page") String page,@Query("rows") String rows,@Query("ptId")String ptid);

    /**
     * The key is spelled uId, with a capital I. changeServiceRead uses the same spelling, so both
     * calls must stay in step with the server's parameter name.
     */
    @POST("MsgSendPersonController.do?getMsgCountInfoByUID")
    Call<String> getServiceNoReadNum(@Query("uId") String uId);
    /**
     * 证真信息列表
     *
     * @param id   用户id
     * @param page 页码
     * @param rows 数量
     * @param type 证真类型
     * @return json
     */
    @POST("sceneProveController.do?findScene")
    Call<String> getProveInfo(@Query("userId") String id, @Query("page") String page, @Query("rows") String rows,
                              @Query("text") String type);
    /**
     * 农业物联网 短信列表
     * @param rid
     * @return
     */
    @POST("messageAllAction.do?getWordTypeBreed")
    Call<String> getBreedingProduct(@Query("rid") String rid);

    /**
     * 查找农业领域消息
     *
     * @return
     */
    @POST("messageAllAction.do?selectMsgAll")
    Call<String> changeAllRead(@Query("type") String type, @Query("rid") String rid, @Query("ptId") String mid);

    /**
     * 查看预警信息中的详情是否已读
     *
     * @param type
     * @param rid
     * @param mid
     * @return
     */
    @POST("messageAllAction.do?selectMsg")
    Call<String> changeState(@Query("type") String type, @Query("rid") String rid, @Query("mid") String mid);
    /**
     * 查看用户服务id
     * @param id
     * @return
     */
    @POST("MsgSendPersonController.do?findAllMsgForId")
    Call<String> getAllService(@Query("id") String id, @Query("page") String page, @Query("rows") String rows);

    @FormUrlEncoded
    @POST("MsgSendPersonController.do?getMsgTopById")
    Call<String> getTopMessage(@Field("id") String id);

    /**
     * Posts to the same controller as getTopMessage, but it passes id as a URL query parameter,
     * not as a form field.
     */
    @POST("MsgSendPersonController.do?getMsgById")
    Call<String> getServiceInformation(@Query("id") String id);

    /**
     * Sends type and rid as query parameters to the getmsgCount path, and the returned String is
     * left for the caller to interpret.
     */
    @POST("messageAllAction.do?getmsgCount")
    Call<String> changeServiceProductRead(@Query("type") String type,@Query("rid")String rid);

    /**
     * Needs both the message id and the user uId. Passing null for either one silently omits that
     * key from the request.
     */
    @POST("MsgSendPersonController.do?updateMsgById")
    Call<String> changeServiceRead(@Query("id") String id,@Query("uId")String uId);

    /**
     * Posts a single id to upMsgById with an empty body.
     */
    @POST("MsgSendPersonController.do?upMsgById")
    Call<String> removeAlert(@Query("id") String id);

    /**
     * Looks up one entry by the pair rid and wid, both sent as URL query parameters.
     */
    @POST("MsgSendPersonController.do?getMsgByRidAndWid")
    Call<String> alertDetils(@Query("rid") String rid, @Query("wid") String wid);
    /**
     *JsonObject 获取所有消息
     * @param page
     * @param rows
     * @return
     */
    @GET("newsController.do?findNewsList")
    Call<JsonObject> getAllNews(@Query("page") String page, @Query("rows") String rows);

    /*
        获取轮播数据
    */
    @POST("manor.do?findFincaTopFive")
    Call<String> getViewPager(@Query("userId") String id);

    /*
    * 获取更新
    * */
    @GET("AppMobileVersionAction.do?findAppMobileVersionList")
    Call<String> getVersion();
    /**
     * 获取用户注册时选择的站点
     *
     * @param rid
     * @return
     */
    @POST("stationAction.do?findCountyByUser")
    Call<String> getStationByUser(@Query("rid") String rid);

    /**
     * 农业物联网农业气象预报时间列表
     * @return
     */
    @POST("wrfWeatherAction.do?getDateOfData")
    Call<String> getBreedingFocastTime();
    /**获取农业物联网 专家会商 和 生态气象会商 的最新的两条
     * @param rid
     * @return
     */
    @POST("productController.do?findNewTopTow")
    Call<String> getNewestProduct2(@Query("rid") String rid);

    /**
     * 获取最新物联网
     * @param id
     * @return
     */
    @POST("productController.do?findNewestPdfProduct")
    Call<String> getNewestProduct(@Query("uid") String id);

    /**
     * 农业物联网农业气象预报 产品预报
     * @param value
     * @param time
     * @return
     */
    @POST("wrfWeatherAction.do?getOneTypeOfAllPointByTime")
    Call<String> getBreedingFocast(@Query("type") String value, @Query("timeStr") String time);

    /**
     * 最新农业慧眼图片
     * @param rid
     * @return
     */
    @POST("latticeforecastIndicatorController.do?getProductYuJingPicByTimeAndFarmId")
    Call<String> getNewestBreedingImg(@Query("id") String rid);

    /**
     * 农业慧眼图片
     * @param id
     * @param time
     * @return
     */
    @POST("productYuJingPicController.do?getAllByFarmId")
    Call<String> getBreedingImg(@Query("farmId") String id, @Query("dataTime") String time);
/*
    农业灾害上传获取当前灾害个数
    * */
    @POST("YuJingController.do?getYuJingInfoNumOfFileType")
    Call<String> getDisasterUploadCountByNum(@Query("num") String num);
/*
   农业灾害上传获取不同分类
   * */
    @POST("YuJingController.do?getYuJingInfoByPageAndFileType")
    Call<String> getDisasterUploadDateByType(@Query("num") String num, @Query("fileType") String mark,
                                             @Query("page") String page, @Query("rows") String rows);

}
