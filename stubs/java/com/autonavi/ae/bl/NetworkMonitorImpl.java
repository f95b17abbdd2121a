// Stand-in for the AMap engine's NetworkMonitorImpl, the Java side of INetworkMonitor.
package com.autonavi.ae.bl;

import android.content.Context;

import com.autonavi.ae.bl.net.INetworkMonitor;

public class NetworkMonitorImpl implements INetworkMonitor {
    private final Context mContext;

    public NetworkMonitorImpl(Context context) {
        mContext = context;
    }
}
