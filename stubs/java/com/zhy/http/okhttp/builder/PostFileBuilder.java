package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for zhy OkHttpUtils' file post builder (not the real library): url, file and headers. */
public class PostFileBuilder {

    private String url;
    private File file;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public PostFileBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    /**
     * Copies the entries into its own map, so repeated calls add up; a null map throws.
     */
    public PostFileBuilder headers(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, file, headers);
    }
}
