// Stand-in for the native library that the bindings load: a result record of the message helpers.
package go.helper;

public class EncryptSignArmoredDetachedMobileResult {
    public String CiphertextArmored;
    public String EncryptedSignatureArmored;

}
