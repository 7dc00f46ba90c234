/*
 * Java proxy for a native list of strings, read by index through get and sized by getCount, with
 * the same handle registration and LocalAgent initialization as StatusMessage.
 */
package com.torvolio.gopenpgp.localAgent;

import go.Seq;

public final class StringArray implements Seq.Proxy {
    static {
        LocalAgent.touch();
    }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    StringArray(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public StringArray() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public native String get(long i);

    public native long getCount();

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof StringArray)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashing an empty array always yields 1, so every instance hashes alike, which matches
        // equals comparing no contents.
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("StringArray").append("{");
        return b.append("}").toString();
    }
}
