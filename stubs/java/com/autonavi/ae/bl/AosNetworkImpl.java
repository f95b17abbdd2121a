// Stand-in for the AMap engine's AosNetworkImpl, the Java side of IAosNetwork.
package com.autonavi.ae.bl;

import com.autonavi.ae.bl.net.IAosNetwork;

public class AosNetworkImpl implements IAosNetwork {
}
