/*
 * Sends HTTP requests through one shared OkHttp client and reports each result to an Android
 * Handler as a Message. callRequest tags each request with its id. For GET it puts the parameters
 * in the query string, and for other methods it sends them as a JSON body, then enqueues the call.
 * The callback posts arg1 99 with the parsed object or arg1 97 on failure, with arg2 set to the id
 * either way. The tag lets the cancel methods find queued and running calls by id. getInstance
 * creates the client and the Gson that callRequest and its callback use.
 */
package com.dorbevik.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorbevik.BoxApplication;
import com.dorbevik.entity.ResponseEntity;
import com.dorbevik.login.ActivityLogin;
import com.dorbevik.manger.ActivitySatckManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 封装网络请求类
 */
public class HttpManager {

    /**
     * Together with okHttpClient and gson, set only inside getInstance, so all three exist once it
     * has returned.
     */
    private static HttpManager httpManager = null;
    private static OkHttpClient okHttpClient = null;
    public static Gson gson = null;

    public static final String  POST = "POST";
    public static final String  GET  = "GET";
    public static final String  PUT  = "PUT";
    public static final String  DELETE  = "DELETE";
    /**
     * Holds the id passed to the most recent callRequest.
     */
    private int rId = -100;

    private Context mContext;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Sent as the token header on every request until setToken replaces it.
     */
    private String token = "access_token";

    private HttpManager() {

    }


    public static HttpManager getInstance() {
        if (httpManager == null) {
            synchronized (HttpManager.class) {
                httpManager = new HttpManager();
                //设置读，写，连接超时时间
                okHttpClient = new OkHttpClient.Builder()
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(120, TimeUnit.SECONDS)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .build();
                gson = new Gson();
            }
        }
        return httpManager;
    }

    /**
     * 使用OkHttp框架请求数据
     *
     * @param isCancle   是否先取消相同id的请求
     * @param reqId      请求id
     * @param urlPath    请求路径
     * @param parameters 请求参数
     * @param httpMethod 请求方式
     * @param t          需要返回参数的类
     * @param handler    返回Hander
     */
    public <T extends Object> void callRequest(boolean isCancle, final int reqId, String urlPath, String parameters, String httpMethod, final Class<T> t, final Handler handler) {
        // With isCancle, an earlier call tagged with the same id is cancelled first, and its
        // onFailure then returns without posting a message.
        if (isCancle) {
            cancleRequestCall(reqId);
        }
        this.rId = reqId;
        String path = null;
        RequestBody body = null;
        Request request = null;

        // For example, urlPath ".../index" with parameters "page=1" gives ".../index?page=1". A
        // null parameters leaves the URL as it is, and non-GET methods send an empty JSON body
        // instead.
        if (GET.equals(httpMethod)) {
            path = parameters == null ? urlPath : String.format("%s?%s", urlPath, parameters);
        } else {
            body = RequestBody.create(JSON, parameters == null ? "" : parameters);
        }

        System.out.println("发送请求：" + httpMethod + " " + urlPath);

        // The int id is boxed to an Integer tag, which cancleRequestCall matches with equals. GET
        // gets a null body because OkHttp rejects a body on GET.
        request = new Request.Builder()
                .tag(reqId)
                .url(GET.equals(httpMethod) ? path : urlPath)
                .addHeader("Content", "application/json;")
                .addHeader("token", token)
                .method(httpMethod, GET.equals(httpMethod) ? null : body)
                .build();

        // OkHttp runs both callbacks on its own worker thread, so results reach the Handler's
        // thread only through sendMessage.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    if (handler == null) {
                        return;
                    }
                    // Cancelled calls, whether by id or all at once, post nothing.
                    if (call.isCanceled()) {
                        return;
                    }
                    // Waits half a second on the worker thread before reporting the failure.
                    Thread.sleep(500);
                    Message msg = new Message();
                    // 97 marks failure for the receiver, which tells requests apart by arg2.
                    msg.arg1 = 97;
                    msg.arg2 = reqId;
                    handler.sendMessage(msg);
                } catch (Exception e1) {

                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (handler != null) {
                    // The body can be read only once, so it is kept as a string for both the Gson
                    // parse and the code check.
                    String returnJson = response.body().string();
                    System.out.println("reqId：" + reqId);
                    System.out.println("返回参数长度：" + (returnJson == null ? 0 : returnJson.length()));
                    try {
                        // An empty body is reported the same way as a network failure. The null
                        // exception is never used by onFailure.
                        if (returnJson == null || "".equals(returnJson)) {
                            onFailure(call, null);
                        } else {
                            Message msg = new Message();
                            msg.arg1 = 99;
                            msg.arg2 = reqId;
                            // If Gson throws here, the catch reports failure instead and no
                            // success message is sent.
                            msg.obj = gson.fromJson(returnJson, t);
                            handler.sendMessage(msg);

                            // -997：登录失效，退出并跳转登录页
                            if (new JSONObject(returnJson).optString("code").equals("-997")) {
                                ActivitySatckManager.getInstace().logOut(BoxApplication.context);
                                Intent intent = new Intent(BoxApplication.context, ActivityLogin.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BoxApplication.context.startActivity(intent);
                            }
                        }

                    } catch (Exception e) {
                        System.out.println("onResponsejson解析错误-------");
                        onFailure(call, null);
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /***
     * 取消所有请求
     */
    public void cancleAllRequestCall() {
        // Cancels both waiting and in-flight calls while holding the dispatcher's lock.
        Dispatcher dispatcher = okHttpClient.dispatcher();
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                call.cancel();
                System.out.println("取消了队列操作");
            }
            for (Call call : dispatcher.runningCalls()) {
                call.cancel();
                System.out.println("取消了正在执行操作");
            }
        }
    }

    /***
     * 取消指定请求
     *
     * @param tag 请求标识
     */
    public void cancleRequestCall(Object tag) {
        Dispatcher dispatcher = okHttpClient.dispatcher();
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                // The tag must be non-null. An int id passed in boxes to an Integer, which equals
                // the Integer stored by callRequest.
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                    System.out.println("取消了队列操作");
                }
            }
            for (Call call : dispatcher.runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                    System.out.println("取消了正在执行操作");
                }
            }
        }
    }

    /**
     * Calling with a single argument picks the Object overload, so this one is used for two or
     * more ids.
     */
    public void cancleRequestCall(Object... tag) {
        for (Object object : tag) {
            cancleRequestCall(object);
        }
    }

    /**
     * A null entity counts as a failure, and only a code of exactly "0" counts as success.
     */
    public boolean isSuccessFul(ResponseEntity t) {
        if (t == null) return false;
        return "0".equals(t.code);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
}
