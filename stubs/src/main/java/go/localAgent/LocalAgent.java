// Stand-in for the native library that the bindings load: the local agent package's functions and constants.
package go.localAgent;

public final class LocalAgent {
    private LocalAgent() {}

    /** Codes of the connection's own failures; the same numbers as the binding's Error* constants. */
    static final long ErrorInvalidServerCert = 2, ErrorUnreachable = 3, ErrorOther = 4;

    /** The state names, the agent's error codes and labels, which the connection and its agent share. */
    public static Consts constants() throws Exception {
        Consts c = new Consts();
        c.StateConnecting = "connecting";
        c.StateConnected = "connected";
        c.StateSoftJailed = "soft-jailed";
        c.StateHardJailed = "hard-jailed";
        c.StateConnectionError = "connection-error";
        c.StateServerUnreachable = "server-unreachable";
        c.StateWaitingForNetwork = "waiting-for-network";
        c.StateServerCertificateError = "server-certificate-error";
        c.StateClientCertificateExpiredError = "client-certificate-expired-error";
        c.StateClientCertificateUnknownCA = "client-certificate-unknown-ca";
        c.StateDisconnected = "disconnected";
        c.ErrorCodeGuestSession = 1001;
        c.ErrorCodeRestrictedServer = 1002;
        c.ErrorCodeBadCertSignature = 1003;
        c.ErrorCodeCertNotProvided = 1004;
        c.ErrorCodeCertificateExpired = 1005;
        c.ErrorCodeCertificateRevoked = 1006;
        c.ErrorCodeMaxSessionsUnknown = 1010;
        c.ErrorCodeMaxSessionsFree = 1011;
        c.ErrorCodeMaxSessionsBasic = 1012;
        c.ErrorCodeMaxSessionsPlus = 1013;
        c.ErrorCodeMaxSessionsVisionary = 1014;
        c.ErrorCodeMaxSessionsPro = 1015;
        c.ErrorCodeKeyUsedMultipleTimes = 1020;
        c.ErrorCodeServerError = 1021;
        c.ErrorCodePolicyViolationLowPlan = 1030;
        c.ErrorCodePolicyViolationDelinquent = 1031;
        c.ErrorCodeUserTorrentNotAllowed = 1040;
        c.ErrorCodeUserBadBehavior = 1041;
        c.LabelPartner = "partner";
        c.FeatureBouncing = "bouncing";
        return c;
    }

    /** Opens a TLS link to the agent at host ("host:port") on a background thread; see AgentConnection. */
    public static AgentConnection newAgentConnection(String host, String path, String appVersion, String userAgent, String serverName, NativeClient client, Features features, boolean verifyCertificate) throws Exception {
        return new AgentConnection(host, path, appVersion, userAgent, serverName, client, features, verifyCertificate);
    }

    public static Features newFeatures() throws Exception {
        return new Features();
    }
}
