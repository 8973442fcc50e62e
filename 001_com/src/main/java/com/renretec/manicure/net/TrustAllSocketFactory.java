/*
 * Apache SSLSocketFactory subclass whose sockets come from its own TLS context, with
 * TrustAllManager as that context's only trust manager. init registers it for https on port 443,
 * so every https connection of the shared client goes through it.
 */
package com.renretec.manicure.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.protocol.HttpContext;

public class TrustAllSocketFactory extends SSLSocketFactory {
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore truststore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);
		TrustAllManager tm = new TrustAllManager(this);
		// A null SecureRandom makes the context use the default randomness source.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	/** The form the client library calls to open a connection. */
	@Override
	public Socket createSocket(HttpContext context) throws IOException {
		return createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket for the given host and port. autoClose
		// decides whether closing the TLS socket also closes the inner one.
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

}
