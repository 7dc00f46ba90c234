// Stand-in for the native library that the bindings load: the callbacks of an agent connection.
package go.localAgent;

public interface NativeClient {
    void log(String message) throws Exception;
    void onError(long code, String description) throws Exception;
    void onState(String state) throws Exception;
    void onStatusUpdate(StatusMessage status) throws Exception;
}
