// Stand-in for the native library that the bindings load: a status the agent sends.
package go.localAgent;

public class StatusMessage {
    public String State;
    public Features Features;
    public Reason Reason;
    public String SwitchTo;
    public ConnectionDetails ConnectionDetails;
}
