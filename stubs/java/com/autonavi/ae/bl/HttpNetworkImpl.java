// Stand-in for the AMap engine's HttpNetworkImpl, the Java side of IHttpNetwork.
package com.autonavi.ae.bl;

import com.autonavi.ae.bl.net.IHttpNetwork;

public class HttpNetworkImpl implements IHttpNetwork {
}
