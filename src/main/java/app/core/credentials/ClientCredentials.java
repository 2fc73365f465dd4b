/*
 * Holds the fixed carrier, product and version strings that identify the client, together with the
 * Decryptor that decryptString uses to turn encrypted configuration strings into text.
 */
package app.core.credentials;

import app.crypto.Decryptor;

/**
 * The client's identity on the config server: carrier, product and version.
 */
public class ClientCredentials {
    public final String carrier;
    public final String product;
    public final String version;
    public final Decryptor decryptor;

    public ClientCredentials(String carrier, String product, String version, Decryptor decryptor) {
        this.carrier = carrier;
        this.product = product;
        this.version = version;
        this.decryptor = decryptor;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getProduct() {
        return product;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Each call runs the decryptor given at construction and builds a new String from its output;
     * no result is cached.
     */
    public String decryptString(String encrypted) {
        return new String(decryptor.decrypt(encrypted));
    }
}
