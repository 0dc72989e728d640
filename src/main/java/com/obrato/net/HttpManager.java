/*
 * Sends JSON HTTP requests on one shared OkHttpClient and reports each result to an Android
 * Handler as a Message. arg1 is 99 with the Gson-parsed object in obj on success, or 97 on
 * failure, and arg2 carries the caller's request id. Each request is tagged with that id, so the
 * cancel methods can find it among the dispatcher's queued and running calls. Every request sends
 * the token set through setToken. A response whose top-level "code" is "-997" logs the user out
 * and opens the login screen.
 */
package com.obrato.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.obrato.BoxApplication;
import com.obrato.entity.ResponseEntity;
import com.obrato.login.ActivityLogin;
import com.obrato.manger.ActivitySatckManager;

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
	
	public static final String GET = "GET";
	public static final String DELETE = "DELETE";
	public static final String POST = "POST";
	public static final String PUT = "PUT";
	/**
	 * Content type of every non-GET body built in callRequest.
	 */
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	
	private HttpManager() {
		rId = -100;
	}

	public static Gson gson;
	private static HttpManager httpManager;
	private static OkHttpClient okHttpClient;
	private int rId;
	/**
	 * The first call creates the manager, the client (10 s read and connect, 120 s write) and the
	 * shared Gson together, so gson stays null until this has run once.
	 */
	public static HttpManager getInstance(){
		if(httpManager==null)synchronized (HttpManager.class){
			httpManager = new HttpManager();
			okHttpClient = new OkHttpClient.Builder()
	        .readTimeout(10, TimeUnit.SECONDS)
	        .writeTimeout(120, TimeUnit.SECONDS)
	        .connectTimeout(10, TimeUnit.SECONDS)
	        .build();
			gson = new Gson();
		}
		return httpManager;
	}

	/**
	 * Sent as the "token" header until setToken replaces it.
	 */
	private String token="access_token";

	/**
	 * With isCancel set, earlier calls tagged with the same reqId are canceled first, and canceled
	 * calls stay silent, so only the newest one reports. For GET, jsonBodyString is used as a
	 * query string: url "a/b" with "p=1" becomes "a/b?p=1". Other methods send it as the JSON
	 * body, or an empty body when null, because OkHttp rejects a null body for POST and PUT.
	 */
	@SuppressWarnings("resource")
	public <T> void callRequest(boolean isCancel, int reqId, String url,
								String jsonBodyString, String getOrPost,
								final Class<T> clzz, final Handler handler
	) {
		if (isCancel) {
			cancleRequestCall(reqId);
		}
		rId = reqId;
		RequestBody body = null;
		String tempUrl=null;
		if(GET.equals(getOrPost)){
			if (jsonBodyString == null) {
				tempUrl = url;
			} else {
				tempUrl = String.format("%s?%s", url, jsonBodyString);
			}
		}else{
			body = RequestBody.create(JSON,(jsonBodyString == null) ? "" : jsonBodyString);
		}
		System.out.println("发送请求："+getOrPost+" "+url);
		// The reqId tag is what cancleRequestCall matches. GET gets a null body because OkHttp
		// does not allow a body on GET.
		Request request = new Request.Builder()
				.tag(reqId)
				.url(GET.equals(getOrPost)?tempUrl:url)
				.addHeader("Content", "application/json;")
				.addHeader("token", token)
				.method(getOrPost, GET.equals(getOrPost)?null:body)
				.build();
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				try {
					// Canceled calls skip the handler. The 500 ms pause runs on OkHttp's callback
					// thread before the 97 message is posted. e is null when onResponse routes
					// here.
					if (handler != null && !call.isCanceled()){
						Thread.sleep(500);
						Message messageError = new Message();
						// 97: request failed
						messageError.arg1 = 97;
						messageError.arg2 = reqId;
						handler.sendMessage(messageError);
					}
				} catch (Exception e1) {
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

					if (handler != null) {
						// The body can be read only once, so it is read a single time and then
						// parsed twice below.
						String tempEntity = response.body().string();
						System.out.println("reqId："+reqId);
						System.out.println("返回参数长度："+(tempEntity==null?0:tempEntity.length()));
						try {
							if(tempEntity!=null&&!"".equals(tempEntity)){
								Message messageOk = new Message();
								// 99: request succeeded
								messageOk.arg1 = 99;
								messageOk.arg2 = reqId;
								// Sent before the session check, so the handler receives the data
								// even when the code is "-997".
								messageOk.obj = gson.fromJson(tempEntity,clzz);
								handler.sendMessage(messageOk);
								// The NEW_TASK flag is needed because the application context is
								// not an Activity.
								if(new JSONObject(tempEntity).optString("code").equals("-997")){
									ActivitySatckManager.getInstace().logOut(BoxApplication.context);
									Intent intent=new Intent(BoxApplication.context,ActivityLogin.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									BoxApplication.context.startActivity(intent);
								}
							} else {
								// An empty body counts as a failure and is reported as 97.
								onFailure(call, null);
							}
						} catch (Exception e1) {
							System.out.println("onResponsejson解析错误-------");
							onFailure(call,null);
							e1.printStackTrace();
						}
					}

			}
		});
	}

	/**
	 * Holds the dispatcher's lock while it walks both lists, so the whole sweep is done under that
	 * lock.
	 */
	public void cancleAllRequestCall() {
		Dispatcher dispatcher =okHttpClient.dispatcher();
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
	 * Tags are compared with equals, so the boxed Integer from callRequest matches an Integer tag
	 * of the same value. A Long with the same number never matches.
	 */
	public void cancleRequestCall(Object tag) {
		Dispatcher dispatcher =okHttpClient.dispatcher();
		synchronized (dispatcher) {
			 for (Call call : dispatcher.queuedCalls()){
				 if(tag.equals(call.request().tag())){
					 call.cancel();
					 System.out.println("取消了队列操作");
				 }
			 }
			 for (Call call : dispatcher.runningCalls()){
				 if(tag.equals(call.request().tag())){
					 call.cancel();
					 System.out.println("取消了正在执行操作");
				 }
			 }
		}
	}
	
	/**
	 * callRequest's int reqId binds to the single-Object overload, not this one, because boxing is
	 * chosen before varargs.
	 */
	public void cancleRequestCall(Object... tags) {
		for(Object tag:tags){
			cancleRequestCall(tag);
		}
	}

	/**
	 * Returns true only when code is exactly the string "0". A null entity, or any other code,
	 * returns false.
	 */
	public boolean isSuccessFul(ResponseEntity responseObj) {
		if (responseObj == null)
			return false;
		if ("0".equals(responseObj.code))
			return true;
		return false;
	}
	
	private Context mContext;

	/**
	 * Only requests built after this call carry the new token. Calls already enqueued keep the old
	 * header.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}
	
	
}
