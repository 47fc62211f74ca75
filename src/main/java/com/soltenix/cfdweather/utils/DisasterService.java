package com.soltenix.cfdweather.utils;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit endpoints. Paths are relative to the base URL of the Retrofit instance, and a String
 * response needs a converter that handles plain text.
 */
public interface DisasterService {

    /**
     * With MultipartBody.Part, each part carries its own form name, so parameter names do not set
     * field names.
     */
    @Multipart
    @POST ("YuJingController.do?readInputStream")
    Call<String> UpLoadDisaster(@Part MultipartBody.Part userId, @Part MultipartBody.Part eprobeNo,
                         @Part MultipartBody.Part eprobeDescone);

    /**
     * Each list element becomes its own part, and an empty list adds none. Parts are sent in
     * parameter order.
     */
    @Multipart
    @POST ("supplyDemand.do?saveImgs")
    Call<String> UpLoadSupply(@Part List<MultipartBody.Part> eprobeNo,
                              @Part MultipartBody.Part supplyDemandId,
                              @Part MultipartBody.Part phone,
                              @Part MultipartBody.Part supplyDemandName,
                              @Part MultipartBody.Part supplyDemandAddress,
                              @Part MultipartBody.Part supplyDemandDesc,
                              @Part MultipartBody.Part supplyDemandResidue,
                              @Part MultipartBody.Part supplyDemandPrice,
                              @Part MultipartBody.Part modify_time_app,
                              @Part MultipartBody.Part sql);

    @Multipart
    @POST ("RegisterInfoController.do?updatePersonImg")
    Call<String> UpLoadPersonImg(@Part MultipartBody.Part userId, @Part MultipartBody.Part eprobeNo,
                                 @Part MultipartBody.Part eprobeDescone);

    /**
     * Unlike the others, this sends no list of file parts.
     */
    @Multipart
    @POST ("manor.do?uploadManorImg")
    Call<String> UpLoadPlantBeauty(@Part MultipartBody.Part user_id, @Part MultipartBody.Part phone,
                                 @Part MultipartBody.Part vegetable_id, @Part MultipartBody.Part description);


    @Multipart
    @POST ("questionController.do?saveImgs")
    Call<String> UpLoadQuestion(@Part List<MultipartBody.Part> eprobeNo,
                                    @Part MultipartBody.Part questionId,
                                    @Part MultipartBody.Part title,
                                    @Part MultipartBody.Part qcontent,
                                    @Part MultipartBody.Part userId);

    @Multipart
    @POST ("answerController.do?saveImgs")
    Call<String> UpLoadAnswer(@Part List<MultipartBody.Part> eprobeNo,
                              @Part MultipartBody.Part questionId,
                              @Part MultipartBody.Part answerId,
                              @Part MultipartBody.Part content,
                              @Part MultipartBody.Part userId);

}
