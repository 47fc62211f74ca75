package com.zhy.http.okhttp.request;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for zhy OkHttpUtils' built call (not the real library): execute() posts the file's
 * bytes (application/octet-stream) with the given headers through one shared okhttp 2 client,
 * on the calling thread.
 */
public class RequestCall {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final File file;
    private final Map<String, String> headers;

    public RequestCall(String url, File file, Map<String, String> headers) {
        this.url = url;
        this.file = file;
        this.headers = headers;
    }

    public Response execute() throws IOException {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(OCTET_STREAM, file));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return CLIENT.newCall(builder.build()).execute();
    }
}
