// Stand-in for the native library that the bindings load: the Go side's MobileReader interface.
package go.helper;

public interface MobileReader {
    MobileReadResult read(long limit) throws Exception;
}
