// Backend stand-in for every host the app names: HTTP on 80 and HTTPS on 443 of 127.0.0.1 (self-signed), answers from Db's records.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ApiServer {
    /** Holds a Runnable that stops the running server, seen by every class loader (Robolectric sandboxes). */
    private static final String RUNNING = "stubs.server.running";
    private static ApiServer instance;

    private final Map<String, Api.Endpoint> routes = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;

    /** Starts the server once (later calls return it); also makes this JVM's HTTPS clients trust its certificate. */
    public static synchronized ApiServer start() {
        if (instance != null) {
            return instance;
        }
        Object other = System.getProperties().get(RUNNING);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        try {
            ApiServer s = new ApiServer();
            s.discover();
            s.listen();
            System.getProperties().put(RUNNING, (Runnable) ApiServer::stop);
            instance = s;
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance.https.stop(0);
            instance = null;
            System.getProperties().remove(RUNNING);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("stub server on http://127.0.0.1:80 and https://127.0.0.1:443, " + instance.routes.size() + " endpoints");
    }

    /** path: "/mapi/login" exactly, "/image/getimage/*" for a prefix, "host/path" for one host only. */
    public void on(String path, Api.Endpoint endpoint) {
        if (routes.put(path, endpoint) != null) {
            throw new IllegalStateException("two endpoints for " + path);
        }
    }

    private Api.Endpoint find(String host, String path) {
        for (String key : new String[] {host + path, path}) {
            Api.Endpoint e = routes.get(key);
            if (e != null) {
                return e;
            }
        }
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("*") && (path.startsWith(key.substring(0, key.length() - 1))
                    || (host + path).startsWith(key.substring(0, key.length() - 1)))
                    && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private void serve(HttpExchange ex) {
        try (OutputStream out = ex.getResponseBody()) {
            Call c = new Call(ex);
            Api.Endpoint e = find(c.host, c.path);
            try {
                if (e == null) {
                    c.reply(404, "text/plain; charset=utf-8", ("no endpoint " + c.path).getBytes("UTF-8"));
                } else {
                    synchronized (Db.class) {
                        e.handle(c);
                    }
                }
            } catch (Exception x) {
                x.printStackTrace();
                c.reply(500, "text/plain; charset=utf-8", String.valueOf(x).getBytes("UTF-8"));
            }
            System.err.println("stub server: " + c.method + " " + c.host + c.path + " " + c.params() + " -> " + c.status);
            byte[] body = c.body();
            ex.getResponseHeaders().set("Content-Type", c.type);
            ex.sendResponseHeaders(c.status, body.length == 0 ? -1 : body.length);
            out.write(body);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /** Registers every class under stubs.server that implements Api, in name order. */
    private void discover() throws Exception {
        ClassLoader loader = ApiServer.class.getClassLoader();
        URL self = loader.getResource("stubs/server/ApiServer.class");
        List<String> names = new ArrayList<>();
        if ("jar".equals(self.getProtocol())) {
            for (JarEntry entry : Collections.list(((JarURLConnection) self.openConnection()).getJarFile().entries())) {
                names.add(entry.getName());
            }
        } else {
            Path root = Paths.get(self.toURI()).getParent().getParent().getParent();
            try (Stream<Path> files = Files.walk(root.resolve("stubs/server"))) {
                names.addAll(files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/')).collect(Collectors.toList()));
            }
        }
        Collections.sort(names);
        for (String name : names) {
            if (name.startsWith("stubs/server/") && name.endsWith(".class") && !name.contains("$")) {
                Class<?> k = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), true, loader);
                if (Api.class.isAssignableFrom(k) && !k.isInterface()) {
                    ((Api) k.getDeclaredConstructor().newInstance()).routes(this);
                }
            }
        }
    }

    private void listen() throws Exception {
        SSLContext tls = tls();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // Another JVM (a parallel test run) may hold the ports: wait for them up to 10 minutes.
        for (long until = System.currentTimeMillis() + 600000; ; Thread.sleep(500)) {
            try {
                http = HttpServer.create(new InetSocketAddress(local, 80), 50);
                https = HttpsServer.create(new InetSocketAddress(local, 443), 50);
                break;
            } catch (BindException e) {
                if (http != null) {
                    http.stop(0);
                    http = null;
                }
                if (System.currentTimeMillis() > until) {
                    throw e;
                }
            }
        }
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", this::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
        // From here on, every HTTPS client in this JVM that uses the defaults trusts only this one
        // certificate, because tmf was set up with a store holding just it. Connections to real
        // remote HTTPS hosts through these defaults then fail the certificate check.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        SSLContext.setDefault(tls);
    }

    /** A self-signed certificate naming every host of the hosts file, trusted by this JVM's clients; one per JVM, so clients built before a restart (from another sandbox) still trust it. */
    private static SSLContext tls() throws Exception {
        StringBuilder san = new StringBuilder("dns:localhost,ip:127.0.0.1");
        File hosts = new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts"));
        if (hosts.isFile()) {
            for (String line : Files.readAllLines(hosts.toPath())) {
                String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < words.length; i++) {
                    san.append(",dns:").append(words[i]);
                }
            }
        }
        File store = new File(System.getProperty(RUNNING + ".keys", ""));
        if (!store.isFile()) {
            store = File.createTempFile("stub-server", ".p12");
            store.delete();
            store.deleteOnExit();
            // keytool self-signs this certificate; a real host's certificate is issued by a public
            // certificate authority. Clients accept it only because trustInJvm and the default
            // SSLContext set in listen are made to trust it.
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.getPath(),
                    "-storetype", "PKCS12", "-storepass", "stubserver", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=stub server", "-ext", "SAN=" + san).redirectErrorStream(true).start();
            byte[] log = p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool: " + new String(log));
            }
            System.setProperty(RUNNING + ".keys", store.getPath());
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "stubserver".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "stubserver".toCharArray());
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("server", (X509Certificate) keys.getCertificate("server"));
        trustInJvm("server", keys.getCertificate("server"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    /** Adds cert to the store this JVM's default trust managers read (javax.net.ssl.trustStore), keeping what it held. */
    public static synchronized void trustInJvm(String alias, java.security.cert.Certificate cert) throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        String current = System.getProperty("javax.net.ssl.trustStore");
        if (current != null && new File(current).isFile()) {
            try (InputStream in = new FileInputStream(current)) {
                trust.load(in, System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray());
            }
        } else {
            trust.load(null, null);
        }
        trust.setCertificateEntry(alias, cert);
        File file = File.createTempFile("stub-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new java.io.FileOutputStream(file)) {
            trust.store(out, "stubtrust".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stubtrust");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }
}
