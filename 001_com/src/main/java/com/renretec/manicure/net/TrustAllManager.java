/*
 * Forwards every certificate check to the platform's default X509 trust manager, so chains are
 * judged by the system trust store. The constructor keeps the first X509TrustManager from a
 * TrustManagerFactory for the default algorithm. If there is none it throws KeyStoreException,
 * which makes TrustAllSocketFactory's constructor, and in turn client setup in init, fail.
 */
package com.renretec.manicure.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
 final TrustAllSocketFactory factory;
 // Platform trust manager that performs the actual certificate checks
 private final X509TrustManager systemManager;

 TrustAllManager(TrustAllSocketFactory factory)
     throws NoSuchAlgorithmException, KeyStoreException {
   this.factory = factory;
   TrustManagerFactory tmf = TrustManagerFactory
       .getInstance(TrustManagerFactory.getDefaultAlgorithm());
   // A null key store makes the factory use the system's default trusted certificates.
   tmf.init((KeyStore) null);
   X509TrustManager found = null;
   for (TrustManager manager : tmf.getTrustManagers()) {
     if (manager instanceof X509TrustManager) {
       found = (X509TrustManager) manager;
       break;
     }
   }
   if (found == null) {
     throw new KeyStoreException("No X509TrustManager available");
   }
   this.systemManager = found;
 }
 @Override
 public void checkClientTrusted(X509Certificate[] chain, String authType)
     throws CertificateException {
   systemManager.checkClientTrusted(chain, authType);
 }
 @Override
 public void checkServerTrusted(X509Certificate[] chain, String authType)
     throws CertificateException {
   // A server chain the platform rejects throws CertificateException here, which stops the TLS
   // handshake.
   systemManager.checkServerTrusted(chain, authType);
 }
 @Override
 public X509Certificate[] getAcceptedIssuers() {
   return systemManager.getAcceptedIssuers();
 }
}
