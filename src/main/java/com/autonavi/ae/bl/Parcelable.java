/*
 * Contract for objects that save themselves to and restore themselves from a Parcel, each
 * returning whether it succeeded.
 */
package com.autonavi.ae.bl;

public interface Parcelable {

    public boolean writeToParcel(Parcel p);

    public boolean readFromParcel(Parcel p);

}
