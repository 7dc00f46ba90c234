// Stand-in for the native library that the bindings load: the local agent's state names, error codes and labels.
package go.localAgent;

public class Consts {
    public String StateConnecting;
    public String StateConnected;
    public String StateSoftJailed;
    public String StateHardJailed;
    public String StateConnectionError;
    public String StateServerUnreachable;
    public String StateWaitingForNetwork;
    public String StateServerCertificateError;
    public String StateClientCertificateExpiredError;
    public String StateClientCertificateUnknownCA;
    public String StateDisconnected;
    public long ErrorCodeGuestSession;
    public long ErrorCodeRestrictedServer;
    public long ErrorCodeBadCertSignature;
    public long ErrorCodeCertNotProvided;
    public long ErrorCodeCertificateExpired;
    public long ErrorCodeCertificateRevoked;
    public long ErrorCodeMaxSessionsUnknown;
    public long ErrorCodeMaxSessionsFree;
    public long ErrorCodeMaxSessionsBasic;
    public long ErrorCodeMaxSessionsPlus;
    public long ErrorCodeMaxSessionsVisionary;
    public long ErrorCodeMaxSessionsPro;
    public long ErrorCodeKeyUsedMultipleTimes;
    public long ErrorCodeServerError;
    public long ErrorCodePolicyViolationLowPlan;
    public long ErrorCodePolicyViolationDelinquent;
    public long ErrorCodeUserTorrentNotAllowed;
    public long ErrorCodeUserBadBehavior;
    public String LabelPartner;
    public String FeatureBouncing;
}
