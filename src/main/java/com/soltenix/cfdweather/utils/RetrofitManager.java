/*
 * Creates, at class load, a Retrofit over a shared OkHttpClient with 30-second connect, read and
 * write timeouts.
 */
package com.soltenix.cfdweather.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求管理类（单例）
 * The one Retrofit of the app; KApplication.retrofit is this same instance.
 */
public class RetrofitManager {

    /**
     * Shared with MyNetClient and Txyceshi, so all requests use one connection pool.
     */
    static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
            .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(30, TimeUnit.SECONDS)//设置写入超时时间
            .build();

    /**
     * Must stay below client: static fields initialise in order, and the constructor would
     * otherwise pass a null client.
     */
    private static final RetrofitManager instance = new RetrofitManager();

    private final Retrofit retrofit;

    private RetrofitManager() {
        // Made once here so every callback goes through the same main-looper handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL not ending in "/", hence the added slash; relative paths
        // then resolve under BASEPATH.
        retrofit = new Retrofit.Builder()
                .baseUrl(SharedPreferencesUtils.BASEPATH + "/")
                // Scalars first: Call<String> gets the raw body, other types go to Gson.
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as Retrofit does by itself on a device.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .client(client)
                .build();
    }

    /**
     * Builds nothing; the instance already exists once the class is loaded.
     */
    public static RetrofitManager getInstance() {
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
