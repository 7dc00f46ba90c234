/*
 * Go-side object that takes neighbour strings at a long index through setNeighbour, which can
 * throw. No value can be read back from Java.
 */
package com.torvolio.gopenpgp.ktclient;

import go.Seq;

import java.util.Arrays;

public final class Neighbours implements Seq.Proxy {
    static {
        Ktclient.touch();
    }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    Neighbours(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public Neighbours() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public native void setNeighbour(long i, String neighbour) throws Exception;

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Neighbours)) {
            return false;
        }
        // With no readable fields, any two Neighbours are equal here. hashCode is always
        // Arrays.hashCode of an empty array, which is 1.
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {
            
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Neighbours").append("{");
        return b.append("}").toString();
    }
}
