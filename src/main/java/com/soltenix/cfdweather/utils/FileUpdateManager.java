/*
 * Sends user content to the server over HTTP and reports whether the server answered "ok". The
 * multi-picture methods read each picture once to record running byte offsets, then copy all
 * pictures into one temporary file beside the first picture. They post that file with the text
 * fields carried as request headers, then delete it. Most of them retry with a plain form POST
 * without pictures to a fixed BASEPATH endpoint when anything throws. Single-file methods post one
 * file with headers, and text-only methods post a form. Every request runs through execute(), so
 * each method blocks its calling thread until the reply arrives.
 */
package com.soltenix.cfdweather.utils;

import android.content.Context;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no instance state, so calls share nothing. Each call builds its
 * own headers map, and on the form paths its own OkHttpClient.
 */
public class FileUpdateManager {
    private static final String CHARSET = "UTF-8";


    /**
     * 上传回答及图片，失败时改为提交无图回答
     *
     * @param post_url
     * @param answerInfo
     * @param answerUserId
     * @param questionId
     * @param tu
     * @param context
     * @return
     */
    public static String upLoadAnswer(String post_url, String answerInfo, String answerUserId, String questionId, String[] tu, Context context) {
        // Every text field rides in this map as a request header next to the combined picture
        // file. Values that may hold non-ASCII text are URL-encoded first so they fit in a header.
        Map<String, String> headers = new HashMap<String, String>();
        String result = null;
        try {
            // An empty tu array makes chuantu[0] below throw. Control then lands in the catch
            // block, which submits the answer without pictures.
            File[] chuantu = new File[tu.length];
            for (int i = 0; i < tu.length; i++) {
                File file = new File(tu[i]);
                chuantu[i] = file;
            }
            headers.put("Content-Type", "textml");
            headers.put("Cache-Control", "no-cache");

            //添加图片个数
            headers.put("imgLength", chuantu.length + "");
            //添加每张图片的名字
            String imgChaiFen="";
            // imgNum is never reset, so after each picture it holds the total bytes read so far.
            // That total plus an apostrophe is appended to imgChaiFen. Example: pictures of 100
            // and 250 bytes give "100'350'", the end offset of each picture inside the combined
            // file.
            int imgNum = 0;
            for (int i = 0; i < tu.length; i++) {
                // Each picture is named by its index plus its own extension, so a.jpg at index 0
                // becomes "0.jpg". A name without a dot makes substring(-1) throw, which triggers
                // the text-only fallback.
                headers.put("fileName" + i, i + "" + chuantu[i].getName().substring(chuantu[i].getName().lastIndexOf(".")));
                FileInputStream fs1 = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int count = 0;
                //                 循环读取
                while ((count = fs1.read(buffer)) != -1) {

                    imgNum += count;
                }
                fs1.close();
                imgChaiFen=imgChaiFen+imgNum+"\'";


            }

//先写头部信息
            headers.put("imgChaiFen", imgChaiFen);
            // Only the answer text is URL-encoded. The user and question IDs are sent as given.
            headers.put("answerInfo", URLEncoder.encode(answerInfo));
            headers.put("answerUserId", answerUserId);
            headers.put("questionId", questionId);


            // The combined file takes the first picture's absolute path minus its extension, so
            // /sdcard/p/a.jpg gives /sdcard/p/a in the same folder. A path whose last dot is
            // missing makes substring throw and leads to the fallback.
            File upFile = new File(chuantu[0].getAbsolutePath().substring(0, chuantu[0].getAbsolutePath().lastIndexOf(".")));
            FileOutputStream newResultFile = new FileOutputStream(upFile);
            // Pictures are appended in the same order used for the offsets above. Each number in
            // imgChaiFen therefore marks where that picture ends in upFile.
            for (int i = 0; i < tu.length; i++) {
                FileInputStream fs2 = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int count = 0;
                //                 循环读取
                while ((count = fs2.read(buffer)) != -1) {
                    newResultFile.write(buffer, 0, count);
                }
                fs2.close();
            }
            //再写内文
            newResultFile.flush();
            // The stream is closed before posting so that every byte is on disk when postFile
            // reads upFile.
            newResultFile.close();
//            最后把所有的都写入到一个新的文件中


            result = OkHttpUtils.postFile()
                    .url(post_url)
                    .file(upFile)
                    .headers(headers)
                    .build()
                    .execute()
                    .body()
                    .string();
            // Runs only after the response body has been read. The body is then returned as the
            // server sent it, so any reply other than "ok" reaches the caller unchanged.
            upFile.delete();
            if (result.equals("ok")) {
                result = "ok";
            }
        } catch (Exception e) {
            // Any exception in the picture path lands here: a missing file, a missing extension or
            // a network error. The call is retried with the text fields only as a URL-encoded
            // form. The raw answer text is passed, because the form body escapes it itself.
            OkHttpClient mOkHttpClient = new OkHttpClient();
            RequestBody formBody = new FormEncodingBuilder()
                    .add("Content-Type", "textml")
                    .add("Cache-Control", "no-cache")
                    .add("answerInfo", answerInfo)
                    .add("answerUserId", answerUserId)
                    .add("questionId", questionId)
                    .build();
            Request request = new Request.Builder()
                    .url(SharedPreferencesUtils.BASEPATH + "/answerController.do?saveNoImgs")
                    .post(formBody)
                    .build();
            try {
                // Only a reply of exactly "ok" returns "ok". A different reply or an IOException
                // both fall through to "kong".
                String string = mOkHttpClient.newCall(request).execute().body().string();
                if (string.equals("ok")) {
                    result = "ok";
                    return result;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            result = "kong";
        }
        return result;
    }


    /**
     * 定损申请。
     *
     * @param post_url
     * @param tu
     * @param context
     * @return
     */
    public static String DingsunShengqing(String post_url, String[] tu, String disasterDetail, String disasterAdd, String authorid, String insureId, String mold, String disasterTime, String photoTime, String userAdd, String lng, String lat, Context context) {
        // Follows the same steps as upLoadAnswer: an offsets header, a combined file, header
        // fields, then a post. The text-only fallback goes to the setLossController endpoint.
        Map<String, String> headers = new HashMap<String, String>();
        String result = null;
        try {
            File[] chuantu = new File[tu.length];
            for (int i = 0; i < tu.length; i++) {
                File file = new File(tu[i]);
                chuantu[i] = file;
            }
            headers.put("Content-Type", "textml");
            headers.put("Cache-Control", "no-cache");

            //添加图片个数
            headers.put("imgLength", chuantu.length + "");
            //添加每张图片的名字
            String imgChaiFen="";
            int imgNum = 0;
            for (int i = 0; i < tu.length; i++) {
                // Unlike the other picture methods, each picture keeps its original file name
                // under fileName0, fileName1 and so on. No dot is needed here, but the
                // combined-file path below still needs one.
                headers.put("fileName" + i, chuantu[i].getName());
                FileInputStream fs1 = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int count = 0;
                //                 循环读取
                while ((count = fs1.read(buffer)) != -1) {

                    imgNum += count;
                }
                fs1.close();
                // Appends the running byte total, so the last number equals the size of the
                // combined file.
                imgChaiFen=imgChaiFen+imgNum+"\'";


            }

//先写头部信息
            headers.put("imgChaiFen", imgChaiFen);
            // Only the free-text fields are URL-encoded: the detail, the disaster address, mold
            // and the user address. IDs, times and coordinates are sent as given.
            headers.put("disasterDetail", URLEncoder.encode(disasterDetail));
            headers.put("disasterAdd", URLEncoder.encode(disasterAdd));
            headers.put("authorid", authorid);
            headers.put("insureId", insureId);
            headers.put("mold", URLEncoder.encode(mold));
            headers.put("disasterTime", disasterTime);
            headers.put("photoTime", photoTime);
            headers.put("userAdd", URLEncoder.encode(userAdd));
            headers.put("lng", lng);
            headers.put("lat", lat);

            // Same path rule as upLoadAnswer: the first picture's path with its extension cut off
            // names the temporary file.
            File upFile = new File(chuantu[0].getAbsolutePath().substring(0, chuantu[0].getAbsolutePath().lastIndexOf(".")));
            FileOutputStream newResultFile = new FileOutputStream(upFile);
            for (int i = 0; i < tu.length; i++) {
                FileInputStream fs2 = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int count = 0;
                //                 循环读取
                while ((count = fs2.read(buffer)) != -1) {
                    newResultFile.write(buffer, 0, count);
                }
                fs2.close();
            }

            //再写内文
            newResultFile.flush();
            newResultFile.close();
//            最后把所有的都写入到一个新的文件中


            result = OkHttpUtils.postFile()
                    .url(post_url)
                    .file(upFile)
                    .headers(headers)
                    .build()
                    .execute()
                    .body()
                    .string();
            // The temporary file is removed once the reply is read, and the raw reply is returned.
            upFile.delete();
            if (result.equals("ok")) {
                result = "ok";
            }
        } catch (Exception e) {
            // Fallback for any exception above. It posts all the loss fields as a form without
            // pictures to setLossController saveNoImgs.
            OkHttpClient mOkHttpClient = new OkHttpClient();
            RequestBody formBody = new FormEncodingBuilder()
                    .add("Content-Type", "textml")
                    .add("Cache-Control", "no-cache")
                    .add("disasterDetail", disasterDetail)
                    .add("disasterAdd", disasterAdd)
                    .add("authorid", authorid)
                    .add("insureId", insureId)
                    .add("mold", mold)
                    .add("disasterTime", disasterTime)
                    .add("photoTime", photoTime)
                    .add("userAdd", userAdd)
                    .add("lng", lng)
                    .add("lat", lat)
                    .build();


            Request request = new Request.Builder()
                    .url(SharedPreferencesUtils.BASEPATH + "/setLossController.do?saveNoImgs")
                    .post(formBody)
                    .build();
            try {
                // Success again means a body of exactly "ok". Everything else, including an
                // IOException, ends as "kong".
                String string = mOkHttpClient.newCall(request).execute().body().string();
                if (string.equals("ok")) {
                    result = "ok";
                    return result;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            result = "kong";
        }
        return result;
    }

    /**
     * 上传问题及图片，失败时改为提交无图问题
     *
     * @param post_url
     * @param title
     * @param info
     * @param add
     * @param userId
     * @param tu
     * @param context
     * @param type
     * @return
     */
    public static String upLoadQuestion(String post_url, String title, String info, String add, String userId, String[] tu, Context context, String type) {
        // Prints the target URL and the main question fields to standard output before any work.
        System.out.println("服务器路径:" + post_url + "标题:" + title + "地址:" + add + "内容:" + info + "用户id:" + userId);
        Map<String, String> headers = new HashMap<String, String>();
        String result = null;
        try {
            File[] chuantu = new File[tu.length];
            for (int i = 0; i < tu.length; i++) {
                File file = new File(tu[i]);
                chuantu[i] = file;
            }
            headers.put("Content-Type", "textml");
            headers.put("Cache-Control", "no-cache");

            //添加图片个数
            headers.put("imgLength", chuantu.length + "");
            //添加每张图片的名字
            String imgChaiFen="";
            int imgNum = 0;


            // Each header value is the current time in milliseconds followed by the original
            // extension, so a time of 123 and photo.png give "123.png". A name without a dot
            // throws here and the question is sent without pictures.
            for (int i = 0; i < tu.length; i++) {
                String filename = chuantu[i].getName();
                int index = filename.lastIndexOf(".");
                filename = filename.substring(index);
                filename = new Date().getTime() + filename;
                headers.put("fileName" + i, filename);

                FileInputStream fs3 = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int count = 0;
                //                 循环读取
                while ((count = fs3.read(buffer)) != -1) {

                    imgNum += count;
                }
                fs3.close();
                // The running byte total keeps growing across pictures, giving end offsets inside
                // the combined file.
                imgChaiFen=imgChaiFen+imgNum+"\'";


            }


            // The combined file is named after the first picture's path without its extension and
            // sits in the same folder.
            File upFile = new File(chuantu[0].getAbsolutePath().substring(0, chuantu[0].getAbsolutePath().lastIndexOf(".")));
            FileOutputStream eachFileOutput = new FileOutputStream(upFile);
            // Copies the pictures in the same order as the offset loop, so the offsets line up
            // with the bytes in upFile.
            for (int i = 0; i < tu.length; i++) {
                FileInputStream fs2 = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int count = 0;
                //                 循环读取
                while ((count = fs2.read(buffer)) != -1) {

                    eachFileOutput.write(buffer, 0, count);
                }

                fs2.close();

            }
            //再写内文

            eachFileOutput.flush();
            eachFileOutput.close();
//            最后把所有的都写入到一个新的文件中
            headers.put("imgChaiFen", imgChaiFen);
            // The headers are filled after the combined file is written; that works because
            // nothing reads them before the post. Title, address, info and type are URL-encoded;
            // the author id is not.
            headers.put("questionTitle", URLEncoder.encode(title));
            headers.put("questionAdd", URLEncoder.encode(add));
            headers.put("questionAuthorid", userId);
            headers.put("questionInfo", URLEncoder.encode(info));

            headers.put("questionType", URLEncoder.encode(type));


            result = OkHttpUtils.postFile()
                    .url(post_url)
                    .file(upFile)
                    .headers(headers)
                    .build()
                    .execute()
                    .body()
                    .string();
            // The combined file is deleted after the reply is read, and the server body is
            // returned as is.
            upFile.delete();
            if (result.equals("ok")) {
                result = "ok";
            }
        } catch (Exception e) {
            // Any exception above leads here. The question fields go raw in a form to
            // questionController saveNoImgs, and the result is "ok" or "kong".
            OkHttpClient mOkHttpClient = new OkHttpClient();
            RequestBody formBody = new FormEncodingBuilder()
                    .add("Content-Type", "textml")
                    .add("Cache-Control", "no-cache")
                    .add("questionTitle", title)
                    .add("questionAdd", add)
                    .add("questionAuthorid", userId)
                    .add("questionInfo", info)
                    .add("questionType", type)
                    .build();


            Request request = new Request.Builder()
                    .url(SharedPreferencesUtils.BASEPATH + "/questionController.do?saveNoImgs")
                    .post(formBody)
                    .build();
            try {
                String string = mOkHttpClient.newCall(request).execute().body().string();
                if (string.equals("ok")) {
                    result = "ok";
                    return result;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            result = "kong";
        }
        return result;
    }

    /**
     * 用于异常天气预警上传文件
     *
     * @param post_url
     * @param filename
     * @param type
     * @param phoneno
     * @param context
     * @return
     */
    public static String SendFile(String post_url, String filename, String type, String phoneno, Context context) {
        // The district, longitude and latitude come from the Location_value preferences store, and
        // the date comes from Utils.getDay().
        String address = SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "district");//区
        String date = Utils.getDay();
        String jingDu = SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "longitude");//经度
        String weiDu = SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "latitude");//纬度
        // flag keeps the audio label unless type is exactly "image" or "video". Any other type,
        // including null, stays audio.
        String flag = "音频预警";
        if ("image".equals(type)) {
            flag = "图片预警";
        }
        if ("video".equals(type)) {
            flag = "视频预警";
        }
        String result = null;

        File file = new File(filename);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "text/html");
        headers.put("Cache-Control", "no-cache");
        // Only one file is sent, under its own name; no combined file or offsets header is built
        // here.
        headers.put("fileName", file.getName());
        headers.put("Charsert", "UTF-8");
        // defaultInfo joins a fixed label, the date, the district, flag, the longitude, the
        // latitude and the phone number, each piece URL-encoded so the header stays ASCII.
        headers.put("defaultInfo", URLEncoder.encode("信息反馈,") + URLEncoder.encode(date) + "," + URLEncoder.encode(address) + URLEncoder.encode("," + flag + ",") + URLEncoder.encode(jingDu) + "," + URLEncoder.encode(weiDu) + "," + URLEncoder.encode(phoneno));

        headers.put("phoneNum", URLEncoder.encode(phoneno));
        // result stays null unless the body is exactly "ok". An IOException is printed and also
        // leaves null.
        try {
            Response response = OkHttpUtils.postFile()
                    .url(post_url)
                    .file(file)
                    .headers(headers)
                    .build()
                    .execute();
            String ret = response.body().string();
            if (ret.equals("ok")) {
                result = "ok";

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Posts one avatar file to RegisterInfoController updatePersonImg under BASEPATH, with the
     * file name and user id as headers. It returns "ok" for an exact "ok" reply and null for any
     * other reply or an IOException.
     */
    public static String me_updateHead(String filename, String userId, Context context) {

        String result = null;

        File file = new File(filename);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "text/html");
        headers.put("Cache-Control", "no-cache");
        headers.put("fileName", file.getName());
        headers.put("userId", userId);

        try {
            Response response = OkHttpUtils.postFile()
                    .url(SharedPreferencesUtils.BASEPATH + "/RegisterInfoController.do?updatePersonImg")
                    .file(file)
                    .headers(headers)
                    .build()
                    .execute();
            String ret = response.body().string();
            if (ret.equals("ok")) {
                result = "ok";

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Posts one file to post_url with userId, manorId and URL-encoded content as headers. Its
     * result follows the same "ok" or null rule as me_updateHead.
     */
    public static String updateGuoYuan(String post_url, String filename, String userId, String manorId, String content, Context context) {
        String result = null;

        File file = new File(filename);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "text/html");
        headers.put("Cache-Control", "no-cache");
        headers.put("fileName", file.getName());
        headers.put("userId", userId);
        headers.put("manorId", manorId);
        // Only content is URL-encoded; the two IDs are sent as given.
        headers.put("content", URLEncoder.encode(content));


        try {
            Response response = OkHttpUtils.postFile()
                    .url(post_url)
                    .file(file)
                    .headers(headers)
                    .build()
                    .execute();
            String ret = response.body().string();
            if (ret.equals("ok")) {
                result = "ok";

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 供需文字上传
     *
     * @param post_url
     * @param title
     * @param transactionType
     * @param productType
     * @param content
     * @param price
     * @param contact
     * @param phoneNumber
     * @param addrs
     * @param ID
     * @param context
     * @return
     */
    public static String upLoadWenZi(String post_url, String title, String transactionType, String productType, String content, String price, String contact, String phoneNumber, String addrs, String ID, Context context) {
        // Text-only form POST with no pictures or headers map. Values go in raw because the form
        // body escapes them, and the result is "ok" for an exact "ok" reply, otherwise null.
        String result = null;
        try {
            OkHttpClient mOkHttpClient = new OkHttpClient();

            RequestBody formBody = new FormEncodingBuilder()

                    .add("Content-Type", "textml")
                    .add("Cache-Control", "no-cache")
                    .add("title", title)
                    .add("transactionType", transactionType)
                    .add("productType", productType)
                    .add("price", price)

                    .add("contact", contact)
                    .add("phoneNumber", phoneNumber)
                    .add("addrs", addrs)
                    .add("content", content)
                    .add("ID", ID)


                    .build();
            Request request = new Request.Builder()
                    .url(post_url)
                    .post(formBody)
                    .build();
            // Blocks until the server replies. An IOException is printed and leaves result null.
            Response response = mOkHttpClient.newCall(request).execute();
            String string = response.body().string();
            if (string.equals("ok")) {
                result = "ok";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 供需图文
     *
     * @param post_url
     * @param tushi
     * @param context
     * @return
     */
    public static String supplyDemandImage(String post_url, String title, String transactionType, String productType, String content, String[] tushi, String price, String contact, String phoneNumber, String addrs, String ID, Context context) {
        // Picture version of upLoadWenZi. It builds the combined file like upLoadQuestion but has
        // no text-only retry, so any failure simply yields "kong".
        Map<String, String> headers = new HashMap<String, String>();
        String result = null;
        try {

            File[] chuantu = new File[tushi.length];
            for (int i = 0; i < tushi.length; i++) {
                File file = new File(tushi[i]);
                chuantu[i] = file;
            }
            headers.put("Content-Type", "textml");
            headers.put("Cache-Control", "no-cache");

            //添加图片个数
            headers.put("imgLength", chuantu.length + "");
            //添加每张图片的名字
            String imgChaiFen="";
            int imgNum = 0;


            // The names are the current time in milliseconds plus each picture's extension. A name
            // without a dot throws and ends the call with "kong".
            for (int i = 0; i < tushi.length; i++) {
                String filename = chuantu[i].getName();
                int index = filename.lastIndexOf(".");
                filename = filename.substring(index);

                filename = new Date().getTime() + filename;
                headers.put("fileName" + i, filename);

                FileInputStream fs3 = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int count = 0;
                //                 循环读取
                while ((count = fs3.read(buffer)) != -1) {

                    imgNum += count;
                }
                fs3.close();
                // Appends the running byte total, so the numbers are end offsets of each picture
                // in the combined file.
                imgChaiFen=imgChaiFen+imgNum+"\'";


            }

            // The temporary file is the first picture's path without its extension. An empty tushi
            // array makes this line throw.
            File upFile = new File(chuantu[0].getAbsolutePath().substring(0, chuantu[0].getAbsolutePath().lastIndexOf(".")));
            FileOutputStream eachFileOutput = new FileOutputStream(upFile);
            for (int i = 0; i < tushi.length; i++) {
                FileInputStream fs2 = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int count = 0;
                //                 循环读取
                while ((count = fs2.read(buffer)) != -1) {

                    eachFileOutput.write(buffer, 0, count);
                }
                fs2.close();

            }

            //再写内文
            eachFileOutput.flush();
            eachFileOutput.close();
//            最后把所有的都写入到一个新的文件中

            headers.put("imgChaiFen", imgChaiFen);
            // All text fields are URL-encoded except phoneNumber and ID.
            headers.put("title", URLEncoder.encode(title));
            headers.put("transactionType", URLEncoder.encode(transactionType));
            headers.put("productType", URLEncoder.encode(productType));
            headers.put("price", URLEncoder.encode(price));
            headers.put("contact", URLEncoder.encode(contact));
            headers.put("phoneNumber", phoneNumber);
            headers.put("addrs", URLEncoder.encode(addrs));
            headers.put("content", URLEncoder.encode(content));
            headers.put("ID", ID);

            Response response = OkHttpUtils.postFile()
                    .url(post_url)
                    .file(upFile)
                    .headers(headers)
                    .build()
                    .execute();


            // The raw server body becomes the result. The temporary file is deleted only after
            // that body has been read.
            result = response.body().string();
            upFile.delete();
            if (result.equals("ok")) {
                result = "ok";
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception, including a missing file or a network error, returns "kong" without
            // retrying.
            result = "kong";
        }
        return result;

    }


    /**
     * 气象证明
     *
     * @param post_url
     * @param proveDetail
     * @param proveTime
     * @param city
     * @param county
     * @param authorid
     * @param trueName
     * @param idNum
     * @param proTitle
     * @param context
     * @return
     */
    public static String QiXiangZhengMing(String post_url, String proveDetail, String proveTime, String city, String county, String authorid, String trueName, String idNum, String proTitle, Context context) {

        // Text-only form POST of the proof request fields. It returns the server body as is, or
        // "kong" when anything throws.
        String result = null;
        try {
            OkHttpClient mOkHttpClient = new OkHttpClient();

            RequestBody formBody = new FormEncodingBuilder()

                    .add("Content-Type", "textml")
                    .add("Cache-Control", "no-cache")
                    .add("proveDetail", proveDetail)
                    .add("proveTime", proveTime)
                    .add("city", city)
                    .add("county", county)
                    .add("authorid", authorid)
                    .add("trueName", trueName)
                    .add("idNum", idNum)
                    .add("proTitle", proTitle)

                    .build();
            Request request = new Request.Builder()
                    .url(post_url)
                    .post(formBody)
                    .build();
            Response response = mOkHttpClient.newCall(request).execute();
            // The body is kept whatever it says, so callers compare it with "ok" themselves.
            result = response.body().string();
            if (result.equals("ok")) {
                result = "ok";
            }
        } catch (Exception e) {
            e.printStackTrace();

            result = "kong";
        }

        return result;
    }

    /**
     * 上传农事详情及图片，失败时改为提交无图内容
     *
     * @param post_url
     * @param detailInfo
     * @param detailUserId
     * @param tu
     * @param context
     * @return
     */
    public static String upLoadFarmingDetail(String post_url, String detailInfo, String detailUserId, String[] tu, Context context) {
        // Same steps as upLoadQuestion with the farming detail fields. The text-only fallback goes
        // to FarmingDetailController saveNoImgs.
        Map<String, String> headers = new HashMap<String, String>();
        String result = null;
        try {
            File[] chuantu = new File[tu.length];
            for (int i = 0; i < tu.length; i++) {
                File file = new File(tu[i]);
                chuantu[i] = file;
            }
            headers.put("Content-Type", "textml");
            headers.put("Cache-Control", "no-cache");

            //添加图片个数
            headers.put("imgLength", chuantu.length + "");
            //添加每张图片的名字
            String imgChaiFen="";
            int imgNum = 0;
            // Header values are the current time in milliseconds plus each picture's extension. A
            // name without a dot throws and switches to the text-only post.
            for (int i = 0; i < tu.length; i++) {
                String filename = chuantu[i].getName();
                int index = filename.lastIndexOf(".");
                filename = filename.substring(index);

                filename = new Date().getTime() + filename;
                headers.put("fileName" + i, filename);

                FileInputStream fs3 = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int count = 0;
                //                 循环读取
                while ((count = fs3.read(buffer)) != -1) {

                    imgNum += count;
                }
                fs3.close();
                // Running totals give end offsets: pictures of 10 and 20 bytes produce "10'30'".
                imgChaiFen=imgChaiFen+imgNum+"\'";


            }

            // The temporary combined file sits next to the first picture, named by its path
            // without the extension.
            File upFile = new File(chuantu[0].getAbsolutePath().substring(0, chuantu[0].getAbsolutePath().lastIndexOf(".")));
            FileOutputStream eachFileOutput = new FileOutputStream(upFile);
            for (int i = 0; i < tu.length; i++) {
                FileInputStream fs2 = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int count = 0;
                //                 循环读取
                while ((count = fs2.read(buffer)) != -1) {

                    eachFileOutput.write(buffer, 0, count);
                }
                fs2.close();

            }

            //再写内文
            eachFileOutput.flush();
            eachFileOutput.close();
//            最后把所有的都写入到一个新的文件中

            headers.put("imgChaiFen", imgChaiFen);
            // The detail text is URL-encoded; the user id is sent as given.
            headers.put("farmingDetailInfo", URLEncoder.encode(detailInfo));
            headers.put("farmingDetailUserId", detailUserId);


            result = OkHttpUtils.postFile()
                    .url(post_url)
                    .file(upFile)
                    .headers(headers)
                    .build()
                    .execute()
                    .body()
                    .string();
            // Removed after the reply is read. The server body is returned unchanged.
            upFile.delete();
            if (result.equals("ok")) {
                result = "ok";
            }
        } catch (Exception e) {
            // Fallback for any exception: the two text fields are sent raw as a form without
            // pictures.
            OkHttpClient mOkHttpClient = new OkHttpClient();
            RequestBody formBody = new FormEncodingBuilder()
                    .add("Content-Type", "textml")
                    .add("Cache-Control", "no-cache")
                    .add("farmingDetailInfo", detailInfo)
                    .add("farmingDetailUserId", detailUserId)
                    .build();


            Request request = new Request.Builder()
                    .url(SharedPreferencesUtils.BASEPATH + "/FarmingDetailController.do?saveNoImgs")
                    .post(formBody)
                    .build();
            try {
                String string = mOkHttpClient.newCall(request).execute().body().string();
                if (string.equals("ok")) {
                    result = "ok";
                    return result;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Reached when the fallback reply is not exactly "ok" or the fallback itself throws.
            result = "kong";
        }
        return result;
    }
}
