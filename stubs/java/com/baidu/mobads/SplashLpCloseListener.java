// Stand-in for the Baidu Mobads SplashLpCloseListener: splash callbacks plus the landing-page close.
package com.baidu.mobads;

public interface SplashLpCloseListener extends SplashAdListener {
    void onLpClosed();
}
