// Stand-in for the AMap engine's INetworkProvider: the network provider (the in-tree code calls none of its members).
package com.autonavi.ae.bl.net;

public interface INetworkProvider {
}
