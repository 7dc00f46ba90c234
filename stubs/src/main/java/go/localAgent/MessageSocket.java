// Stand-in for the native library that the bindings load: the agent protocol's socket record (no fields).
package go.localAgent;

public class MessageSocket {
}
