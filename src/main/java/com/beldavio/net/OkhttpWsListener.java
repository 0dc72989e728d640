/*
 * Gives OkHttp a WebSocket listener whose six overrides each only call the matching
 * WebSocketListener method, so it adds no handling of its own. The nested CallBackOkhttpWsListener
 * declares the same six callbacks with the same parameters, for a class that wants to receive
 * these events.
 */
package com.beldavio.net;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class OkhttpWsListener extends  WebSocketListener{

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
    }

    /**
     * Binary and text frames arrive through two separate onMessage overloads, one taking a
     * ByteString and one taking a String.
     */
    public interface CallBackOkhttpWsListener{
        void onOpen(WebSocket webSocket, Response response) ;
        void onMessage(WebSocket webSocket, ByteString bytes);
        void onMessage(WebSocket webSocket, String text);
        void onClosing(WebSocket webSocket, int code, String reason) ;
        void onClosed(WebSocket webSocket, int code, String reason) ;
        void onFailure(WebSocket webSocket, Throwable t, Response response) ;
    }
}
