/*
 * Stand-in (stubs/) for the Cryptix RAW secret key, which no package registry serves.
 * It carries the algorithm name and the raw key bytes for the JDK's DES cipher.
 */
package cryptix.jce.provider.key;

import javax.crypto.SecretKey;

public class RawSecretKey implements SecretKey {

    private static final long serialVersionUID = 1L;

    private final String algorithm;
    private final byte[] key;

    public RawSecretKey(String algorithm, byte[] key) {
        this.algorithm = algorithm;
        this.key = key.clone();
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getFormat() {
        return "RAW";
    }

    public byte[] getEncoded() {
        return key.clone();
    }
}
