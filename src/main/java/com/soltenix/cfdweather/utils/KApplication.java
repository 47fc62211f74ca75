/*
 * Holds state shared across screens in static fields and owns one ThreadPool, built on first
 * request and reused for the app's lifetime.
 */
package com.soltenix.cfdweather.utils;

import android.app.Application;

import retrofit2.Retrofit;

/**
 * 程序应用对象（AndroidManifest 中 application 的 android:name）
 */
public class KApplication extends Application {

    // 与 RetrofitManager 共用同一个 Retrofit
    public static Retrofit retrofit = RetrofitManager.getInstance().getRetrofit();

    // 首页选中的标签下标
    public static int weatherTab;
    /**
     * Static ints start at 0, so both read 0 until a screen assigns them.
     */
    public static int serviceTab;

    private ThreadPool threadPool;

    //获取线程池对象
    public ThreadPool getThreadPool() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }
}
