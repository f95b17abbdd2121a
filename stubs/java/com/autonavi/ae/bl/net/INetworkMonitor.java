// Stand-in for the AMap engine's INetworkMonitor: the network status monitor (the in-tree code calls none of its members).
package com.autonavi.ae.bl.net;

public interface INetworkMonitor {
}
