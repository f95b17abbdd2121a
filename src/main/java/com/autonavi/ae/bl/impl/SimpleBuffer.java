/*
 * Wraps a plain byte array as an IHttpBuffer with no pooling, so recycle does nothing and getPtr
 * returns null.
 */
package com.autonavi.ae.bl.impl;

import com.autonavi.ae.bl.net.IHttpBuffer;

public class SimpleBuffer implements IHttpBuffer {

    private final byte[] mBytes;
    private final int mLength;

    public SimpleBuffer(byte[] bytes) {
        this.mBytes = bytes;
        // A null array yields length 0.
        mLength = (mBytes != null? mBytes.length: 0);
    }

    public SimpleBuffer(byte[] bytes, int length) {
        this.mBytes = bytes;
        // The length is kept as given and is not checked against the array's size.
        mLength = length;
    }

    @Override
    public byte[] getBytes() {
        return mBytes;
    }

    @Override
    public int getLength() {
        return mLength;
    }

    @Override
    public void recycle() {
        // 空实现
    }

    @Override
    public Object getPtr() {
        return null;
    }
}
