// Stand-in for the native library that the bindings load: the Go side's MIMECallbacks interface.
package go.crypto;

public interface MIMECallbacks {
    void onAttachment(String headers, byte[] data) throws Exception;
    void onBody(String body, String mimetype) throws Exception;
    void onEncryptedHeaders(String headers) throws Exception;
    void onError(Exception err) throws Exception;
    void onVerified(long verified) throws Exception;
}
