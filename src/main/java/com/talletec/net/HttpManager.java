/*
 * Sends HTTP requests through one shared OkHttp client and hands the results to an Android Handler
 * as messages. A caller first gets the singleton from getInstance, which also builds the static
 * client and Gson parser. It then calls callRequest with a request id, URL, params, method, result
 * class and handler. Each call is tagged with its id, so the cancel methods can drop earlier calls
 * with that id. A body whose code is "-997" also logs the user out and opens the login screen.
 */
package com.talletec.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.talletec.BoxApplication;
import com.talletec.entity.ResponseEntity;
import com.talletec.login.ActivityLogin;
import com.talletec.manger.ActivitySatckManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络请求处理类
 */
public class HttpManager {
    /**
     * 单例
     */
    private static HttpManager httpManager;
    /**
     * 网络请求客户端
     */
    private static OkHttpClient okHttpClient;
    /**
     * JSON 请求体类型
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * post 方法
     */
    public static final String POST = "POST";
    /**
     * put方法
     */
    public static final String PUT = "PUT";
    /**
     * get方法
     */
    public static final String GET = "GET";
    /**
     * delete方法
     */
    public static final String DELETE = "DELETE";
    /**
     * 用户token句
     */
    private String token = "access_token";
    /**
     * 保存上下文的连接
     */
    private Context mContext;
    /**
     * 关于gson解析
     */
    public static Gson gson;

    /**
     * 请求成功
     */
    private final int OK = 99;
    /**
     * 请求失败
     */
    private final int ERROR = 97;

    /**
     * Overwritten with the reqId of each callRequest; starts at -100.
     */
    private int rId = -100;

    /**
     * 单例
     */
    private HttpManager() {

    }


    /**
     * 获取单例
     */
    public static HttpManager getInstance() {
        // Builds the singleton together with the static okHttpClient and gson, so getInstance must
        // run before callRequest. Reads and connects give up after 10 s, writes after 120 s.
        if (httpManager == null) {
            synchronized (HttpManager.class) {
                httpManager = new HttpManager();
                //框架请求
                okHttpClient = new OkHttpClient.Builder()
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(120, TimeUnit.SECONDS)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .build();
                //框架解析
                gson = new Gson();
            }
        }
        return httpManager;
    }


    /**
     * 请求网络解析方法
     *
     * @param clazz 解析类
     */
    public <T> void callRequest(boolean isCancleLast, final int reqId, String url, String params, final String method, final Class<T> clazz, final Handler handler) {
        // When asked, drops queued or running calls already tagged with this reqId before this one
        // is sent.
        if (isCancleLast) {
            cancleRequestCall(reqId);
        }
        rId = reqId;
        RequestBody requestBody = null;
        // For GET the params become the query string, e.g. url ".../index" with params "page=1"
        // becomes ".../index?page=1".
        if ("GET".equals(method)) {
            if (params != null) {
                url = String.format("%s?%s", url, params);
            }
        } else {
            // Other methods always get a JSON body, empty when params is null, because OkHttp
            // rejects POST or PUT without a body.
            requestBody = RequestBody.create(JSON, params == null ? "" : params);
        }
        System.out.println("发送请求：" + method + " reqId：" + reqId);
        // The reqId tag is what cancleRequestCall matches. The token header carries the value from
        // setToken, or "access_token" if it was never set.
        final Request request = new Request.Builder()
                .tag(reqId)
                .url(url)
                .addHeader("Content", "application/json;")
                .addHeader("token", token)
                .method(method, "GET".equals(method) ? null : requestBody)
                .build();
        // Runs asynchronously, and both callbacks run on OkHttp worker threads. Results reach the
        // caller only as handler messages: arg1 is OK (99) or ERROR (97), and arg2 is the reqId.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                try {
                    if (handler == null) {
                        return;
                    }
                    // A cancelled call posts nothing. Otherwise the worker thread waits 500 ms,
                    // then posts ERROR. Any exception here, including an interrupt, is swallowed.
                    if (!call.isCanceled()) {
                        Thread.sleep(500);
                        Message message = new Message();
                        message.arg1 = ERROR;
                        message.arg2 = reqId;
                        handler.sendMessage(message);
                    }
                } catch (Exception e1) {
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                if (handler == null) {
                    return;
                }
                // Reads the whole body as a string, which also consumes the response.
                String result = response.body().string();
                System.out.println("reqId：" + reqId);
                System.out.println("返回参数长度：" + (result == null ? 0 : result.length()));
                try {
                    // An empty body is reported through onFailure with a null exception, so the
                    // handler sees ERROR.
                    if (result == null || "".equals(result)) {
                        onFailure(call, null);
                    } else {
                        Message message = new Message();
                        message.arg1 = OK;
                        message.arg2 = reqId;
                        // message.obj holds the body parsed by Gson into an instance of clazz.
                        message.obj = gson.fromJson(result, clazz);
                        handler.sendMessage(message);
                        // The body is parsed again only to read its "code" field. The OK message
                        // has already been posted, so the handler gets the result even when the
                        // session is dropped below.
                        JSONObject jsonObject = new JSONObject(result);
                        // token 失效，退出并跳转登录页
                        if (jsonObject.optString("code").equals("-997")){
                            ActivitySatckManager.getInstace().logOut(BoxApplication.context);
                            Intent intent1=new Intent(BoxApplication.context,ActivityLogin.class);
                            // NEW_TASK is required because the activity is started from the
                            // application context, not from an Activity.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BoxApplication.context.startActivity(intent1);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A Gson or JSONObject parse error is turned into an ERROR message through
                    // onFailure.
                    System.out.println("onResponsejson解析错误-------");
                    onFailure(call, null);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消所有网络请求
     */
    public void cancleAllRequestCall() {
        Dispatcher dispatcher = okHttpClient.dispatcher();
        // Cancels under the dispatcher's lock, queued calls first and then running ones, whatever
        // their tag.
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
     * 取消指定 tag 的网络请求
     */
    public void cancleRequestCall(Object object) {
        Dispatcher dispatcher = okHttpClient.dispatcher();
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                Object tag = call.request().tag();
                // Matches with object.equals(tag). An int reqId is boxed to Integer, so 5 matches
                // a call tagged 5 but not one tagged 5L.
                if (object.equals(tag)) {
                    call.cancel();
                    System.out.println("取消了队列操作");
                }
            }
            for (Call call : dispatcher.runningCalls()) {
                Object tag = call.request().tag();
                if (object.equals(tag)) {
                    call.cancel();
                    System.out.println("取消了正在执行操作");
                }
            }
        }
    }

    /**
     * Cancels each tag in turn. A single int argument, as in callRequest, goes to the Object
     * overload, not here.
     */
    public void cancleRequestCall(Object... tags) {
        for (Object tag : tags) {
            cancleRequestCall(tag);
        }
    }
    /**
     * 判断是否请求成功
     */
    public boolean isSuccessFul(ResponseEntity responseEntity) {
        if (responseEntity == null) {
            return false;
        } else {
            // Only code "0" counts as success; a null entity counts as failure.
            return "0".equals(responseEntity.code);
        }
    }

    public void setToken(String token) {
        // Only requests built after this call carry the new value.
        this.token = token;
    }

    public void setmContext(Context context) {
        mContext = context;
    }

}
