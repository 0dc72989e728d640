/*
 * Lazy singleton holding one instance of each area engine, created along with it and handed out by
 * getters, so callers write NetEngine.getInstance().getLiveEngine() and so on. It also supplies
 * the package-private helpers the engines use for query strings and JSON bodies. It reads the
 * server root from resources through BoxApplication's static context.
 */
package com.obrerix.engine;

import com.google.gson.Gson;
import com.obrerix.BoxApplication;
import com.obrerix.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entry point for every request to the back end: one engine per area (public, login, user, live,
 * cloud, video), each handing its request to HttpManager with the request id its screens switch on.
 */
public class NetEngine {

    private static NetEngine netEngine;

    private final PublicEngine publicEngine = new PublicEngine();
    private final LoginEngine loginEngine = new LoginEngine();
    private final UserEngine userEngine = new UserEngine();
    private final LiveEngine liveEngine = new LiveEngine();
    private final CloudEngine cloudEngine = new CloudEngine();
    private final VideoEngine videoEngine = new VideoEngine();

    private NetEngine() {
    }

    /**
     * synchronized so that two threads racing on the first call still create a single instance.
     */
    public static synchronized NetEngine getInstance() {
        if (netEngine == null) {
            netEngine = new NetEngine();
        }
        return netEngine;
    }

    /**
     * 服务器地址（以 "/" 结尾），取自字符串资源 servicer_url
     */
    public static String getServicerUrl() {
        // Works only after BoxApplication.onCreate has set context; before that the static field
        // is null.
        return BoxApplication.context.getString(R.string.servicer_url);
    }

    public PublicEngine getPublicEngine() {
        return publicEngine;
    }

    public LoginEngine getLoginEngine() {
        return loginEngine;
    }

    public UserEngine getUserEngine() {
        return userEngine;
    }

    public LiveEngine getLiveEngine() {
        return liveEngine;
    }

    public CloudEngine getCloudEngine() {
        return cloudEngine;
    }

    public VideoEngine getVideoEngine() {
        return videoEngine;
    }

    /**
     * GET 参数：名称、值交替给出，例如 ("page", "1", "size", "10") 得到 "page=1&size=10"；null 值按空串发送
     */
    static String query(String... pairs) {
        StringBuilder sb = new StringBuilder();
        // The test i + 1 < pairs.length drops a trailing name that has no value: ("a", "1", "b")
        // gives a=1, and no arguments give an empty string.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Names go in unencoded; only values pass through encode.
            sb.append(pairs[i]).append('=').append(encode(pairs[i + 1]));
        }
        return sb.toString();
    }

    /**
     * JSON 报文：名称、值交替给出，例如 ("mobile", "13800000000") 得到 {"mobile":"13800000000"}
     */
    static String json(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // A repeated name keeps its first position but takes the last value: ("a", "1", "a",
            // "2") gives {"a":"2"}.
            map.put(pairs[i], pairs[i + 1]);
        }
        return new Gson().toJson(map);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
