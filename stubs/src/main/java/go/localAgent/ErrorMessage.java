// Stand-in for the native library that the bindings load: an error the agent sends.
package go.localAgent;

public class ErrorMessage {
    public long Code;
    public String Description;
}
