/*
 * Declares Retrofit calls for question-and-answer posts: paged lists of questions and answers,
 * answer counts, read marking and deletion. Every call is a POST with an empty body, and all of
 * its arguments go in the URL query.
 */
package com.soltenix.cfdweather.net;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PlantingCommunicationService {
    /*
        * 种植交流
        * */
    @POST("questionController.do?findQc")
    Call<String> getZhongZhiInfo(@Query("page") String page, @Query("rows") String rows);

    @POST("answerController.do?findAllForA")
    Call<String> questionHasAnswer(@Query("id") String id,@Query("page") String page, @Query("rows") String rows);

    @POST("questionController.do?updateReadAll")
    Call<String> changeQuestionAllRead(@Query("uid") String uid);

    /**
     * Marks a single item by uid plus nid, whereas changeQuestionAllRead sends uid alone.
     */
    @POST("questionController.do?updateRead")
    Call<String> changeQuestionState(@Query("uid") String uid,@Query("nid") String nid);

    @POST("questionController.do?delQuestionStateOne")
    Call<String> delQuestion(@Query("id") String id);

    @POST("answerController.do?delAnswerStateOne")
    Call<String> delAnswer(@Query("id") String id);

    @POST("answerController.do?findCountForA")
    Call<String> questionAnswerCount(@Query("id") String id);
}
