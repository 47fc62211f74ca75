/*
 * Sends user content to the server as multipart requests through DisasterService and reports each
 * outcome asynchronously by posting a ResultReturn on the default EventBus. Each method reads the
 * stored location values, builds a comma-separated defaultInfo string, wraps files and text fields
 * as MultipartBody.Part objects, builds a Retrofit instance over SharedPreferencesUtils.BASEPATH
 * and enqueues the call. The methods return nothing and return before the upload finishes, so a
 * caller learns the result only by subscribing to ResultReturn. The methods that compress images
 * first delete those compressed files once the call completes, whether it succeeded or failed.
 */
package com.soltenix.cfdweather.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class UpLoadUtils {
    /**
     * Shared client with 60-second connect, read and write timeouts, reused across calls. Only
     * UpLoadAnswer, UpLoadQuestion and UpLoadSupply pass it to Retrofit; the single-file uploads
     * use Retrofit's default client and its default timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
            .readTimeout(60, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(60, TimeUnit.SECONDS)//设置写入超时时间
            .build();

    /**
     * Uploads the single file at filename with the user ID and the defaultInfo string. The result
     * arrives later as a ResultReturn carrying "ok" or "no", never as a return value.
     */
    public static void UpLoadPersonImg(String filename,String ID,Context context){
        // District, longitude and latitude are read from the "Location_value" store by key on
        // every call, so the values sent are whatever was saved most recently.
        String  address= SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "district");
        String  date=Utils.getDay();
        String  jingDu=SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "longitude");
        String  weiDu=SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "latitude");
        try {
            // Six comma-separated fields in a fixed order: the fixed prefix, the day, district,
            // Utils.flag, longitude, latitude. With day "d", district "A", flag "F", longitude "x"
            // and latitude "y" this gives "信息反馈,d,A,F,x,y".
            String  defaultInfo="信息反馈,"+date+","+address+","+Utils.flag+","+jingDu+","+weiDu;
            MultipartBody.Part defaultInfoPart = MultipartBody.Part.createFormData("defaultInfo", defaultInfo);
            File file= new File(filename);
            // OkHttp reads a File body only while the request is being written, so a missing or
            // unreadable file surfaces in onFailure, not in the catch block below.
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
            MultipartBody.Part userID = MultipartBody.Part.createFormData("userId", ID);
            // A new Retrofit and service are built on each call. The "/" is appended because
            // Retrofit requires the base URL to end with a slash before relative endpoint paths
            // are resolved against it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(SharedPreferencesUtils.BASEPATH + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();

            final DisasterService disasterService = retrofit.create(DisasterService.class);
            Call<String> call= disasterService.UpLoadPersonImg(body,userID,defaultInfoPart);
            // enqueue runs the request on OkHttp's background threads, and on Android Retrofit
            // delivers these callbacks on the main thread, so subscribers receive the event from
            // the main thread.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only a body exactly equal to "ok" counts as success. A non-2xx response
                    // makes body() null, and any other text, including "ok" with surrounding
                    // whitespace, also becomes "no".
                    String  result="no";
                    String reply=response.body();
                    if (reply!=null&&reply.equals("ok")){
                        result="ok";
                    }
                    EventBus.getDefault().post(new ResultReturn(result));
                    // The response has already been delivered by this point, so cancelling here
                    // has no effect on the result that was posted.
                    call.cancel();
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    EventBus.getDefault().post(new ResultReturn("no"));
                    call.cancel();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same flow as UpLoadPersonImg, with an extra manorId form field passed to the service.
     */
    public static void UpLoadPlantBeauty(String filename,String ID,String manorId,Context context){
        String  address= SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "district");
        String  date=Utils.getDay();
        String  jingDu=SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "longitude");
        String  weiDu=SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "latitude");
        try {
            String  defaultInfo="信息反馈,"+date+","+address+","+Utils.flag+","+jingDu+","+weiDu;
            MultipartBody.Part defaultInfoPart = MultipartBody.Part.createFormData("defaultInfo", defaultInfo);
            File file= new File(filename);
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
            MultipartBody.Part userID = MultipartBody.Part.createFormData("userId", ID);
            MultipartBody.Part manor = MultipartBody.Part.createFormData("manorId", manorId);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(SharedPreferencesUtils.BASEPATH + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();

            final DisasterService disasterService = retrofit.create(DisasterService.class);
            Call<String> call= disasterService.UpLoadPlantBeauty(body,userID,manor,defaultInfoPart);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    String  result="no";
                    String reply=response.body();
                    if (reply!=null&&reply.equals("ok")){
                        result="ok";
                    }
                    EventBus.getDefault().post(new ResultReturn(result));
                    call.cancel();
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    EventBus.getDefault().post(new ResultReturn("no"));
                    call.cancel();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Compresses each image path in tu, uploads all of them under the repeated "files" part name
     * together with the answer fields, and posts the result. An empty tu sends the answer with no
     * file parts; a null tu throws at tu.length, which the catch block swallows without posting an
     * event.
     */
    public static void UpLoadAnswer(String[] tu, String answerInfo, String answerUserId, String questionId,Context context){
        String  address= SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "district");
        String  date=Utils.getDay();
        String  jingDu=SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "longitude");
        String  weiDu=SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "latitude");
        // Collects the compressed files so both callbacks can delete them once the call ends. It
        // is declared outside the try so the anonymous callback can capture it.
        List<File>fileList=new ArrayList<>();
        try {
            String  defaultInfo="信息反馈,"+date+","+address+","+Utils.flag+","+jingDu+","+weiDu;
            MultipartBody.Part defaultInfoPart = MultipartBody.Part.createFormData("defaultInfo", defaultInfo);

            List<MultipartBody.Part> bodys = new ArrayList<>();
            String imgChaiFen="";
            int len, imgNum = 0;
            for (int i = 0; i < tu.length; i++) {
                // Only the file that compressImage returns is uploaded and later deleted; the file
                // at the original path in tu is never touched here.
                File file=BimpTwo.compressImage(tu[i]);
                fileList.add(file);
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"),file);
                // Every image uses the same "files" part name, so the server receives them as one
                // repeated field, in the same order as tu.
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                bodys.add(body);
                FileInputStream in = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                while ((len = in.read(buffer)) != -1) {
                    imgNum+= len;
                }
                in.close();
                imgChaiFen+=imgNum+"'";
            }
            MultipartBody.Part answer = MultipartBody.Part.createFormData("answerInfo", answerInfo);
            MultipartBody.Part answerUser = MultipartBody.Part.createFormData("answerUserId", answerUserId);
            MultipartBody.Part question = MultipartBody.Part.createFormData("questionId", questionId);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(SharedPreferencesUtils.BASEPATH + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client)
                    .build();

            final DisasterService disasterService = retrofit.create(DisasterService.class);
            // Uses the shared client above, so large image sets get the 60-second write timeout
            // instead of the default.
            Call<String> call= disasterService.UpLoadAnswer(bodys,answer,answerUser,question,defaultInfoPart);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Deletion comes first so the compressed files are removed even if a
                    // subscriber to the posted event throws. The exists check skips files that are
                    // already gone.
                    for (File f : fileList) {
                        if (f.exists()){
                            f.delete();
                        }
                    }
                    String  result="no";
                    String reply=response.body();
                    if (reply!=null&&reply.equals("ok")){
                        result="ok";
                    }
                    EventBus.getDefault().post(new ResultReturn(result));
                    call.cancel();
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    for (File f : fileList) {
                        if (f.exists()){
                            f.delete();
                        }
                    }
                    EventBus.getDefault().post(new ResultReturn("no"));
                    call.cancel();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Compresses each path in tu and sends the images together with the question title, details,
     * addition and author ID. The callback handling differs from the other methods: success is not
     * reduced to "ok" or "no".
     */
    public static void UpLoadQuestion(String title, String info, String add, String userId, String[] tu,Context context){
        String  address= SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "district");
        String  date=Utils.getDay();
        String  jingDu=SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "longitude");
        String  weiDu=SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "latitude");
        List<File>fileList=new ArrayList<>();
        try {
            String  defaultInfo="信息反馈,"+date+","+address+","+Utils.flag+","+jingDu+","+weiDu;
            MultipartBody.Part defaultInfoPart = MultipartBody.Part.createFormData("defaultInfo", defaultInfo);
            List<MultipartBody.Part> bodys = new ArrayList<>();
            String imgChaiFen="";
            int len, imgNum = 0;
            for (int i = 0; i < tu.length; i++) {
                File file=BimpTwo.compressImage(tu[i]);
                fileList.add(file);
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"),file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                bodys.add(body);
                FileInputStream in = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                while ((len = in.read(buffer)) != -1) {
                    imgNum+= len;
                }
                in.close();
                imgChaiFen+=imgNum+"'";
            }
            MultipartBody.Part titles = MultipartBody.Part.createFormData("questionTitle", title);
            MultipartBody.Part infos = MultipartBody.Part.createFormData("questionInfo", info);
            MultipartBody.Part adds = MultipartBody.Part.createFormData("questionAdd", add);
            MultipartBody.Part imgChaiFens = MultipartBody.Part.createFormData("imgChaiFen", imgChaiFen);
            MultipartBody.Part userIds = MultipartBody.Part.createFormData("questionAuthorid", userId);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(SharedPreferencesUtils.BASEPATH + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client)
                    .build();

            final DisasterService disasterService = retrofit.create(DisasterService.class);
            // The service receives the files, title, addition, author ID and details, in that
            // argument order.
            Call<String> call= disasterService.UpLoadQuestion(bodys,titles,adds,userIds,infos);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    for (File f : fileList) {
                        if (f.exists()){
                            f.delete();
                        }
                    }
                    String reply=response.body();
                    // The trimmed server reply is posted as is, so subscribers see the server's
                    // own text rather than a fixed "ok". For example, a body of " ok\n" is posted
                    // as "ok", while a null body (any non-2xx response) becomes "no".
                    String  result= reply!=null ? reply.trim() : "no";

                    EventBus.getDefault().post(new ResultReturn(result));
                    call.cancel();
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    for (File f : fileList) {
                        if (f.exists()){
                            f.delete();
                        }
                    }
                    // Only this method logs the failure cause before posting "no"; the other
                    // methods drop the Throwable.
                    Log.e("UpLoadUtils", t.toString());
                    EventBus.getDefault().post(new ResultReturn("no"));
                    call.cancel();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Compresses each path in tushi and sends the images with the listing fields: title,
     * transaction type, product type, content, price, contact, phone number, address and ID. The
     * result is reduced to "ok" or "no" exactly as in UpLoadAnswer.
     */
    public static void UpLoadSupply(String title, String transactionType, String productType, String content, String[] tushi, String price, String contact,
                                    String phoneNumber, String addrs,String ID, Context context){
        String  address= SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "district");
        String  date=Utils.getDay();
        String  jingDu=SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "longitude");
        String  weiDu=SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "latitude");
        List<File>fileList=new ArrayList<>();
        try {
            String  defaultInfo="信息反馈,"+date+","+address+","+Utils.flag+","+jingDu+","+weiDu;
            MultipartBody.Part defaultInfoPart = MultipartBody.Part.createFormData("defaultInfo", defaultInfo);
            List<MultipartBody.Part> bodys = new ArrayList<>();
            String imgChaiFen="";
            int len, imgNum = 0;
            for (int i = 0; i < tushi.length; i++) {
                File file=BimpTwo.compressImage(tushi[i]);
                fileList.add(file);
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"),file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                bodys.add(body);
                FileInputStream in = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                while ((len = in.read(buffer)) != -1) {
                    imgNum+= len;
                }
                in.close();
                imgChaiFen+=imgNum+"'";
            }
            MultipartBody.Part titles = MultipartBody.Part.createFormData("title", title);
            MultipartBody.Part transactionTypes = MultipartBody.Part.createFormData("transactionType", transactionType);
            MultipartBody.Part productTypes = MultipartBody.Part.createFormData("productType", productType);
            MultipartBody.Part imgChaiFens = MultipartBody.Part.createFormData("imgChaiFen", imgChaiFen);
            MultipartBody.Part contents = MultipartBody.Part.createFormData("content", content);
            MultipartBody.Part prices = MultipartBody.Part.createFormData("price", price);
            MultipartBody.Part contacts = MultipartBody.Part.createFormData("contact", contact);
            MultipartBody.Part phoneNumbers = MultipartBody.Part.createFormData("phoneNumber", phoneNumber);
            MultipartBody.Part addr = MultipartBody.Part.createFormData("addrs", addrs);
            MultipartBody.Part IDs = MultipartBody.Part.createFormData("ID", ID);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(SharedPreferencesUtils.BASEPATH + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client)
                    .build();

            final DisasterService disasterService = retrofit.create(DisasterService.class);
            // The argument order here differs from the parameter order: transactionTypes comes
            // before titles, and contents comes near the end. It must match the order declared in
            // DisasterService.UpLoadSupply, so reordering either side sends values under the wrong
            // parts.
            Call<String> call= disasterService.UpLoadSupply(bodys,transactionTypes,titles,productTypes,prices,contacts,phoneNumbers,addr,contents,IDs);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    for (File f : fileList) {
                        if (f.exists()){
                            f.delete();
                        }
                    }
                    String  result="no";
                    String reply=response.body();
                    if (reply!=null&&reply.equals("ok")){
                        result="ok";
                    }
                    EventBus.getDefault().post(new ResultReturn(result));
                    call.cancel();
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    for (File f : fileList) {
                        if (f.exists()){
                            f.delete();
                        }
                    }
                    EventBus.getDefault().post(new ResultReturn("no"));
                    call.cancel();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Unlike the other methods, it takes the address and coordinates as arguments instead of
     * reading them from stored preferences, and it needs no Context. Its defaultInfo also carries
     * a seventh field, id.
     */
    public static void UpLoadDisaster(String filename,String type,String phoneno,String id,String address,String jingdu,String weidu){
        String  date=Utils.getDay();
        // The label defaults to the audio warning; type "image" selects the picture label and
        // "video" the video label. Any other value, including null, keeps the audio label, and
        // because equals is called on the constant a null type does not throw.
        String  flag="音频预警";
        if ("image".equals(type)){
            flag="图片预警";
        }
        if ("video".equals(type)){
            flag="视频预警";
        }
        try {
            // With day "d", address "A", type "video", coordinates "x" and "y" and id "7", this
            // becomes "信息反馈,d,A,视频预警,x,y,7".
            String  defaultInfo="信息反馈,"+date+","+address+","+flag+","+jingdu+","+weidu+","+id;
            MultipartBody.Part defaultInfoPart = MultipartBody.Part.createFormData("defaultInfo", defaultInfo);
            File file= new File(filename);
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
            // The phone number is sent as its own "phoneNum" part and is not part of the
            // defaultInfo string.
            MultipartBody.Part phoneNumPart = MultipartBody.Part.createFormData("phoneNum", phoneno);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(SharedPreferencesUtils.BASEPATH + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();

            final DisasterService disasterService = retrofit.create(DisasterService.class);
            // Uses Retrofit's default client, so a large video upload is bound by the default
            // timeouts rather than the 60-second ones of the shared client.
            Call<String> call= disasterService.UpLoadDisaster(body,phoneNumPart,defaultInfoPart);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    String  result="no";
                    String reply=response.body();
                    if (reply!=null&&reply.equals("ok")){
                        result="ok";
                    }
                    EventBus.getDefault().post(new ResultReturn(result));
                    call.cancel();
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    EventBus.getDefault().post(new ResultReturn("no"));
                    call.cancel();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
