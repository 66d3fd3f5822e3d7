/*
 * Lazily builds one shared Apache HttpClient with 30-second connect and read timeouts. Its pooled
 * connection manager sends http through plain sockets and https through the nested factory. That
 * factory opens a plain TCP connection first, then wraps it in an SSLSocket from the platform's
 * default factory. It completes the handshake and checks the host name with HttpsURLConnection's
 * default verifier. On a mismatch it closes the socket and throws.
 */
package ralreria.com.cn.ruizhih5.service;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Apache HttpClient 4 for the updater. httpclient's own SSLConnectionSocketFactory can't be
 * loaded beside the platform's legacy org.apache.http.conn.ssl classes, so https goes through
 * the platform's SSL sockets and host name check.
 */
public class HttpClientHelper {
    /**
     * 30000 ms, or 30 s, used for both the connect timeout and the socket (read) timeout.
     */
    private static final int TIMEOUT_MILLIS = 30000;
    private static HttpClient httpClient;

    /**
     * Synchronized, so concurrent first calls build a single client. Every later call returns that
     * same instance and its configuration.
     */
    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            RequestConfig config = RequestConfig.custom()
                    .setConnectTimeout(TIMEOUT_MILLIS)
                    .setSocketTimeout(TIMEOUT_MILLIS)
                    .build();
            PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
                    RegistryBuilder.<ConnectionSocketFactory>create()
                            .register("http", PlainConnectionSocketFactory.getSocketFactory())
                            .register("https", new PlatformSslSocketFactory())
                            .build());
            httpClient = HttpClients.custom()
                    .setConnectionManager(connections)
                    .setDefaultRequestConfig(config)
                    .build();
        }
        return httpClient;
    }

    /**
     * Extends the plain factory to reuse its TCP connect. The layered interface also lets the
     * connection manager upgrade a socket that is already connected.
     */
    private static class PlatformSslSocketFactory extends PlainConnectionSocketFactory
            implements LayeredConnectionSocketFactory {

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host,
                InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext context)
                throws IOException {
            Socket plain = super.connectSocket(connectTimeout, socket, host, remoteAddress, localAddress, context);
            // The host name comes from the HttpHost and the port from the resolved address. The
            // name is the one checked by the verifier below.
            return createLayeredSocket(plain, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
                throws IOException {
            // autoClose true ties the two sockets together: closing the SSL socket also closes the
            // plain one under it.
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(socket, target, port, true);
            // An explicit handshake raises TLS failures as exceptions here, so the verifier below
            // works on a completed session.
            ssl.startHandshake();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, ssl.getSession())) {
                ssl.close();
                // SSLPeerUnverifiedException is an IOException, so the client reports it as a
                // failed connection. The socket is already closed.
                throw new SSLPeerUnverifiedException("Host name not verified: " + target);
            }
            return ssl;
        }
    }
}
