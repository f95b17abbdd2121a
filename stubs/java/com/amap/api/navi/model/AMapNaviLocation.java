// Stand-in for the AMap navigation SDK AMapNaviLocation (the position during navigation; never reported here).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
