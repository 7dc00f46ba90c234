// Stand-in for the native library that the bindings load: the Identity record.
package go.crypto;

public class Identity {
    public String Name;
    public String Email;
}
