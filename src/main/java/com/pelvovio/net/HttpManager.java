/*
 * Sends asynchronous HTTP requests through one shared OkHttp client and reports each result to the
 * caller's Handler as a Message. Each request is tagged with an integer id, so callRequest,
 * cancleRequestCall and cancleAllRequestCall can find and cancel queued or running calls through
 * the client's dispatcher. A non-empty reply is parsed with Gson into the caller's class and sent
 * with arg1 99. Network errors, empty bodies and parse errors are sent with arg1 97. A reply whose
 * code is "-997" also logs the user out and opens the login screen. getInstance must run first,
 * because it builds the client and the Gson instance.
 */
package com.pelvovio.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelvovio.BoxApplication;
import com.pelvovio.entity.ResponseEntity;
import com.pelvovio.login.ActivityLogin;
import com.pelvovio.manger.ActivitySatckManager;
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
 *
 *
 * 网络连接核心管理类
 *
 */
public class HttpManager {

    /**
     * Content type of the body built for every request that is not GET.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient okHttpClient;//okHttp核心对象
    private static HttpManager httpManager;//管理类对象
    public static final String GET = "GET";//get连接类型
    public static final String POST = "POST";//post连接类型
    public static final String PUT = "PUT";//put连接类型
    public static final String DELETE = "DELETE";//delete连接类型
    public static Gson gson;
    private Context mContext;
    private int rId = -100;
    /**
     * Sent as the token header on every request until setToken replaces it; the send log prints
     * only whether it is null.
     */
    private String token = "access_token";

    private HttpManager() {

    }

    /**
     * 初始化
     *
     * @return 返回控制类对象
     */
    public static HttpManager getInstance() {
        // The client is built with 10-second connect and read timeouts and a 2-minute write
        // timeout.
        if (httpManager == null) {
            synchronized (HttpManager.class) {
                httpManager = new HttpManager();
                okHttpClient = new OkHttpClient
                        .Builder()
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(2 * 60, TimeUnit.SECONDS)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .build();// 初始化okHttp核心对象
                gson = new Gson();
            }
        }
        return httpManager;
    }

