// Stand-in for the AMap engine's INetworkMonitorObserver: told when the network status changes.
package com.autonavi.ae.bl.net;

public interface INetworkMonitorObserver {
    void onNetworkStatusChanged(int statusType, int status);
}
