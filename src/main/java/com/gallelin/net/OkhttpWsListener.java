/*
 * Provides an OkHttp WebSocket listener whose callbacks all forward to the default
 * WebSocketListener behaviour, plus a callback interface declaring the same six events.
 */
package com.gallelin.net;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * Each override only calls super with the same arguments, so an instance reacts to open, message,
 * closing, closed and failure events exactly as the base listener does.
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


    /**
     * Mirrors the six listener events, including both text and binary onMessage; nothing in this
     * class calls it.
     */
    public interface CallBackOkhttpWsListener {
        void onClosed(WebSocket webSocket, int code, String reason);

        void onClosing(WebSocket webSocket, int code, String reason);

        void onFailure(WebSocket webSocket, Throwable t, Response response);

        void onMessage(WebSocket webSocket, String text);

        void onMessage(WebSocket webSocket, ByteString bytes);

        void onOpen(WebSocket webSocket, Response response);
    }
}