    /**
     * @param isCancle      true 如果有id相同的异步请求正在进行，则取消，再发起新的请求
     * @param reqId         异步请求的id
     * @param url           请求链接
     * @param params        请求的参数拼接
     * @param requestMethod 请求的方式
     * @param handler       异步操作,
     * @param clazz         解析json时的格式，在解析时自动把json转换成该类型
     */
    public <T> void callRequest(boolean isCancle, final int reqId, final String url, final String params, final String requestMethod, final java.lang.Class<T> clazz, final Handler handler) {
        RequestBody body;
        String httpUrl, content = null;
        Request request;
        // Calls already carrying this tag are cancelled first; their onFailure sees isCanceled()
        // and sends nothing to the handler.
        if (isCancle) {
            cancleRequestCall(reqId);
        }
        rId = reqId;
        if (GET.equals(requestMethod)) {
            // Params are appended as-is, with no encoding: url "a/b" with params "x=1&y=2" becomes
            // "a/b?x=1&y=2", and null params leave the url unchanged.
            httpUrl = params == null ? url : String.format("%s?%s", url, params);
            body = null;
        } else {
            // For POST, PUT and DELETE the params string is the JSON body; null becomes an empty
            // body rather than no body.
            content = params == null ? ("") : (params);
            httpUrl = null;
            body = RequestBody.create(JSON, content);
        }
        System.out.println("发送请求：" + requestMethod + " " + url);
        System.out.println("token:" + (token == null ? "null" : "***"));
        // The tag is the boxed Integer reqId, so cancellation only matches an Integer equal to it,
        // not a Long or String with the same digits.
        request = new Request
                .Builder()
                .tag(reqId)
                .url(GET.equals(requestMethod) ? (httpUrl) : (url))
                .addHeader("Content", "application/json;")//
                .addHeader("token", token)
                .method(requestMethod,GET.equals(requestMethod)?(null):(body))
                .build();//创建该请求
        // Both callbacks run on OkHttp's worker thread; sendMessage hands the result to the thread
        // that owns the handler.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    if (handler == null)
                        return;
                    // A failed call that was not cancelled waits 500 ms, then sends arg1 97 and
                    // arg2 reqId with no obj; any exception here, including an interrupted sleep,
                    // is swallowed.
                    if (!call.isCanceled()) {
                        Thread.sleep(500);
                        Message message = new Message();
                        message.arg1 = 97;
                        message.arg2 = reqId;
                        handler.sendMessage(message);
                    }
                } catch (Exception exception) {
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (handler != null) {
                    // Reading the body as a string consumes it, so it can be read only once.
                    String dataContent = response.body().string();
                    System.out.println("reqId：" + reqId);
                    System.out.println("返回参数长度：" + (dataContent == null ? 0 : dataContent.length()));
                    try {
                        // The parsed message goes out before the "-997" check, so the handler
                        // still receives the object when logout follows.
                        if (dataContent != null && !"".equals(dataContent)) {
                            Message message = new Message();
                            message.arg1 = 99;
                            message.arg2 = reqId;
                            // If the JSONObject parse below throws after this send, the catch also
                            // calls onFailure, so the handler can get both 99 and 97 for one
                            // reqId.
                            message.obj = gson.fromJson(dataContent, clazz);
                            handler.sendMessage(message);
                            JSONObject jsonObject = new JSONObject(dataContent);
                            // optString returns "" when code is missing, so the comparison never
                            // sees null.
                            if (jsonObject.optString("code").equals("-997")) {
                                // 帐号被登出后跳转到登录页面
                                ActivitySatckManager.getInstace().logOut(BoxApplication.context);
                                Intent intent = new Intent(BoxApplication.context, ActivityLogin.class);
                                // NEW_TASK is needed because the application context is not an
                                // Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BoxApplication.context.startActivity(intent);
                            }
                            return;
                        }
                        // An empty or null body takes the same path as a network error, with a
                        // null exception, including the 500 ms wait on the worker thread.
                        onFailure(call, null);
                    } catch (Exception exception) {
                        System.out.println("onResponsejson解析错误-------");
                        onFailure(call, null);
                        exception.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 取消所有的请求
     */
    public void cancleAllRequestCall() {
        Dispatcher dispatcher = okHttpClient.dispatcher();
        // Cancels every queued call, then every running one; none of them reaches the handler,
        // since onFailure skips cancelled calls.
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
     * 取消单个请求
     *
     * @param reqid 请求的id
     */
    public void cancleRequestCall(Object reqid) {
        Dispatcher dispatcher = okHttpClient.dispatcher();
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                // Matches on the request tag set in callRequest, using equals on the given id.
                if (reqid.equals(call.request().tag())) {
                    call.cancel();
                    System.out.println("取消了队列操作");
                }
            }
            for (Call call : dispatcher.runningCalls()) {
                if (reqid.equals(call.request().tag())) {
                    call.cancel();
                    System.out.println("取消了正在执行操作");
                }
            }
        }
    }

    /**
     * 取消多个请求
     *
     * @param reqid 请求的id
     */
    public void cancleRequestCall(Object... reqid) {
        // A single int argument, as in callRequest, resolves to the Object overload, because Java
        // tries boxing before varargs.
        for (Object o : reqid) {
            cancleRequestCall(o);
        }
    }

    /**
     * True only when the entity exists and its code is exactly "0"; a null entity or any other
     * code gives false.
     */
    public boolean isSuccessFul(ResponseEntity entity) {
        if (entity == null) {
            return false;
        }
        return "0".equals(entity.code);
    }

    /**
     * Affects only requests built after this call; calls already enqueued keep the old header.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
}
