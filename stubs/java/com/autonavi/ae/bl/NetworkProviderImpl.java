// Stand-in for the AMap engine's NetworkProviderImpl, the Java side of INetworkProvider.
package com.autonavi.ae.bl;

import com.autonavi.ae.bl.net.INetworkProvider;

public class NetworkProviderImpl implements INetworkProvider {
}
