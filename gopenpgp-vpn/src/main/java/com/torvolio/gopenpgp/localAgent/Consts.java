/*
 * Wraps a Go-side record of connection-state names, numeric error codes, a partner label and a
 * feature name, each read and written by a native getter and setter pair addressed through refnum.
 * Instances are either created fresh by __New or wrap a reference number received from native
 * code, and both paths register the proxy with Seq. The static block runs LocalAgent's initializer
 * first, so native setup is done before any native member here is used. equals, hashCode and
 * toString read all 31 properties back through those getters rather than from Java fields.
 */
package com.torvolio.gopenpgp.localAgent;

import go.Seq;

public final class Consts implements Seq.Proxy {
    static { LocalAgent.touch(); }
    
    /**
     * Number of the Go object this proxy stands for. It is the only Java field and never changes
     * after construction, so every accessor acts on the same Go object.
     */
    private final int refnum;
    /**
     * Raises Seq's reference count for refnum on behalf of this proxy and returns the number, so
     * the same Go object can be addressed again from the other side.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Package-private path that wraps an existing Go object whose number is already known,
     * creating nothing new. Registering with Seq ties that Go reference to this proxy.
     */
    Consts(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Public path that asks native code for a new Go object via __New and stores its number. It
     * registers only after refnum is set, because trackGoRef is handed that number.
     */
    public Consts() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    /**
     * Returns the reference number of a newly created Go-side Consts; its starting values are not
     * set anywhere in Java.
     */
    private static native int __New();
    
    /**
     * Each of these eleven state-name accessors crosses into native code on every call and nothing
     * is cached in Java, so reading a value twice costs two native calls.
     */
    public final native String getStateConnecting();
    public final native void setStateConnecting(String v);
    public final native String getStateConnected();
    public final native void setStateConnected(String v);
    public final native String getStateSoftJailed();
    public final native void setStateSoftJailed(String v);
    public final native String getStateHardJailed();
    public final native void setStateHardJailed(String v);
    public final native String getStateConnectionError();
    public final native void setStateConnectionError(String v);
    public final native String getStateServerUnreachable();
    public final native void setStateServerUnreachable(String v);
    public final native String getStateWaitingForNetwork();
    public final native void setStateWaitingForNetwork(String v);
    public final native String getStateServerCertificateError();
    public final native void setStateServerCertificateError(String v);
    public final native String getStateClientCertificateExpiredError();
    public final native void setStateClientCertificateExpiredError(String v);
    public final native String getStateClientCertificateUnknownCA();
    public final native void setStateClientCertificateUnknownCA(String v);
    public final native String getStateDisconnected();
    public final native void setStateDisconnected(String v);
    /**
     * The eighteen error codes are 64-bit integers seen as Java long; equals compares them with
     * !=, so only exact numeric matches count as equal.
     */
    public final native long getErrorCodeGuestSession();
    public final native void setErrorCodeGuestSession(long v);
    public final native long getErrorCodeRestrictedServer();
    public final native void setErrorCodeRestrictedServer(long v);
    public final native long getErrorCodeBadCertSignature();
    public final native void setErrorCodeBadCertSignature(long v);
    public final native long getErrorCodeCertNotProvided();
    public final native void setErrorCodeCertNotProvided(long v);
    public final native long getErrorCodeCertificateExpired();
    public final native void setErrorCodeCertificateExpired(long v);
    public final native long getErrorCodeCertificateRevoked();
    public final native void setErrorCodeCertificateRevoked(long v);
    public final native long getErrorCodeMaxSessionsUnknown();
    public final native void setErrorCodeMaxSessionsUnknown(long v);
    public final native long getErrorCodeMaxSessionsFree();
    public final native void setErrorCodeMaxSessionsFree(long v);
    public final native long getErrorCodeMaxSessionsBasic();
    public final native void setErrorCodeMaxSessionsBasic(long v);
    public final native long getErrorCodeMaxSessionsPlus();
    public final native void setErrorCodeMaxSessionsPlus(long v);
    public final native long getErrorCodeMaxSessionsVisionary();
    public final native void setErrorCodeMaxSessionsVisionary(long v);
    public final native long getErrorCodeMaxSessionsPro();
    public final native void setErrorCodeMaxSessionsPro(long v);
    public final native long getErrorCodeKeyUsedMultipleTimes();
    public final native void setErrorCodeKeyUsedMultipleTimes(long v);
    public final native long getErrorCodeServerError();
    public final native void setErrorCodeServerError(long v);
    public final native long getErrorCodePolicyViolationLowPlan();
    public final native void setErrorCodePolicyViolationLowPlan(long v);
    public final native long getErrorCodePolicyViolationDelinquent();
    public final native void setErrorCodePolicyViolationDelinquent(long v);
    public final native long getErrorCodeUserTorrentNotAllowed();
    public final native void setErrorCodeUserTorrentNotAllowed(long v);
    public final native long getErrorCodeUserBadBehavior();
    public final native void setErrorCodeUserBadBehavior(long v);
    /**
     * The label and feature entries are strings like the state names, and equals and hashCode
     * treat them with the same null tolerance.
     */
    public final native String getLabelPartner();
    public final native void setLabelPartner(String v);
    public final native String getFeatureBouncing();
    public final native void setFeatureBouncing(String v);
    
    /**
     * Compares value by value, never by refnum, so proxies for two different Go objects are equal
     * when all 31 properties match. Fields are read in declaration order and the method returns
     * false at the first difference: a mismatch on StateConnecting costs two native calls, while
     * full equality costs 62.
     */
    @Override public boolean equals(Object o) {
        // The class is final, so instanceof admits only Consts proxies and the comparison stays
        // symmetric.
        if (o == null || !(o instanceof Consts)) {
            return false;
        }
        Consts that = (Consts)o;
        // String properties may come back null, so each is compared null-safely. Two nulls match,
        // a null against a value does not, and otherwise String.equals decides.
        java.lang.String thisStateConnecting = getStateConnecting();
        java.lang.String thatStateConnecting = that.getStateConnecting();
        // When this side is null, the pair matches only if the other is null too; calling equals
        // on a null string would throw NullPointerException.
        if (thisStateConnecting == null) {
            if (thatStateConnecting != null) { return false; }
        } else if (!thisStateConnecting.equals(thatStateConnecting)) { return false; }
        java.lang.String thisStateConnected = getStateConnected();
        java.lang.String thatStateConnected = that.getStateConnected();
        if (thisStateConnected == null) {
            if (thatStateConnected != null) { return false; }
        } else if (!thisStateConnected.equals(thatStateConnected)) { return false; }
        java.lang.String thisStateSoftJailed = getStateSoftJailed();
        java.lang.String thatStateSoftJailed = that.getStateSoftJailed();
        if (thisStateSoftJailed == null) {
            if (thatStateSoftJailed != null) { return false; }
        } else if (!thisStateSoftJailed.equals(thatStateSoftJailed)) { return false; }
        java.lang.String thisStateHardJailed = getStateHardJailed();
        java.lang.String thatStateHardJailed = that.getStateHardJailed();
        if (thisStateHardJailed == null) {
            if (thatStateHardJailed != null) { return false; }
        } else if (!thisStateHardJailed.equals(thatStateHardJailed)) { return false; }
        java.lang.String thisStateConnectionError = getStateConnectionError();
        java.lang.String thatStateConnectionError = that.getStateConnectionError();
        if (thisStateConnectionError == null) {
            if (thatStateConnectionError != null) { return false; }
        } else if (!thisStateConnectionError.equals(thatStateConnectionError)) { return false; }
        java.lang.String thisStateServerUnreachable = getStateServerUnreachable();
        java.lang.String thatStateServerUnreachable = that.getStateServerUnreachable();
        if (thisStateServerUnreachable == null) {
            if (thatStateServerUnreachable != null) { return false; }
        } else if (!thisStateServerUnreachable.equals(thatStateServerUnreachable)) { return false; }
        java.lang.String thisStateWaitingForNetwork = getStateWaitingForNetwork();
        java.lang.String thatStateWaitingForNetwork = that.getStateWaitingForNetwork();
        if (thisStateWaitingForNetwork == null) {
            if (thatStateWaitingForNetwork != null) { return false; }
        } else if (!thisStateWaitingForNetwork.equals(thatStateWaitingForNetwork)) { return false; }
        java.lang.String thisStateServerCertificateError = getStateServerCertificateError();
        java.lang.String thatStateServerCertificateError = that.getStateServerCertificateError();
        if (thisStateServerCertificateError == null) {
            if (thatStateServerCertificateError != null) { return false; }
        } else if (!thisStateServerCertificateError.equals(thatStateServerCertificateError)) { return false; }
        java.lang.String thisStateClientCertificateExpiredError = getStateClientCertificateExpiredError();
        java.lang.String thatStateClientCertificateExpiredError = that.getStateClientCertificateExpiredError();
        if (thisStateClientCertificateExpiredError == null) {
            if (thatStateClientCertificateExpiredError != null) { return false; }
        } else if (!thisStateClientCertificateExpiredError.equals(thatStateClientCertificateExpiredError)) { return false; }
        java.lang.String thisStateClientCertificateUnknownCA = getStateClientCertificateUnknownCA();
        java.lang.String thatStateClientCertificateUnknownCA = that.getStateClientCertificateUnknownCA();
        if (thisStateClientCertificateUnknownCA == null) {
            if (thatStateClientCertificateUnknownCA != null) { return false; }
        } else if (!thisStateClientCertificateUnknownCA.equals(thatStateClientCertificateUnknownCA)) { return false; }
        java.lang.String thisStateDisconnected = getStateDisconnected();
        java.lang.String thatStateDisconnected = that.getStateDisconnected();
        if (thisStateDisconnected == null) {
            if (thatStateDisconnected != null) { return false; }
        } else if (!thisStateDisconnected.equals(thatStateDisconnected)) { return false; }
        // From here on the numeric codes are compared as primitives and need no null handling; for
        // example 5 against 5 passes, while 5 against 6 returns false at once.
        if (getErrorCodeGuestSession() != that.getErrorCodeGuestSession()) { return false; }
        if (getErrorCodeRestrictedServer() != that.getErrorCodeRestrictedServer()) { return false; }
        if (getErrorCodeBadCertSignature() != that.getErrorCodeBadCertSignature()) { return false; }
        if (getErrorCodeCertNotProvided() != that.getErrorCodeCertNotProvided()) { return false; }
        if (getErrorCodeCertificateExpired() != that.getErrorCodeCertificateExpired()) { return false; }
        if (getErrorCodeCertificateRevoked() != that.getErrorCodeCertificateRevoked()) { return false; }
        if (getErrorCodeMaxSessionsUnknown() != that.getErrorCodeMaxSessionsUnknown()) { return false; }
        if (getErrorCodeMaxSessionsFree() != that.getErrorCodeMaxSessionsFree()) { return false; }
        if (getErrorCodeMaxSessionsBasic() != that.getErrorCodeMaxSessionsBasic()) { return false; }
        if (getErrorCodeMaxSessionsPlus() != that.getErrorCodeMaxSessionsPlus()) { return false; }
        if (getErrorCodeMaxSessionsVisionary() != that.getErrorCodeMaxSessionsVisionary()) { return false; }
        if (getErrorCodeMaxSessionsPro() != that.getErrorCodeMaxSessionsPro()) { return false; }
        if (getErrorCodeKeyUsedMultipleTimes() != that.getErrorCodeKeyUsedMultipleTimes()) { return false; }
        if (getErrorCodeServerError() != that.getErrorCodeServerError()) { return false; }
        if (getErrorCodePolicyViolationLowPlan() != that.getErrorCodePolicyViolationLowPlan()) { return false; }
        if (getErrorCodePolicyViolationDelinquent() != that.getErrorCodePolicyViolationDelinquent()) { return false; }
        if (getErrorCodeUserTorrentNotAllowed() != that.getErrorCodeUserTorrentNotAllowed()) { return false; }
        if (getErrorCodeUserBadBehavior() != that.getErrorCodeUserBadBehavior()) { return false; }
        // The label and feature strings get the same null-safe test as the state names.
        java.lang.String thisLabelPartner = getLabelPartner();
        java.lang.String thatLabelPartner = that.getLabelPartner();
        if (thisLabelPartner == null) {
            if (thatLabelPartner != null) { return false; }
        } else if (!thisLabelPartner.equals(thatLabelPartner)) { return false; }
        java.lang.String thisFeatureBouncing = getFeatureBouncing();
        java.lang.String thatFeatureBouncing = that.getFeatureBouncing();
        if (thisFeatureBouncing == null) {
            if (thatFeatureBouncing != null) { return false; }
        } else if (!thisFeatureBouncing.equals(thatFeatureBouncing)) { return false; }
        // Reached only when all 31 properties matched.
        return true;
    }
    
    /**
     * Hashes exactly the 31 properties that equals compares, so equal proxies always hash equally,
     * as the Object contract requires. Arrays.hashCode starts at 1 and folds in each element as
     * 31*h plus that element's hash, with null counting as 0; if the first two entries were null,
     * h would be 31*1+0 = 31, then 31*31+0 = 961.
     */
    @Override public int hashCode() {
        // Long codes are autoboxed into the array, and each of the 31 getters is a native call, so
        // hashing is costly. A setter call after a Consts has been used as a hash key changes its
        // hash.
        return java.util.Arrays.hashCode(new Object[] { getStateConnecting(), getStateConnected(), getStateSoftJailed(), getStateHardJailed(), getStateConnectionError(), getStateServerUnreachable(), getStateWaitingForNetwork(), getStateServerCertificateError(), getStateClientCertificateExpiredError(), getStateClientCertificateUnknownCA(), getStateDisconnected(), getErrorCodeGuestSession(), getErrorCodeRestrictedServer(), getErrorCodeBadCertSignature(), getErrorCodeCertNotProvided(), getErrorCodeCertificateExpired(), getErrorCodeCertificateRevoked(), getErrorCodeMaxSessionsUnknown(), getErrorCodeMaxSessionsFree(), getErrorCodeMaxSessionsBasic(), getErrorCodeMaxSessionsPlus(), getErrorCodeMaxSessionsVisionary(), getErrorCodeMaxSessionsPro(), getErrorCodeKeyUsedMultipleTimes(), getErrorCodeServerError(), getErrorCodePolicyViolationLowPlan(), getErrorCodePolicyViolationDelinquent(), getErrorCodeUserTorrentNotAllowed(), getErrorCodeUserBadBehavior(), getLabelPartner(), getFeatureBouncing() });
    }
    
    /**
     * Builds a debug string that lists every property as Name:value followed by a comma, the last
     * one included, e.g. "Consts{StateConnecting:x,...,FeatureBouncing:y,}". Null strings appear
     * as "null" because StringBuilder.append(String) writes that text.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Consts").append("{");
        b.append("StateConnecting:").append(getStateConnecting()).append(",");
        b.append("StateConnected:").append(getStateConnected()).append(",");
        b.append("StateSoftJailed:").append(getStateSoftJailed()).append(",");
        b.append("StateHardJailed:").append(getStateHardJailed()).append(",");
        b.append("StateConnectionError:").append(getStateConnectionError()).append(",");
        b.append("StateServerUnreachable:").append(getStateServerUnreachable()).append(",");
        b.append("StateWaitingForNetwork:").append(getStateWaitingForNetwork()).append(",");
        b.append("StateServerCertificateError:").append(getStateServerCertificateError()).append(",");
        b.append("StateClientCertificateExpiredError:").append(getStateClientCertificateExpiredError()).append(",");
        b.append("StateClientCertificateUnknownCA:").append(getStateClientCertificateUnknownCA()).append(",");
        b.append("StateDisconnected:").append(getStateDisconnected()).append(",");
        // Long codes are appended in decimal by StringBuilder.append(long).
        b.append("ErrorCodeGuestSession:").append(getErrorCodeGuestSession()).append(",");
        b.append("ErrorCodeRestrictedServer:").append(getErrorCodeRestrictedServer()).append(",");
        b.append("ErrorCodeBadCertSignature:").append(getErrorCodeBadCertSignature()).append(",");
        b.append("ErrorCodeCertNotProvided:").append(getErrorCodeCertNotProvided()).append(",");
        b.append("ErrorCodeCertificateExpired:").append(getErrorCodeCertificateExpired()).append(",");
        b.append("ErrorCodeCertificateRevoked:").append(getErrorCodeCertificateRevoked()).append(",");
        b.append("ErrorCodeMaxSessionsUnknown:").append(getErrorCodeMaxSessionsUnknown()).append(",");
        b.append("ErrorCodeMaxSessionsFree:").append(getErrorCodeMaxSessionsFree()).append(",");
        b.append("ErrorCodeMaxSessionsBasic:").append(getErrorCodeMaxSessionsBasic()).append(",");
        b.append("ErrorCodeMaxSessionsPlus:").append(getErrorCodeMaxSessionsPlus()).append(",");
        b.append("ErrorCodeMaxSessionsVisionary:").append(getErrorCodeMaxSessionsVisionary()).append(",");
        b.append("ErrorCodeMaxSessionsPro:").append(getErrorCodeMaxSessionsPro()).append(",");
        b.append("ErrorCodeKeyUsedMultipleTimes:").append(getErrorCodeKeyUsedMultipleTimes()).append(",");
        b.append("ErrorCodeServerError:").append(getErrorCodeServerError()).append(",");
        b.append("ErrorCodePolicyViolationLowPlan:").append(getErrorCodePolicyViolationLowPlan()).append(",");
        b.append("ErrorCodePolicyViolationDelinquent:").append(getErrorCodePolicyViolationDelinquent()).append(",");
        b.append("ErrorCodeUserTorrentNotAllowed:").append(getErrorCodeUserTorrentNotAllowed()).append(",");
        b.append("ErrorCodeUserBadBehavior:").append(getErrorCodeUserBadBehavior()).append(",");
        b.append("LabelPartner:").append(getLabelPartner()).append(",");
        b.append("FeatureBouncing:").append(getFeatureBouncing()).append(",");
        // The closing brace follows the trailing comma left by the last property.
        return b.append("}").toString();
    }
}
