/*
 * Receives OkHttp WebSocket lifecycle events by extending WebSocketListener, but each override
 * only forwards to the base class, so nothing is acted on here. The nested callback interface
 * declares one method per event, with the same parameters, so a caller can supply handlers shaped
 * like these events.
 */
package com.Valtania.net;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class OkhttpWsListener extends WebSocketListener {
    public interface CallBackOkhttpWsListener {
        void onOpen(WebSocket webSocket, Response response);

        void onMessage(WebSocket webSocket, String text);

        void onMessage(WebSocket webSocket, ByteString bytes);

        /**
         * Signals that the peer has begun closing; onClosed follows once both sides have finished
         * the close handshake.
         */
        void onClosing(WebSocket webSocket, int code, String reason);

        void onClosed(WebSocket webSocket, int code, String reason);

        /**
         * The response is the handshake reply when one was received and may be null otherwise.
         */
        void onFailure(WebSocket webSocket, Throwable t, Response response);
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
