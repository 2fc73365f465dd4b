package app.crypto;

/**
 * Decrypts the built-in encrypted values. This build carries no key for them: every call is
 * refused, and the client settings served with the session VID are used instead.
 */
public class Decryptor {
    public byte[] decrypt(String base64) {
        throw new UnsupportedOperationException("Built-in encrypted values are not decrypted in this build");
    }
}
