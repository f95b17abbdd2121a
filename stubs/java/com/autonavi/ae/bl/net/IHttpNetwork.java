// Stand-in for the AMap engine's IHttpNetwork: the plain HTTP request channel (the in-tree code calls none of its members).
package com.autonavi.ae.bl.net;

public interface IHttpNetwork {
}
