// Stand-in for the AMap engine's IAosNetwork: the AOS (AMap server) request channel (the in-tree code calls none of its members).
package com.autonavi.ae.bl.net;

public interface IAosNetwork {
}
