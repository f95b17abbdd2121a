/*
 * Forwards each network status change to a native method, passing along the mShadow value it
 * holds.
 */
package com.autonavi.ae.bl.impl;

import com.autonavi.ae.bl.net.INetworkMonitorObserver;

class NativeNetworkMonitorObserver implements INetworkMonitorObserver {

    private long mShadow;

    @Override
    public void onNetworkStatusChanged(int statusType, int status) {
        nativeNetworkStatusChanged(statusType, status, mShadow);
    }

    private native void nativeNetworkStatusChanged(int statusType, int status, long shadow);
}
