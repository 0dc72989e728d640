/*
 * Defines an OkHttp WebSocket listener whose six overrides each pass the event straight to the
 * base WebSocketListener. It also declares a callback interface with the same six event
 * signatures.
 */
package com.pelvovio.net;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * The base methods do nothing, so any handling of a socket event has to be added in these bodies.
 */
public class OkhttpWsListener extends WebSocketListener {

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
    }

    //接口回调
    public interface CallBackOkhttpWsListener {
        /**
         * Mirrors the listener's callbacks one for one, so an implementer receives the same
         * arguments OkHttp passes in.
         */
        void onOpen(WebSocket webSocket, Response response);
        void onMessage(WebSocket webSocket, String text);
        /**
         * Binary frames arrive as an okio ByteString, apart from the text overload above.
         */
        void onMessage(WebSocket webSocket, ByteString bytes);
        void onClosing(WebSocket webSocket, int code, String reason);
        void onClosed(WebSocket webSocket, int code, String reason);
        void onFailure(WebSocket webSocket, Throwable t, Response response);
    }
}
