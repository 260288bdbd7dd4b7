/*
 * Wraps one shared OkHttp client for asynchronous GET, form POST and single-file multipart upload.
 * Each static entry point builds a request and enqueues it; the response is read on OkHttp's
 * thread, turned into a String or a Gson object according to the Callback's type argument, and
 * delivered on the main thread through a Handler. The client, with 20-second timeouts and a cookie
 * manager, is created once by the lazily built singleton, so cookies set by one response are sent
 * with later requests to the same server.
 */
package com.lorrera.master20.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpUtil {
    /**
     * One form field; key and value go straight into the form or multipart body.
     */
    public static class RequestParam {
        String key;
        String value;

        public RequestParam() {
        }

        public RequestParam(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Callers subclass this with a concrete type, as in new Callback<User>() {...}; the
     * constructor reads that type argument from the subclass so the response can be parsed into
     * it.
     */
    public abstract static class Callback<T> {
        Type type;

        public Callback() {
            type = resolveType(getClass());
        }

        static Type resolveType(Class<?> subclass) {
            Type superType = subclass.getGenericSuperclass();
            // A subclass that names no type argument, or a raw subclass, has a plain Class as its
            // superclass and is rejected here; for Callback<List<User>> the returned type is
            // List<User>.
            if (superType instanceof Class)
                throw new RuntimeException("Missing type parameter.");
            ParameterizedType parameterized = (ParameterizedType) superType;
            return com.google.gson.internal.$Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public abstract void onSuccess(T response);

        public abstract void onFailure(Request request, Exception e);
    }

    /**
     * Static and assigned only in the constructor, which runs once through getInstance.
     */
    private static OkHttpClient client;
    private static HttpUtil instance;
    private Handler mainHandler;
    private com.google.gson.Gson gson;
    private Map<String, String> headers = new HashMap<String, String>();

    private HttpUtil() {
        client = new OkHttpClient();
        //设置超时时间
        client.setConnectTimeout(20, TimeUnit.SECONDS);
        client.setWriteTimeout(20, TimeUnit.SECONDS);
        client.setReadTimeout(20, TimeUnit.SECONDS);
        /*
        设置Cookie
         */
        CookieManager manager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        client.setCookieHandler(manager);
        mainHandler = new Handler(Looper.getMainLooper());
        gson = new com.google.gson.Gson();
    }

    private Request buildFormRequest(String url, RequestParam[] param) {
        // A null parameter array yields a POST with an empty form body.
        if (param == null) param = new RequestParam[0];
        com.squareup.okhttp.FormEncodingBuilder encodingBuilder = new com.squareup.okhttp.FormEncodingBuilder();
        for (RequestParam p : param) {
            encodingBuilder.add(p.key, p.value);
        }
        RequestBody formBody = encodingBuilder.build();
        return new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
    }

    private Request buildMultipartRequest(String url, File[] file, String[] fileKeys, RequestParam[] param) {
        param = nonNullParams(param);
        MultipartBuilder multipartBuilder = new MultipartBuilder()
                .type(MultipartBuilder.FORM);
        for (RequestParam p : param) {
            multipartBuilder.addPart(com.squareup.okhttp.Headers.of("Content-Disposition", "form-data; name=\"" + p.key + "\""),
                    RequestBody.create(null, p.value));
        }
        if (file != null) {
            // Files and fileKeys are paired by index, so fileKeys needs at least as many entries
            // as file; each part's MIME type is guessed from the file name.
            for (int i = 0; i < file.length; ++i) {
                File f = file[i];
                String fileName = f.getName();
                RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileName)), f);
                multipartBuilder.addPart(com.squareup.okhttp.Headers.of("Content-Disposition",
                        "form-data; name=\"" + fileKeys[i] + "\"; filename=\"" + fileName + "\""),
                        fileBody);
            }
        }
        RequestBody requestBody = multipartBuilder.build();
        return new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

    }

    public static HttpUtil getInstance() {
        // Created lazily; the second null check inside the lock stops two threads that both saw
        // null from each building a client.
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }
        return instance;
    }

    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        // A name whose extension the platform map does not know is sent as
        // application/octet-stream.
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
    private void notifyFailure(final Request request, final Exception e, final Callback callback) {
        // Posting to the main looper lets callbacks update views; a null callback is skipped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onFailure(request, e);
                }
            }
        });
    }

    private void executeRequest(final Callback callback, Request request) {
        client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

            @Override
            public void onFailure(Request failedRequest, IOException e) {
                notifyFailure(failedRequest, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read before the status check, so a non-2xx code still consumes
                    // it first. A callback typed String gets the raw text; any other type goes
                    // through Gson, whose syntax errors are JsonParseExceptions.
                    String body = response.body().string();
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    if (callback.type==String.class) {
                        notifySuccess(body, callback);
                    }else {
                        notifySuccess(gson.fromJson(body, callback.type), callback);
                    }

                } catch (IOException e) {
                    // Read errors, error statuses and parse errors are all reported through onFailure.
                    notifyFailure(response.request(), e, callback);
                } catch (com.google.gson.JsonParseException e) {
                    notifyFailure(response.request(), e, callback);
                }
            }
        });
    }

    private void notifySuccess(final Object data, final Callback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    /**
     * Static entry points that use the shared instance; each returns at once and reports later
     * through the callback.
     */
    public static void get(String url, Callback callback) {
        HttpUtil.getInstance().doGet(url, callback);
    }

    public static void upload(String url, Callback callback, File file, String fileKey) throws IOException {
        HttpUtil.getInstance().doUpload(url, callback, file, fileKey);
    }

    public static void post(String url, Callback callback, Map<String, String> params) {
       HttpUtil.getInstance().doPost(url, callback, params);
    }
    private RequestParam[] toParams(Map<String, String> map){
        // A null map gives no parameters; entries are copied in the map's iteration order.
        if (map==null){
            return new RequestParam[0];
        }else {
            int i= 0;
            RequestParam[] params = new RequestParam[map.size()];
            for (Map.Entry<String,String> entry:map.entrySet()){
                params[i] = new RequestParam(entry.getKey(),entry.getValue());
                ++i;
            }
            return  params;
        }
    }

    private RequestParam[] nonNullParams(RequestParam[] param) {
        if (param == null) param = new RequestParam[0];
        return param;
    }


    private void doGet(String url, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        executeRequest(callback, request);
    }

    private void doUpload(String url, Callback callback, File file, String fileKey) {
        // Wraps the single file and key in one-element arrays and sends no extra form fields.
        Request request = buildMultipartRequest(url, new File[]{file}, new String[]{fileKey}, null);
        executeRequest(callback, request);
    }


    private void doPost(String url, Callback callback, Map<String, String> params) {
        Request request = buildFormRequest(url,toParams(params));
        executeRequest(callback, request);
    }


}
