// Stand-in for the native library that the bindings load: a result record of the message helpers.
package go.helper;

public class ExplicitVerifyMessage {
    public go.crypto.PlainMessage Message;
    public go.crypto.SignatureVerificationError SignatureVerificationError;

}
