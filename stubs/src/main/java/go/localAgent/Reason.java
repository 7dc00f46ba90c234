// Stand-in for the native library that the bindings load: why the agent restricts a connection.
package go.localAgent;

public class Reason {
    public long Code;
    public boolean Final;
    public String Description;
}
