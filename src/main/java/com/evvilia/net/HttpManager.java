/*
 * Sends asynchronous HTTP requests through one shared OkHttp client and hands the results back to
 * the caller through an Android Handler. Each request is tagged with the caller's request id,
 * which is used to cancel repeated calls and is copied into the message so the caller can tell
 * replies apart. Replies arrive with arg1 99 (parsed with Gson into the caller's class) or arg1 97
 * (failure). A reply whose JSON code is "-997" also logs the user out and opens the login screen.
 */
package com.evvilia.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.evvilia.BoxApplication;
import com.evvilia.entity.ResponseEntity;
import com.evvilia.login.ActivityLogin;
import com.evvilia.manger.ActivitySatckManager;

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
 * 管理http请求和返回
 */
public class HttpManager {

    public static final String POST = "POST";
    public static final String GET = "GET";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";

    /**
     * Type given to every non-GET request body, which is always sent as JSON text.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient okHttpClient;
    private static HttpManager httpManager;
    private Context mContext;
    /**
     * Sent as the "token" header on every request; this default is used until setToken replaces
     * it.
     */
    private String token = "access_token";
    public static Gson gson;

    /**
     * Holds the id of the most recent callRequest.
     */
    private int rId = -100;

    private HttpManager() {
    }

    /**
     * The first call builds the instance together with the OkHttp client and Gson that the other
     * methods use, so call getInstance before anything else.
     */
    public static HttpManager getInstance() {
        if (httpManager == null) {
            synchronized (HttpManager.class) {
                httpManager = new HttpManager();
                // Reads and connects time out after 10 seconds, while writes get 120 seconds to
                // allow large request bodies.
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
     * 异步请求
     *
     * @param url    请求地址
     * @param params GET时为查询参数，其他方法时为JSON请求体
     * @param reqId  请求标记，结果通过handler返回
     */
    public <T> void callRequest(boolean cancleIfRepeated, final int reqId, String url, String params, String method, final Class<T> clazz, final Handler handler) {
        if (cancleIfRepeated) {
            // The int is boxed to Integer, so this picks the single-Object overload and matches
            // the Integer tag set below.
            cancleRequestCall(reqId);
        }
        rId = reqId;

        String requestUrl = null;
        RequestBody requestBody = null;
        if (GET.equals(method)) {
            // For GET the params are a ready-made query string, so "a/list" with "page=2" becomes
            // "a/list?page=2"; null params leave the url unchanged.
            requestUrl = (params == null) ? url : String.format("%s?%s", url, params);
        } else {
            // A null params on POST, PUT or DELETE still sends an empty JSON body, because OkHttp
            // requires a body for these methods.
            requestBody = RequestBody.create(JSON, (params == null) ? "" : params);
        }

        System.out.println("发送参数：" + url);
        System.out.println("token:" + (token == null ? "null" : "***"));

        // The tag is the boxed reqId that cancleRequestCall compares against.
        Request request = new Request.Builder()
                .tag(reqId)
                .url(GET.equals(method) ? requestUrl : url)
                .addHeader("Content", "application/json;")
                .addHeader("token", token)
                .method(method, GET.equals(method) ? null : requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    if (handler == null) {
                        return;
                    }
                    // A cancelled call sends no failure message, so cancelling never produces a 97
                    // for the caller.
                    if (!call.isCanceled()) {
                        // This runs on OkHttp's callback thread, so the half-second pause delays
                        // the failure message without blocking the UI.
                        Thread.sleep(500);
                        Message msg = new Message();
                        msg.arg1 = 97;
                        msg.arg2 = reqId;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e1) {
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (handler == null) {
                    return;
                }
                // The body can be read only once, so it is kept in a string for both the Gson
                // parse and the JSONObject check.
                String encryRetMsg = response.body().string();
                System.out.println("reqId：" + reqId);
                System.out.println("返回参数长度：" + (encryRetMsg == null ? 0 : encryRetMsg.length()));
                try {
                    if (encryRetMsg != null && !"".equals(encryRetMsg)) {
                        Message msg = new Message();
                        msg.arg1 = 99;
                        msg.arg2 = reqId;
                        // If Gson throws, the catch below reports a failure instead.
                        msg.obj = gson.fromJson(encryRetMsg, clazz);
                        handler.sendMessage(msg);
                        JSONObject jsonObject = new JSONObject(encryRetMsg);
                        // 登录失效时退出并跳转到登录界面
                        if (jsonObject.optString("code").equals("-997")) {
                            // The success message is sent before this check, so the caller still
                            // receives the parsed reply even when the session has expired.
                            ActivitySatckManager.getInstace().logOut(BoxApplication.context);
                            Intent intent = new Intent(BoxApplication.context, ActivityLogin.class);
                            // Starting an activity from the application context rather than an
                            // activity requires FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BoxApplication.context.startActivity(intent);
                        }
                    } else {
                        // An empty body is treated like a network failure and reaches the handler
                        // as arg1 97 with a null exception.
                        onFailure(call, null);//错误
                    }
                } catch (Exception e) {
                    System.out.println("onResponsejson解析错误-------");
                    onFailure(call, null);//错误
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消所有请求
     */

    public void cancleAllRequestCall() {
        Dispatcher dispatcher = okHttpClient.dispatcher();
        // Holds the dispatcher's lock so that no call moves between the queued and running lists
        // while both are being cancelled.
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


    /**
     * 取消特定的请求
     *
     * @param tag 请求标记
     */

    public void cancleRequestCall(Object tag) {
        Dispatcher dispatcher = okHttpClient.dispatcher();
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                // Tags are matched with equals, so a request tagged with Integer 5 is cancelled by
                // Integer 5 but not by Long 5.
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
     * 取消特定的请求
     *
     * @param tags 请求标记
     */
    public void cancleRequestCall(Object... tags) {
        // Each tag is cancelled separately, and tags that match no call are ignored.
        for (Object tag : tags) {
            this.cancleRequestCall(tag);
        }
    }

    /**
     * 判断返回是否成功
     *
     * @return true:成功
     */
    public boolean isSuccessFul(ResponseEntity responseEntity) {
        if (responseEntity == null) return false;
        else {
            // Only a code of exactly "0" counts as success; a null code returns false because the
            // literal is the receiver of equals.
            return "0".equals(responseEntity.code);
        }
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
