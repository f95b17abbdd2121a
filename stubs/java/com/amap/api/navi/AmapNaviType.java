// Stand-in for the AMap navigation SDK AmapNaviType.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
