/*
 * Lazily creates one shared instance each of the AOS network, HTTP network, network monitor and
 * network provider implementations. Each accessor uses double-checked locking: an unlocked null
 * check first, then a second check inside a lock on the class. The fields are volatile so other
 * threads see a fully built instance. Only the monitor accessor is public.
 */
package com.autonavi.ae.bl;

import com.autonavi.ae.bl.net.IAosNetwork;
import com.autonavi.ae.bl.net.IHttpNetwork;
import com.autonavi.ae.bl.net.INetworkMonitor;
import com.autonavi.ae.bl.net.INetworkProvider;

public class NetworkService {

    private static volatile IAosNetwork mAosNetwork = null;

    private static IAosNetwork createAosNetwork() {
        if (mAosNetwork == null) {
            synchronized (NetworkService.class) {
                // Rechecked under the lock because another thread may have created the instance
                // between the first check and taking the lock.
                if (mAosNetwork == null) {
                    mAosNetwork = new AosNetworkImpl();
                }
            }
        }
        return mAosNetwork;
    }

    private static volatile IHttpNetwork mHttpNetwork = null;

    private static IHttpNetwork createHttpNetwork() {
        if (mHttpNetwork == null) {
            synchronized (NetworkService.class) {
                if (mHttpNetwork == null) {
                    mHttpNetwork = new HttpNetworkImpl();
                }
            }
        }
        return mHttpNetwork;
    }

    private static volatile NetworkMonitorImpl mNetworkMonitor = null;

    public static INetworkMonitor getNetworkMonitor() {
        if (mNetworkMonitor == null) {
            synchronized (NetworkService.class) {
                if (mNetworkMonitor == null) {
                    // The monitor keeps whatever NetworkInitializer.mContext holds on the first
                    // call, and every later call returns that same instance.
                    mNetworkMonitor = new NetworkMonitorImpl(NetworkInitializer.mContext);
                }
            }
        }
        return mNetworkMonitor;
    }

    private static volatile INetworkProvider mHttpProvider = null;

    private static INetworkProvider getNetworkProvider() {
        if (mHttpProvider == null) {
            synchronized (NetworkService.class) {
                if (mHttpProvider == null) {
                    mHttpProvider = new NetworkProviderImpl();
                }
            }
        }

        return mHttpProvider;
    }

}
