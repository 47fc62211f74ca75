package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFileBuilder;

/**
 * Stand-in for zhy's OkHttpUtils, okhttp 2 flavour (not the real library): only postFile(), which
 * posts a file as the request body through okhttp 2.
 */
public class OkHttpUtils {

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }
}
