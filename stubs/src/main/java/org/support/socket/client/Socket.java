// Stand-in for the renamed socket.io client copy's Socket: hands on to a served socket.io-client socket.
package org.support.socket.client;

import org.support.socket.emitter.Emitter;

public class Socket {

    private final io.socket.client.Socket socket;

    Socket(io.socket.client.Socket socket) {
        this.socket = socket;
    }

    public Socket on(String event, Emitter.Listener listener) {
        socket.on(event, listener);
        return this;
    }

    public Socket off(String event, Emitter.Listener listener) {
        socket.off(event, listener);
        return this;
    }

    public Socket connect() {
        socket.connect();
        return this;
    }

    public Socket disconnect() {
        socket.disconnect();
        return this;
    }

    public boolean connected() {
        return socket.connected();
    }

    public void emit(String event, Object... args) {
        socket.emit(event, args);
    }

    public void emit(String event, Object[] args, Ack ack) {
        socket.emit(event, args, ack);
    }
}
