// Stand-in for the native library that the bindings load: the outcome of a failed signature check.
package go.crypto;

public class SignatureVerificationError {
    public long Status;
    public String Message;
    public Exception Cause;

    public SignatureVerificationError() {}

    SignatureVerificationError(long status, String message, Exception cause) {
        Status = status;
        Message = message;
        Cause = cause;
    }

    public String error() {
        return Message;
    }

    public void unwrap() throws Exception {
        if (Cause != null) throw Cause;
    }

    /** Thrown by a decryption whose signature check failed; carries the decrypted message too. */
    public static class Failure extends Exception {
        public final PlainMessage message;
        public final SignatureVerificationError error;

        Failure(PlainMessage message, SignatureVerificationError error) {
            super(error.Message, error.Cause);
            this.message = message;
            this.error = error;
        }
    }
}
