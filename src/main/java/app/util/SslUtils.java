/*
 * Assembles an SSLContext from one trust manager and optional client key managers, and returns its
 * socket factory together with that trust manager. The trust source is either the platform default
 * store or a fresh key store holding only the given certificates. Any failure along the way, such
 * as an unreadable certificate or a wrong BKS password, ends in null rather than an exception.
 */
package app.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds a TLS socket factory. Without certificates the system's trusted authorities are used;
 * with them, exactly those certificates are trusted. A BKS key store (with its password) adds a
 * client certificate.
 */
public class SslUtils {

    public static class SslSocketHolder {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Returns null when the TLS context cannot be set up.
     */
    public static SslSocketHolder createSocketHolder(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            if (certificates == null || certificates.length == 0) {
                // A null key store makes the factory use the platform's default trusted
                // authorities.
                trustFactory.init((KeyStore) null);
            } else {
                KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates the empty in-memory store that setCertificateEntry
                // needs.
                trusted.load(null, null);
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                int index = 0;
                for (InputStream certificate : certificates) {
                    Certificate cert = certificateFactory.generateCertificate(certificate);
                    // Aliases are just the positions 0, 1, 2 and so on; each certificate stream is
                    // closed once it has been read.
                    trusted.setCertificateEntry(Integer.toString(index++), cert);
                    certificate.close();
                }
                trustFactory.init(trusted);
            }

            KeyManager[] keyManagers = null;
            // The same password opens the BKS store and its private keys; without both, no client
            // certificate is offered.
            if (bksFile != null && password != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                clientStore.load(bksFile, password.toCharArray());
                KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyFactory.init(clientStore, password.toCharArray());
                keyManagers = keyFactory.getKeyManagers();
            }

            X509TrustManager trustManager = null;
            // The first X509 manager goes both into the context and into the holder, so the two
            // check servers the same way.
            for (TrustManager manager : trustFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            if (trustManager == null) {
                return null;
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null SecureRandom lets the provider pick its default.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            SslSocketHolder holder = new SslSocketHolder();
            holder.sslSocketFactory = sslContext.getSocketFactory();
            holder.trustManager = trustManager;
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
