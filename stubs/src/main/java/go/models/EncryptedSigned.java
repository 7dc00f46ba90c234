// Stand-in for the native library that the bindings load: the EncryptedSigned record.
package go.models;

public class EncryptedSigned {
    public String Encrypted;
    public String Signature;

}
