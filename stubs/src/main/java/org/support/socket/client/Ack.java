// Stand-in for the renamed socket.io client copy's Ack: the served socket.io-client Ack.
package org.support.socket.client;

public interface Ack extends io.socket.client.Ack {
}
