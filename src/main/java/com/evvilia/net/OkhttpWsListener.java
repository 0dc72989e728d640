/*
 * Supplies a WebSocket listener for OkHttp whose six event methods only call the base
 * WebSocketListener versions. It also declares a nested interface with the same six callbacks for
 * callers to implement.
 */
package com.evvilia.net;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class OkhttpWsListener extends WebSocketListener {
    /**
     * Copies the signatures of the six WebSocketListener events, including the two onMessage
     * overloads for text and binary frames.
     */
    public interface CallBackOkhttpWsListener{
        public void onClosed(WebSocket webSocket, int code, String reason);
        public void onClosing(WebSocket webSocket, int code, String reason);
        public void onFailure(WebSocket webSocket, Throwable t, Response response);
        public void onMessage(WebSocket webSocket, String text);
        public void onMessage(WebSocket webSocket, ByteString bytes);
        public void onOpen(WebSocket webSocket, Response response);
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

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
    }
}
