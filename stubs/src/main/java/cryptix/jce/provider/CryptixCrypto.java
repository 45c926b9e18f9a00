/*
 * Stand-in (stubs/) for the Cryptix JCE provider, which no package registry serves.
 * It registers an empty provider; the JDK's own DES cipher and key generator do the work.
 */
package cryptix.jce.provider;

import java.security.Provider;

public final class CryptixCrypto extends Provider {

    private static final long serialVersionUID = 1L;

    public CryptixCrypto() {
        super("CryptixCrypto", 1.0, "Stand-in provider: DES is served by the JDK's providers");
    }
}
