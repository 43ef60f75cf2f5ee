/*
 * Tests CA lookup and chain cleaning against three fixed certificates parsed at the start of each
 * test. The first test checks that CaCertificateIndex picks the issuer by both subject and
 * signature, and that its equality ignores order and duplicates. The second builds a
 * CertificateChainCleaner from a trust manager whose only accepted issuer is the CA. It then
 * checks that cleaning a one-certificate chain appends that root. Robolectric runs the tests on
 * the JVM.
 */
package security.trust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import javax.net.ssl.X509TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrustTest {
    // EC certificates: CA and OTHER_CA share the subject "CN=Test CA" but not the key; LEAF is
    // issued by CA.
    private static final String CA =
            "MIIBejCCASGgAwIBAgIUdY5vHkl4GEr68I+2zpUzLo1v/CEwCgYIKoZIzj0EAwIwEjEQMA4GA1UEAwwHVGVzdCBD"
            + "QTAgFw0yNjEyMTYwNjU4NDFaGA8yMTI2MTEyMjA2NTg0MVowEjEQMA4GA1UEAwwHVGVzdCBDQTBZMBMGByqGSM49"
            + "AgEGCCqGSM49AwEHA0IABNILlpypJdt1N7gX6eTlJI+UiHFvBpr4ClrxTxHKk+2gsIAAWJZTuO8AVmllcP18Lr8f"
            + "7JbFyteZe0Up87R4qfqjUzBRMB0GA1UdDgQWBBQ+iy76o4+AilRfV0dN2xzD2APrNzAfBgNVHSMEGDAWgBQ+iy76"
            + "o4+AilRfV0dN2xzD2APrNzAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0cAMEQCIGKOhPCV3PmXCc2kjEb8"
            + "mvOZwApGLPd8TPpg3dxjgOx0AiAvTt60nvQUywF2SmRZM+MKjHu6R4PLDhHoUY1AKOaByA==";
    private static final String OTHER_CA =
            "MIIBfDCCASGgAwIBAgIUNMFxPc9n3GZp+CvSRwrX+AuqqnkwCgYIKoZIzj0EAwIwEjEQMA4GA1UEAwwHVGVzdCBD"
            + "QTAgFw0yNjEyMTYwNjU4NDFaGA8yMTI2MTEyMjA2NTg0MVowEjEQMA4GA1UEAwwHVGVzdCBDQTBZMBMGByqGSM49"
            + "AgEGCCqGSM49AwEHA0IABEA8aimr1zdLRfUd1z0mBYrwcOXOvnEWNk823mVgSMfrWchvdoj6Lm8F0Q06xM71wA2+"
            + "MG3J9oZkMtWymaSpHsSjUzBRMB0GA1UdDgQWBBS18qQtIruVFfSCd8QZLXoiPhz5JzAfBgNVHSMEGDAWgBS18qQt"
            + "IruVFfSCd8QZLXoiPhz5JzAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0kAMEYCIQCxa0z3hpXpjDfdfPCV"
            + "ukvlSljc2De+RCTPrj9oQPEN+wIhAI2rwbLjO+ddzDIq479wBhOYb5Qmo/2TJoh6gfhu2g3g";
    private static final String LEAF =
            "MIIBHTCBxAIUFifs4MbvaSPp4IoN/gAFu9WsW2QwCgYIKoZIzj0EAwIwEjEQMA4GA1UEAwwHVGVzdCBDQTAgFw0y"
            + "NjEyMTYwNjU4NDFaGA8yMTI2MTEyMjA2NTg0MVowDzENMAsGA1UEAwwEbGVhZjBZMBMGByqGSM49AgEGCCqGSM49"
            + "AwEHA0IABJEA/bW+/c/r9rsUtck5unI3Ua6z4tMRWH3HDJwxB5UfiR3TroC5bFBLXyXNGIQblMF9oJmPC+OzGEHq"
            + "QGNDH5UwCgYIKoZIzj0EAwIDSAAwRQIgUkM/6WFjMnQtZJQCwUoJu+otOF2Z6/YWLpNOX4L0ASUCIQDC2jt4qRGl"
            + "KZ/KwTPsk2gYBtqEFpu964z9/5H/KD+hVQ==";

    /**
     * Base64-decodes the DER text and parses it with the platform X.509 factory; a malformed
     * string makes the test fail with an exception rather than return null.
     */
    private static X509Certificate cert(String base64) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
    }

    @Test
    public void findsTheIssuerWhoseKeyVerifies() throws Exception {
        X509Certificate ca = cert(CA);
        X509Certificate other = cert(OTHER_CA);
        X509Certificate leaf = cert(LEAF);
        // OTHER_CA comes first with the right subject but fails the signature check.
        assertSame(ca, new CaCertificateIndex(other, ca).findByIssuerAndSignature(leaf));
        // With only the same-subject, wrong-key CA indexed, the lookup returns null instead of
        // falling back to a subject-only match.
        assertNull(new CaCertificateIndex(other).findByIssuerAndSignature(leaf));
        // An empty index finds nothing and returns null rather than throwing.
        assertNull(new CaCertificateIndex().findByIssuerAndSignature(leaf));

        // Equality treats the index as a set: the order differs and ca appears twice on the right,
        // yet the two are equal.
        assertEquals(new CaCertificateIndex(ca, other), new CaCertificateIndex(other, ca, ca));
        // Hash codes must agree whenever equals does, so they too must not depend on insertion
        // order.
        assertEquals(new CaCertificateIndex(ca, other).hashCode(), new CaCertificateIndex(other, ca).hashCode());
        // The two CAs share a subject name, so inequality shows that comparison covers more than
        // the subject.
        assertNotEquals(new CaCertificateIndex(ca), new CaCertificateIndex(other));
    }

    @Test
    public void platformCleanerAddsTheTrustedRoot() throws Exception {
        X509Certificate ca = cert(CA);
        X509Certificate leaf = cert(LEAF);
        // Both check methods accept everything; the cleaner only consults getAcceptedIssuers,
        // which here offers just the CA.
        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[] {ca};
            }
        };
        // Starting from the leaf alone, the cleaner finds the CA among the accepted issuers by
        // signature and appends it. The expected result is therefore [leaf, ca].
        assertEquals(Arrays.asList(leaf, ca),
                CertificateChainCleaner.Companion.buildCleaner(trustManager).clean(Collections.singletonList(leaf), "leaf"));
    }
}
