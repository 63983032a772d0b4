/*
 * Builds messagers and connection managers. Plain managers use one shared socket factory. SSL
 * managers build a TLS socket factory from a key store file whose name and password are set
 * beforehand through the setters. Gateway-based managers resolve their main connection through a
 * GatewayClient, while the direct overload connects to a known host:port. Each manager gives its
 * socket factory both to its main connection and to every connection it creates later.
 */
package com.ixraren.net.ppmessager;

import com.ixraren.net.push.PushFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Connection managers ask the gateway at host:port (PushFactory's defaults when only the app is
 * given) for the message server of an app; SSL managers then trust only the certificates of the
 * key store set here.
 */
public class PPMessagerFactory {
    /**
     * One stateless plain-TCP factory, shared by every non-SSL manager and direct messager.
     */
    private static final ISocketFactory PLAIN = new ISocketFactory() {
        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return new Socket(host, port);
        }
    };

    /**
     * Both must be set before createSSLConnectionManager. A null password loads the store without
     * a password.
     */
    private String keystore_file;
    private String keystore_pwd;

    public PPMessager createPPMessager(IConnectionManager conn_mngr, PPMessagerListener listener) {
        return new PPMessagerImpl(conn_mngr, listener);
    }

    /**
     * Connects straight to the message server at host:port, without a gateway.
     */
    public PPMessager createPPMessager(PPMessagerListener listener, String host, int port) {
        // The same connection object serves as the main connection, and the manager can still
        // create further plain connections.
        return new PPMessagerImpl(new ConnectionManagerImpl(PLAIN, new PPMessagerConnection(PLAIN, host, port)), listener);
    }

    public IConnectionManager createConnectionManager(String app) {
        return createConnectionManager(PushFactory.DEFAULT_HOST, PushFactory.DEFAULT_PORT, app);
    }

    public IConnectionManager createConnectionManager(String host, int port, String app) {
        return createManager(PLAIN, host, port, app);
    }

    public IConnectionManager createSSLConnectionManager(String app) throws Exception {
        return createSSLConnectionManager(PushFactory.DEFAULT_HOST, PushFactory.DEFAULT_SSL_PORT, app);
    }

    public IConnectionManager createSSLConnectionManager(String host, int port, String app) throws Exception {
        // Builds the store on every call, so a key store file changed between calls takes effect
        // on the next one.
        KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
        // With no file name set this throws, because FileInputStream rejects a null name.
        InputStream in = new FileInputStream(keystore_file);
        try {
            keystore.load(in, keystore_pwd == null ? null : keystore_pwd.toCharArray());
        } finally {
            // Closed in finally, so the stream is released even when load fails on a bad password
            // or a corrupt file.
            in.close();
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keystore);
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is presented. A null random source means
        // the default one is used.
        context.init(null, tmf.getTrustManagers(), null);
        final SSLSocketFactory ssl = context.getSocketFactory();
        return createManager(new ISocketFactory() {
            @Override
            public Socket createSocket(String host, int port) throws IOException {
                return ssl.createSocket(host, port);
            }
        }, host, port, app);
    }

    public void setTrustCRTKeyStoreFilename(String keystore_file) {
        this.keystore_file = keystore_file;
    }

    public void setTrustCRTKeyStorePassword(String keystore_pwd) {
        this.keystore_pwd = keystore_pwd;
    }

    /**
     * Only the main connection goes through the gateway. Connections from createConnection reuse
     * socket_factory but dial host:port directly.
     */
    private static IConnectionManager createManager(ISocketFactory socket_factory, String host, int port, String app) {
        return new ConnectionManagerImpl(socket_factory,
                new PPMessagerConnection(socket_factory, new GatewayClient(host, port, app)));
    }
}
