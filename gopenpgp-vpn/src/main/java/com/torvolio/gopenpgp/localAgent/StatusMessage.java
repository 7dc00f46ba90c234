/*
 * Wraps a native status record behind an integer handle. Every field read or write goes through a
 * native getter or setter, so no value is cached in Java. As a result, equals, hashCode and
 * toString each cross into native code once per field.
 */
package com.torvolio.gopenpgp.localAgent;

import go.Seq;

public final class StatusMessage implements Seq.Proxy {
    static {
        LocalAgent.touch();
    }

    private final int refnum;

    /**
     * Increments the native-side reference count for this handle and returns the handle, so the
     * same object can be passed across the boundary.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps a handle that already exists on the native side instead of allocating a new object.
     */
    StatusMessage(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Allocates a fresh native object through __New and keeps its handle.
     */
    public StatusMessage() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getState();
    public final native void setState(String v);

    public final native Features getFeatures();
    public final native void setFeatures(Features v);

    public final native Reason getReason();
    public final native void setReason(Reason v);

    public final native String getSwitchTo();
    public final native void setSwitchTo(String v);

    public final native ConnectionDetails getConnectionDetails();
    public final native void setConnectionDetails(ConnectionDetails v);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof StatusMessage)) {
            return false;
        }
        StatusMessage that = (StatusMessage) o;
        // Each field is read once per side through its native getter and compared null-safely: two
        // nulls count as a match, and otherwise the field type's own equals decides.
        String thisState = getState();
        String thatState = that.getState();
        if (thisState == null) {
            if (thatState != null) {
                return false;
            }
        } else if (!thisState.equals(thatState)) {
            return false;
        }
        Features thisFeatures = getFeatures();
        Features thatFeatures = that.getFeatures();
        if (thisFeatures == null) {
            if (thatFeatures != null) {
                return false;
            }
        } else if (!thisFeatures.equals(thatFeatures)) {
            return false;
        }
        Reason thisReason = getReason();
        Reason thatReason = that.getReason();
        if (thisReason == null) {
            if (thatReason != null) {
                return false;
            }
        } else if (!thisReason.equals(thatReason)) {
            return false;
        }
        String thisSwitchTo = getSwitchTo();
        String thatSwitchTo = that.getSwitchTo();
        if (thisSwitchTo == null) {
            if (thatSwitchTo != null) {
                return false;
            }
        } else if (!thisSwitchTo.equals(thatSwitchTo)) {
            return false;
        }
        ConnectionDetails thisConnectionDetails = getConnectionDetails();
        ConnectionDetails thatConnectionDetails = that.getConnectionDetails();
        if (thisConnectionDetails == null) {
            if (thatConnectionDetails != null) {
                return false;
            }
        } else if (!thisConnectionDetails.equals(thatConnectionDetails)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the five fields in the same order that equals compares them, with null
        // contributing 0, so equal messages give equal hashes.
        return java.util.Arrays.hashCode(new Object[] {getState(), getFeatures(), getReason(), getSwitchTo(), getConnectionDetails()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("StatusMessage").append("{");
        // Null fields print as "null", so a message with every field null renders as
        // StatusMessage{State:null,Features:null,Reason:null,SwitchTo:null,ConnectionDetails:null,}.
        b.append("State:").append(getState()).append(",");
        b.append("Features:").append(getFeatures()).append(",");
        b.append("Reason:").append(getReason()).append(",");
        b.append("SwitchTo:").append(getSwitchTo()).append(",");
        b.append("ConnectionDetails:").append(getConnectionDetails()).append(",");
        return b.append("}").toString();
    }
}
