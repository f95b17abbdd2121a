// Stand-in for the AMap engine's Parcel, the container Parcelable objects write to and read from.
package com.autonavi.ae.bl;

public class Parcel {
}
