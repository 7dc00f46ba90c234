// Stand-in for the native library that the bindings load: the models package, which has no functions.
package go.models;

public final class Models {
    private Models() {}

}
