/*
 * Sends HTTP requests asynchronously through one shared OkHttp client and reports each result to
 * an Android Handler as a Message whose arg2 is the caller's request id. getInstance must run
 * first, because it is what creates the static client and Gson that callRequest and the cancel
 * methods use. Each request is tagged with its id, which is what the cancel methods match on, and
 * carries the token set through setToken.
 */
package com.obrerix.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obrerix.BoxApplication;
import com.obrerix.entity.ResponseEntity;
import com.obrerix.login.ActivityLogin;
import com.obrerix.manger.ActivitySatckManager;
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

public class HttpManager {
    /**
     * Shared parser, created in getInstance, that turns each response body into the caller's
     * bodyClass.
     */
    public static Gson gson;
    public static final String POST = "POST";
    public static final String GET = "GET";
    public static final String DELETE = "DELETE";
    public static final String PUT = "PUT";
    private static OkHttpClient okHttpClient;
    private static HttpManager httpManager;

    /**
     * Holds the id of the most recently started request; callRequest overwrites it on every call.
     */
    private int rId = -100;

    private Context mContext;

    /**
     * Sent as the token header on each request; keeps this literal default until setToken replaces
     * it.
     */
    private String token = "access_token";

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (httpManager == null) {
            synchronized (HttpManager.class) {
                httpManager = new HttpManager();
                // Reads and connects time out after 10 seconds and writes after 120, and every
                // request made through this manager shares these limits.
                okHttpClient = new OkHttpClient.Builder()
                        .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                        .writeTimeout(120, TimeUnit.SECONDS)//设置写的超时时间
                        .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                        .build();

                gson = new Gson();
            }
        }
        return httpManager;
    }

    public void setmContext(Context context) {
        this.mContext = context;
    }

    public <T> void callRequest(boolean isCancelBefore, final int reqId, final String url, String args, final String method, final Class<T> bodyClass, final Handler hander) {
        // Passing the int here boxes it to Integer and picks the single-Object overload, so only
        // calls whose tag equals this reqId are cancelled.
        if (isCancelBefore) {
            cancleRequestCall(reqId);//取消重复的请求
        }

        rId = reqId;

        RequestBody requestBody = null;
        final String urlStr;
        if (GET.equals(method)) {
            //拼接url
            if (args == null) {
                urlStr = url;
            } else {
                // Args must already be an encoded query string: a url of x/list with args page=2
                // becomes x/list?page=2.
                urlStr = String.format("%s?%s", url, args);
            }
        } else {
            //获取请求报文主体的RequestBody对象
            if (args == null) {
                // A null body becomes an empty JSON body, because OkHttp requires a body for
                // methods such as POST.
                args = "";
            }
            requestBody = RequestBody.create(JSON, args);
            // Left null because the builder below uses the plain url for every method except GET.
            urlStr = null;
        }

        System.out.println("发送请求：" + method + " " + url);

        //获取请求对象
        Request request = new Request.Builder()
                .tag(reqId)
                .url(GET.equals(method) ? urlStr : url)
                .addHeader("Content", "application/json;")
                .addHeader("token", token)
                .method(method, GET.equals(method) ? null : requestBody)
                .build();
        //获取请求client对象
        Call call = okHttpClient.newCall(request);
        //异步执行请求
        call.enqueue(new Callback() {
            // Reports failure as arg1 97; onResponse also calls this with a null exception for
            // empty or unparsable bodies.
            @Override
            public void onFailure(final Call call, final IOException e) {
                try {
                    if (hander == null)
                        return;

                    //已取消的请求不再回调
                    if (!call.isCanceled()) {

                        // The 500 ms pause delays every failure message and runs on OkHttp's
                        // callback thread.
                        Thread.sleep(500);

                        Message msg = new Message();
                        msg.arg1 = 97;
                        msg.arg2 = reqId;
                        hander.sendMessage(msg);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                if (hander == null)
                    return;

                //读取响应内容
                String contentStr = response.body().string();

                System.out.println("reqId：" + reqId);
                System.out.println("返回参数长度：" + (contentStr == null ? 0 : contentStr.length()));

                try {
                    // The body is handled whatever the HTTP status is, so an error response with
                    // JSON content still produces arg1 99.
                    if (contentStr != null && !"".equals(contentStr)) {
                        Message msg = new Message();
                        msg.arg1 = 99;
                        msg.arg2 = reqId;
                        // The parsed object is sent before the -997 check, and a JSONObject error
                        // after this point still calls onFailure, so the handler can receive a 97
                        // right after a 99.
                        msg.obj = gson.fromJson(contentStr, bodyClass);
                        hander.sendMessage(msg);

                        JSONObject jsonObject = new JSONObject(contentStr);
                        //判断用户数据是否过期
                        if (jsonObject.optString("code").equals("-997")) {
                            // Code -997 marks expired user data: the activity stack is logged out
                            // and the login screen is started, with NEW_TASK because the
                            // application context is not an activity.
                            ActivitySatckManager.getInstace().logOut(BoxApplication.context);
                            Intent intent = new Intent(BoxApplication.context, ActivityLogin.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BoxApplication.context.startActivity(intent);
                        }
                        return;
                    } else {
                        onFailure(call, null);
                    }
                } catch (Exception e) {
                    System.out.println("onResponsejson解析错误-------");
                    onFailure(call, null);
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Cancels every queued and running call on the shared client, whatever its tag; because the
     * calls are cancelled, onFailure sends nothing to their Handlers.
     */
    public void cancleAllRequestCall() {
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

    public void cancleRequestCall(Object tag) {

        Dispatcher dispatcher = okHttpClient.dispatcher();
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                // Matching uses equals on the tag, so the tag must be the same type as the boxed
                // reqId: Integer 5 matches a request made with id 5, but Long 5 does not.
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
     * Cancels each tag in turn; with no arguments it does nothing.
     */
    public void cancleRequestCall(Object... tags) {
        for (Object tag : tags) {
            cancleRequestCall(tag);
        }
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * True only when the entity exists and its code is exactly the string "0"; a null entity or a
     * null code gives false.
     */
    public boolean isSuccessFul(ResponseEntity res) {
        if (res == null)
            return false;
        if ("0".equals(res.code)) {
            return true;
        }
        return false;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
