/*
 * Indexes CA certificates by subject name so that OkHttp's trust-root lookup can find a
 * certificate's issuer. The constructor groups the given certificates by subject.
 * findByIssuerAndSignature then looks up the certificate's issuer name and returns the first
 * candidate whose public key verifies the certificate's signature. Equality and hashing both come
 * from the index map.
 */
package security.trust;

import kotlin.jvm.internal.Intrinsics;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import okhttp3.internal.tls.TrustRootIndex;

/**
 * Index of CA certificates that allows for fast lookup.
 */
public final class CaCertificateIndex implements TrustRootIndex {
    /**
     * Keyed by each CA's subject name, which is matched against a certificate's issuer name. The
     * linked map and sets keep insertion order, so candidates are tried in the order given to the
     * constructor.
     */
    private final Map<X500Principal, Set<X509Certificate>> certsByIssuer;

    public CaCertificateIndex(X509Certificate... caCerts) {
        Map<X500Principal, Set<X509Certificate>> certsByIssuer = new LinkedHashMap<>();
        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();
            Set<X509Certificate> certs = certsByIssuer.get(subject);
            // Several CAs may share one subject name, so each name maps to a set; a certificate
            // passed twice is stored once.
            if (certs == null) {
                certs = new LinkedHashSet<>();
                certsByIssuer.put(subject, certs);
            }
            certs.add(caCert);
        }

        this.certsByIssuer = certsByIssuer;
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        X500Principal issuerX500Principal = cert.getIssuerX500Principal();
        Set<X509Certificate> caCerts = certsByIssuer.get(issuerX500Principal);
        // No indexed CA has this subject name, so the certificate's issuer is not in the index.
        if (caCerts == null) {
            return null;
        } else {
            Iterator<X509Certificate> iterator = caCerts.iterator();

            X509Certificate caCert;
            boolean signatureValid;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                caCert = iterator.next();
                // the issuer is the CA whose public key verifies the certificate's signature
                try {
                    cert.verify(caCert.getPublicKey());
                    signatureValid = true;
                } catch (Exception e) {
                    // Any verification failure, not just a bad signature, moves on to the next
                    // candidate; if no candidate verifies, the loop returns null.
                    signatureValid = false;
                }

            } while(!signatureValid);

            return caCert;
        }
    }



    @Override
    public boolean equals(Object obj) {
        // Two indexes are equal when their maps hold the same subject names with equal certificate
        // sets.
        return obj == this || obj instanceof CaCertificateIndex && Intrinsics.areEqual(((CaCertificateIndex)obj).certsByIssuer, this.certsByIssuer);
    }

    @Override
    public int hashCode() {
        return this.certsByIssuer.hashCode();
    }
}
