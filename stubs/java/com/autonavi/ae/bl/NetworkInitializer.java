// Stand-in for the AMap engine's NetworkInitializer: holds the context the network layer works with.
package com.autonavi.ae.bl;

import android.content.Context;

public class NetworkInitializer {
    public static Context mContext;
}
