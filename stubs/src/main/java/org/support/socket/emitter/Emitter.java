// Stand-in for the renamed socket.io client copy's Emitter: the served socket.io-client listener.
package org.support.socket.emitter;

public class Emitter {

    public interface Listener extends io.socket.emitter.Emitter.Listener {
    }
}
