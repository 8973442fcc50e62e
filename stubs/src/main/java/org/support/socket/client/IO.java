// Stand-in for the renamed socket.io client copy's IO: opens a served socket.io-client socket.
package org.support.socket.client;

import java.net.URISyntaxException;

public class IO {

    public static class Options extends io.socket.client.IO.Options {
    }

    public static Socket socket(String uri, Options options) throws URISyntaxException {
        return new Socket(io.socket.client.IO.socket(uri, options));
    }
}
