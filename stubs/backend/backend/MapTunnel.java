// Backend replacement (stubs/backend): the way the served AMap search SDK reaches MapRoutes. The SDK
// asks https://restapi.amap.com, on Android 9 and later always over HTTPS (its own protocol setting
// does not change that). While the backend runs, the JVM's proxy setting (ProxySelector) names this
// tunnel as the proxy of the *.amap.com HTTPS addresses: it answers the proxy's CONNECT and passes
// the bytes to an HTTPS server of this backend, whose certificate for *.amap.com is the key store
// that the build makes and that the test JVM trusts (javax.net.ssl.trustStore, pom.xml).
// The same setting names the backend itself as the proxy of plain-HTTP addresses on its host with no
// port: the object storage SDK leaves the port out of the addresses it makes for stored objects
// (presignPublicObjectURL), so the app's image loader reads them back from the backend that way.
package backend;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class MapTunnel {

    private final ProxySelector before = ProxySelector.getDefault();
    private final HttpsServer https;
    private final ServerSocket tunnel;

    /**
     * Serves the map hosts' HTTPS requests with the handler and names the tunnel as their proxy, and
     * the backend as the proxy of the port-less HTTP addresses on its host.
     */
    MapTunnel(HttpHandler handler, InetSocketAddress backend) throws IOException {
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", handler);
        https.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::accept, "map-tunnel");
        accept.setDaemon(true);
        accept.start();
        List<Proxy> proxy = Collections.singletonList(new Proxy(Proxy.Type.HTTP, tunnel.getLocalSocketAddress()));
        List<Proxy> objects = Collections.singletonList(new Proxy(Proxy.Type.HTTP, backend));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("http".equals(uri.getScheme()) && backend.getHostString().equals(uri.getHost()) && uri.getPort() == -1) {
                    return objects;
                }
                return "https".equals(uri.getScheme()) && uri.getHost() != null && uri.getHost().endsWith(".amap.com")
                        ? proxy : before.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                before.connectFailed(uri, address, e);
            }
        });
    }

    void close() {
        ProxySelector.setDefault(before);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
        https.stop(0);
    }

    /** The key store the JVM trusts (javax.net.ssl.trustStore) holds this server's key and certificate. */
    private static SSLContext tls() throws IOException {
        String path = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        if (path == null) {
            throw new IOException("javax.net.ssl.trustStore is not set (pom.xml sets it for the tests)");
        }
        try (InputStream in = new FileInputStream(path)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Each connection: the CONNECT request up to its blank line, "200", then bytes both ways. */
    private void accept() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                for (int ends = 0, c; ends < 4 && (c = in.read()) >= 0; ) {
                    ends = c == '\r' || c == '\n' ? ends + 1 : 0;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket server = new Socket(InetAddress.getByName("127.0.0.1"), https.getAddress().getPort());
                pipe(in, server.getOutputStream());
                pipe(server.getInputStream(), client.getOutputStream());
            } catch (IOException e) {
                // the tunnel closed with the backend, or a client went away
            }
        }
    }

    private static void pipe(InputStream in, OutputStream out) {
        Thread copy = new Thread(() -> {
            try (OutputStream to = out) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    to.write(buf, 0, n);
                    to.flush();
                }
            } catch (IOException e) {
                // one side closed
            }
        }, "map-tunnel-pipe");
        copy.setDaemon(true);
        copy.start();
    }
}
