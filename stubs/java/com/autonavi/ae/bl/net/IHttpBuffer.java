// Stand-in for the AMap engine's IHttpBuffer: a byte buffer handed between the Java network layer and the engine.
package com.autonavi.ae.bl.net;

public interface IHttpBuffer {
    byte[] getBytes();

    int getLength();

    Object getPtr();

    void recycle();
}
