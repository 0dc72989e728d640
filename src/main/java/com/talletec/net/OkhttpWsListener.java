/*
 * Receives OkHttp WebSocket events through six overrides, each of which only passes the event on
 * to WebSocketListener. The nested interface declares the same six events for callers to
 * implement, but no shown code calls it.
 */
package com.talletec.net;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class OkhttpWsListener extends WebSocketListener {

    /**
     * Mirrors each WebSocketListener event, with the two onMessage overloads kept apart for text
     * and binary frames.
     */
    public interface CallBackOkhttpWsListener {
        public void onOpen(WebSocket webSocket, Response response);

        public void onFailure(WebSocket webSocket, Throwable t, Response response);

        public void onMessage(WebSocket webSocket, String text);

        public void onMessage(WebSocket webSocket, ByteString bytes);

        public void onClosing(WebSocket webSocket, int code, String reason);

        public void onClosed(WebSocket webSocket, int code, String reason);
    }

    /**
     * Delegates to WebSocketListener like every override here, so opening, messages and closing
     * trigger no extra action of this class.
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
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
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
    }

}
