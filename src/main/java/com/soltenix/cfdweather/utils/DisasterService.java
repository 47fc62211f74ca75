/*
 * Declares the Retrofit multipart POST uploads that send images and form fields to server
 * endpoints resolved against the Retrofit base URL. Callers build each MultipartBody.Part, file or
 * text, with its own form name, because @Part on a MultipartBody.Part takes no name. Each method
 * returns an unexecuted Call whose response body is read as a String, and the caller must execute
 * or enqueue it.
 */
package com.soltenix.cfdweather.utils;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface DisasterService {

    /**
     * Sends one file with a phone number and default info to the warning endpoint.
     */
    @Multipart
    @POST ("YuJingController.do?readInputStream")
    Call<String> UpLoadDisaster(@Part MultipartBody.Part files, @Part MultipartBody.Part phoneNum,
                         @Part MultipartBody.Part defaultInfo);

    /**
     * Each part in the files list is sent separately, and an empty list sends no file parts but
     * still posts the nine text fields.
     */
    @Multipart
    @POST ("supplyDemand.do?saveImgs")
    Call<String> UpLoadSupply(@Part List<MultipartBody.Part> files,
                              @Part MultipartBody.Part transactionType,
                              @Part MultipartBody.Part title,
                              @Part MultipartBody.Part productType,
                              @Part MultipartBody.Part price,
                              @Part MultipartBody.Part contact,
                              @Part MultipartBody.Part phoneNumber,
                              @Part MultipartBody.Part addrs,
                              @Part MultipartBody.Part content,
                              @Part MultipartBody.Part ID);

    /**
     * Uploads one profile image tied to a user id.
     */
    @Multipart
    @POST ("RegisterInfoController.do?updatePersonImg")
    Call<String> UpLoadPersonImg(@Part MultipartBody.Part files, @Part MultipartBody.Part userId,
                                 @Part MultipartBody.Part defaultInfo);

    /**
     * Uploads one image tied to both a user id and a manor id.
     */
    @Multipart
    @POST ("manor.do?uploadManorImg")
    Call<String> UpLoadPlantBeauty(@Part MultipartBody.Part files, @Part MultipartBody.Part userId,
                                 @Part MultipartBody.Part manorId, @Part MultipartBody.Part defaultInfo);


    /**
     * Posts a question with any number of images plus its title, address, author id and text.
     */
    @Multipart
    @POST ("questionController.do?saveImgs")
    Call<String> UpLoadQuestion(@Part List<MultipartBody.Part> files,
                                    @Part MultipartBody.Part questionTitle,
                                    @Part MultipartBody.Part questionAdd,
                                    @Part MultipartBody.Part questionAuthorid,
                                    @Part MultipartBody.Part questionInfo);

    /**
     * Posts an answer with images, linked to its question by questionId.
     */
    @Multipart
    @POST ("answerController.do?saveImgs")
    Call<String> UpLoadAnswer(@Part List<MultipartBody.Part> files,
                              @Part MultipartBody.Part answerInfo,
                              @Part MultipartBody.Part answerUserId,
                              @Part MultipartBody.Part questionId,
                              @Part MultipartBody.Part defaultInfo);

}
