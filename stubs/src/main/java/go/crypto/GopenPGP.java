// Stand-in for the native library that the bindings load: the GopenPGP record.
package go.crypto;

public class GopenPGP {
}
