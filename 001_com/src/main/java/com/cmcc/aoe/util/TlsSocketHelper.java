/*
 * Opens a TLS client socket to a host and port, using a client key store and a trust store loaded
 * as BKS files from the app's assets. The key manager presents the client's own key and
 * certificate, and the trust manager decides which server certificates are accepted. Any failure
 * while loading, initialising or connecting is printed and yields null, so callers must check the
 * result. A successful socket is also kept in lastSocket.
 */
package com.cmcc.aoe.util;

import android.content.Context;

import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL连接辅助类
 * <p/>
 * 生产 SSLSocket
 */
public final class TlsSocketHelper {
    private static SSLSocket lastSocket;

    public static SSLSocket createSslSocket(final Context ctx,
                                            final String host, final int port) {
        SSLSocket socket = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");

            KeyManagerFactory keyManagerFactory
                    = KeyManagerFactory.getInstance("X509");

            TrustManagerFactory trustManagerFactory
                    = TrustManagerFactory.getInstance("X509");

            KeyStore kks = KeyStore.getInstance("BKS");

            KeyStore kts = KeyStore.getInstance("BKS");
            // 加载客户端keystore
            kks.load(ctx.getResources().getAssets().open("users_key"),
                    "KEYSTORE_PASSWORD".toCharArray());

            kts.load(ctx.getResources().getAssets().open("users_trust"),
                    "KEYSTORE_PASSWORD".toCharArray());

            keyManagerFactory.init(kks, "KEYSTORE_PASSWORD".toCharArray());
            trustManagerFactory.init(kts);

            // A null SecureRandom lets the provider choose its default randomness source.
            sslContext.init(keyManagerFactory.getKeyManagers(),
                    trustManagerFactory.getTrustManagers(), null);

            // createSocket with a host and port connects right away; the TLS handshake runs on
            // first I/O or on an explicit startHandshake call.
            socket = (SSLSocket) sslContext.getSocketFactory().
                    createSocket(host, port);

            lastSocket = socket;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return socket;
    }

}
