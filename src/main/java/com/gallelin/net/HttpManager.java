/*
 * Wraps one shared OkHttp client to send asynchronous JSON requests and report each outcome back
 * through an Android Handler as a Message. Callers get the singleton from getInstance, which also
 * builds the client and the Gson parser, then call callRequest with an integer request id. That id
 * tags the OkHttp request so the cancel methods can find it through the client's dispatcher, and
 * it comes back in Message.arg2, with the result code in arg1 and any parsed object in obj. The
 * token given to setToken is sent as a header on every request built after the call.
 */
package com.gallelin.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.gallelin.BoxApplication;
import com.gallelin.entity.ResponseEntity;
import com.gallelin.login.ActivityLogin;
import com.gallelin.manger.ActivitySatckManager;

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

/***
 * 网络请求封装类
 */
public class HttpManager {

    private Context mContext;
    public static Gson gson;
    private static HttpManager httpManager;
    private static OkHttpClient okHttpClient;
    /**
     * Overwritten with the id of each request passed to callRequest.
     */
    private int rId = -100;
    private final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    /**
     * Sent as the token header; until setToken is called it holds this literal string.
     */
    private String token = "access_token";

    private HttpManager() {

    }

    /**
     * Lazy, double-checked creation. The client and gson are static and assigned only here, so
     * every other method, and any read of the public gson field, depends on getInstance having run
     * first.
     */
    public static HttpManager getInstance() {
        if (httpManager == null) {
            synchronized (HttpManager.class) {
                if (httpManager == null) {
                    httpManager = new HttpManager();
                    // A call that exceeds any of these timeouts ends in onFailure below, which
                    // reports code 97.
                    okHttpClient = new OkHttpClient.Builder()
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(120, TimeUnit.SECONDS)
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .build();
                    gson = new Gson();
                }
            }
        }
        return httpManager;
    }


    /***
     * 请求封装
     *
     * @param isCanclePreRequest 是否在发送本次请求的时候取消上次未完成的请求
     * @param reqId              请求id，用来区别不同的请求
     * @param reqUrl             地址
     * @param reqPar             参数
     * @param reqMethod          GET POST DELETE PUT
     * @param classTmp           请求结果转成object 对象。返回对象
     * @param handler            结果回调接口
     */
    public <T> void callRequest(boolean isCanclePreRequest, final int reqId, final String reqUrl, String reqPar, final String reqMethod, Class<T> classTmp, final Handler handler) {
        // Cancels only earlier calls carrying the same reqId, matched through the tag set below;
        // calls with other ids keep running, and a cancelled call sends no message.
        if (isCanclePreRequest) {
            cancleRequestCall(reqId);
        }
        rId = reqId;
        //封装get请求
        String gUrl = null;
        RequestBody body = null;
        if (GET.equals(reqMethod)) {
            // GET sends reqPar as a ready-encoded query string, e.g. url a/b and par x=1&y=2 give
            // a/b?x=1&y=2; a null par leaves the URL unchanged.
            gUrl = reqPar == null ? reqUrl : String.format("%s?%s", reqUrl, reqPar);
        } else {
            // Every other method sends reqPar as the JSON body; null becomes an empty body, so
            // POST and PUT still get a non-null body.
            body = RequestBody.create(JSON, reqPar == null ? "" : reqPar);
        }
        System.out.println("发送请求：" + reqMethod + " " + reqUrl);
        // The tag is the boxed reqId, an Integer, which is what cancleRequestCall compares
        // against.
        final Request request = new Request.Builder()
                .tag(reqId)
                .url(GET.equals(reqMethod) ? gUrl : reqUrl)
                .addHeader("Content", "application/json;")
                .addHeader("token", token)
                .method(reqMethod, GET.equals(reqMethod) ? null : body)
                .build();

        // enqueue returns at once and both callbacks run on OkHttp worker threads, so results
        // reach the caller only through handler.sendMessage.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                try {
                    if (handler == null) {
                        return;
                    }
                    // Calls cancelled through the cancel methods also arrive here and are dropped,
                    // so the handler hears nothing of them.
                    if (!call.isCanceled()) {
                        // Waits half a second on the worker thread before reporting; any exception
                        // here, including interruption, is swallowed and no message is sent.
                        Thread.sleep(500);
                        Message msg = new Message();
                        // 网络错误
                        msg.arg1 = 97;
                        msg.arg2 = reqId;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e1) {
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (handler == null) {
                    return;
                }
                // The HTTP status is not checked; any non-empty body, whatever its status, goes on
                // to Gson parsing.
                String result = response.body().string();
                System.out.println("reqId：" + reqId);
                System.out.println("返回参数长度：" + (result == null ? 0 : result.length()));
                try {
                    if (result != null && !"".equals(result)) {
                        //成功
                        Message msg = new Message();
                        msg.arg1 = 99;
                        msg.arg2 = reqId;
                        // Parsing happens before sending, so a body Gson cannot map skips the code
                        // 99 message and falls to the catch, which reports 97 instead.
                        msg.obj = gson.fromJson(result, classTmp);
                        handler.sendMessage(msg);
                        // Runs after the result is already sent; code -997 in the JSON logs the
                        // user out and opens the login screen, with NEW_TASK because the
                        // application context is not an activity.
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("code").equals("-997")) {
                            ActivitySatckManager.getInstace().logOut(BoxApplication.context);
                            Intent intent = new Intent(BoxApplication.context, ActivityLogin.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BoxApplication.context.startActivity(intent);
                        }
                        return;
                    }
                    // An empty body is reported like a network error, code 97, through the same
                    // path.
                    onFailure(call, null);
                } catch (Exception e) {
                    System.out.println("onResponsejson解析错误-------");
                    onFailure(call, null);
                    e.printStackTrace();
                }

            }
        });
    }


    public void cancleAllRequestCall() {
        Dispatcher dispatcher = okHttpClient.dispatcher();

        // Holds the dispatcher's lock while its queued and running lists are read and cancelled.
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

    public void cancleRequestCall(Object tag) {
        Dispatcher dispatcher = okHttpClient.dispatcher();
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                // tag must be non-null. An int reqId passed here boxes to Integer, so it equals
                // the tag of any call built with the same id.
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
     * A single int argument resolves to the Object overload above, since Java tries boxing before
     * varargs; this one is chosen for zero or several tags.
     */
    public void cancleRequestCall(Object... tags) {
        for (Object tag : tags) {
            cancleRequestCall(tag);
        }
    }

    /**
     * The server signals success with code equal to the string 0; a null entity or a null code
     * gives false.
     */
    public boolean isSuccessFul(ResponseEntity responseEntity) {
        if (responseEntity == null) return false;
        return "0".equals(responseEntity.code);
    }


    /**
     * reqMethod is compared to GET with equals, so these exact uppercase strings decide whether
     * parameters go in the URL or the body.
     */
    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";


    public void setToken(String token) {
        this.token = token;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

}
