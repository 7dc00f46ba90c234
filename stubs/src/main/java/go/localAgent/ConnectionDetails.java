// Stand-in for the native library that the bindings load: the addresses of a connection as the agent reports them.
package go.localAgent;

public class ConnectionDetails {
    public String DeviceIp;
    public String DeviceCountry;
    public String ServerIpv4;
    public String ServerIpv6;
}
