/*
 * Declares the chain-cleaning contract, which takes a presented certificate chain and a hostname
 * and returns a certificate list. Its Companion builds a cleaner by delegating to the current
 * OkHttp platform, which returns OkHttp's own cleaner type for the given trust manager.
 */
package security.trust;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;

abstract public class CertificateChainCleaner {

    public static final Companion Companion = new Companion();

    public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname);

    /**Builds one suitable for cleaning chains from {@code trustManager}.  */
    public static final class Companion {


        private Companion() { }

        public final okhttp3.internal.tls.CertificateChainCleaner buildCleaner(X509TrustManager trustManager) {
            return Platform.Companion.get().buildCertificateChainCleaner(trustManager);
        }
    }
}
