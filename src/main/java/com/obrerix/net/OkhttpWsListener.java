/*
 * Receives OkHttp WebSocket lifecycle events by subclassing WebSocketListener. Each override only
 * forwards to the superclass implementation, so the listener adds no behavior of its own. The
 * nested interface lists the same six callbacks with matching signatures.
 */
package com.obrerix.net;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class OkhttpWsListener extends WebSocketListener {

    /**
     * Declares the six WebSocketListener callbacks with identical parameters, so an implementer
     * can receive the same open, message, closing, closed and failure events.
     */
    public interface CallBackOkhttpWsListener {
        void onClosed(WebSocket webSocket, int code, String reason);

        void onClosing(WebSocket webSocket, int code, String reason);

        void onFailure(WebSocket webSocket, Throwable t, Response response);

        void onMessage(WebSocket webSocket, String text);

        void onMessage(WebSocket webSocket, ByteString bytes);

        void onOpen(WebSocket webSocket, Response response);
    }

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

    /**
     * Binary frames arrive here as an okio ByteString, while text frames go to the String overload
     * above.
     */
    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
    }
}
