/*
 * Sends blocking form POST and query-string GET requests through the OkHttpClient shared with
 * RetrofitManager. Every public method builds a Request and hands it to execute, which runs it on
 * the calling thread, reads the whole body as text and closes the response.
 */
package com.soltenix.cfdweather.utils;

import org.apache.http.NameValuePair;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步网络请求（在子线程中调用）
 * Paths are relative, such as "/stationAction.do?findStation", and go after
 * SharedPreferencesUtils.BASEPATH. Each method gives the response body, or null on any failure.
 */
public class MyNetClient {

    /**
     * Created eagerly; the class holds no other state, so one instance serves every caller.
     */
    private static final MyNetClient instance = new MyNetClient();

    private MyNetClient() {
    }

    public static MyNetClient getInstance() {
        return instance;
    }

    //POST，参数以表单提交；值为 null 的参数不发送
    public String doPost(String path, List<NameValuePair> params) {
        FormBody.Builder body = new FormBody.Builder();
        // A duplicate name is sent twice, since the form builder appends rather than replaces.
        for (NameValuePair param : params) {
            if (param.getValue() != null) {
                body.add(param.getName(), param.getValue());
            }
        }
        return execute(new Request.Builder().url(SharedPreferencesUtils.BASEPATH + path).post(body.build()).build());
    }

    //POST，无参数
    public String doPost(String path) {
        return execute(new Request.Builder().url(SharedPreferencesUtils.BASEPATH + path)
                .post(new FormBody.Builder().build()).build());
    }

    public String doGet(String path) {
        return execute(new Request.Builder().url(SharedPreferencesUtils.BASEPATH + path).build());
    }

    //GET，参数加在地址后
    public String doGet(String path, Map<String, String> params) {
        HttpUrl.Builder url = HttpUrl.parse(SharedPreferencesUtils.BASEPATH + path).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Keys and values are percent-encoded by HttpUrl; a null value adds the key with no
            // value.
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return execute(new Request.Builder().url(url.build()).build());
    }

    private String execute(Request request) {
        try {
            Response response = RetrofitManager.client.newCall(request).execute();
            try {
                // A non-2xx status gives null, the same as a thrown exception.
                return response.isSuccessful() ? response.body().string() : null;
            } finally {
                // Closing in finally returns the connection to the shared pool even when reading
                // the body fails.
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
