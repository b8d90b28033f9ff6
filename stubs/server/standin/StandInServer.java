// Stand-in for the vendor's cloud server and for the gateway's LAN socket (test side), written
// from the app's own callers. It serves, on 127.0.0.1 only:
//  - HTTPS (JDK HttpsServer; key store from -Dstandin.keystore, password -Dstandin.storepass,
//    default "changeit") with the cloud REST paths of CloudHandler and the version file that
//    LoginActivity.checkAppVersion fetches (any path ending in "version.txt");
//  - plain HTTP on an ephemeral port with the same version file (for a VERSION_SERVER http URL)
//    and the plug-in zips of the app market (AppStore, /plugin/<symbolicName>_<version>.zip);
//  - the gateway's LAN socket on ports 17998 and 27998 (GatewaySocket);
//  - the message push (socket.io over HTTPS) on port 10003 (PushServer).
// State is in memory, seeded from state.json (-Dstandin.state, default
// stubs/server/standin/state.json, else the class path resource standin/state.json).
package standin;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    public static final int ONT_PORT = 17998;
    public static final int KERNEL_PORT = 27998;

    private final State state;
    private final HttpsServer https;
    private final HttpServer http;
    private final GatewaySocket ontSocket;
    private final GatewaySocket kernelSocket;
    private final ExecutorService pool;

    private StandInServer(State state, HttpsServer https, HttpServer http, GatewaySocket ont, GatewaySocket kernel,
                          ExecutorService pool) {
        this.state = state;
        this.https = https;
        this.http = http;
        this.ontSocket = ont;
        this.kernelSocket = kernel;
        this.pool = pool;
    }

    /** Loads the state and starts HTTPS on httpsPort (0 = ephemeral) and the two gateway ports. */
    public static StandInServer start(int httpsPort) throws Exception {
        State state = State.load();
        SSLContext tls = sslContext();
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        CloudHandler cloud = new CloudHandler(state);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters p = tls.getDefaultSSLParameters();
                p.setProtocols(new String[] {"TLSv1.3", "TLSv1.2"});
                params.setSSLParameters(p);
            }
        });
        https.createContext("/", cloud);
        https.createContext(ObjectStores.S3_PATH + "/", new ObjectStores(state));
        https.createContext(CloudDrives.PATH + "/", new CloudDrives(state));
        https.setExecutor(pool);

        HttpServer http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().endsWith("version.txt")) {
                cloud.handle(ex);
            } else if (ex.getRequestURI().getPath().startsWith("/plugin/")) {
                AppStore.serveZip(ex, state);
            } else {
                CloudHandler.send(ex, 404, "text/plain; charset=utf-8", "not found\n");
            }
        });
        http.setExecutor(pool);

        GatewaySocket ont = null;
        GatewaySocket kernel = null;
        try {
            ont = new GatewaySocket(state, tls, ONT_PORT);
            kernel = new GatewaySocket(state, tls, KERNEL_PORT);
        } catch (IOException e) {
            if (ont != null) {
                ont.stop();
            }
            pool.shutdownNow();
            throw new IOException("gateway ports " + ONT_PORT + "/" + KERNEL_PORT + " on 127.0.0.1 are not free", e);
        }
        https.start();
        PushServer.start(state, tls);
        CameraStandIn.start(state);
        ObjectStores.base = "https://127.0.0.1:" + https.getAddress().getPort();
        http.start();
        AppStore.base = "http://127.0.0.1:" + http.getAddress().getPort();
        return new StandInServer(state, https, http, ont, kernel, pool);
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        String path = System.getProperty("standin.keystore");
        if (path == null || path.isEmpty()) {
            throw new IllegalStateException("set -Dstandin.keystore to a key store made by keytool "
                    + "(SAN ip:127.0.0.1,dns:localhost), see stubs/make-keystore.sh");
        }
        char[] pass = System.getProperty("standin.storepass", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance(path.endsWith(".jks") ? "JKS" : "PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    /** Port of the plain HTTP server that serves the version file and the plug-in zips. */
    public int httpPort() {
        return http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        https.stop(0);
        http.stop(0);
        ontSocket.stop();
        kernelSocket.stop();
        pool.shutdownNow();
    }

    public static void main(String[] a) throws Exception {
        StandInServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 0);
        System.out.println("standin https 127.0.0.1:" + s.httpsPort() + " http 127.0.0.1:" + s.httpPort()
                + " gateway 127.0.0.1:" + ONT_PORT + "," + KERNEL_PORT);
        Thread.currentThread().join();
    }
}
