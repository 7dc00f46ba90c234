// Stand-in for the native library that the bindings load: a read-only list of strings.
package go.localAgent;

public class StringArray {
    private final String[] items;

    public StringArray() { this(new String[0]); }

    StringArray(String[] items) { this.items = items; }

    public String get(long i) throws Exception { return items[(int) i]; }

    public long getCount() throws Exception { return items.length; }
}
