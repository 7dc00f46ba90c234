// Stand-in for the native library that the bindings load: the agent protocol's request record (no fields).
package go.localAgent;

public class GetMessage {
}
