/*
 * Adapts an InputStream to the ReadableByteChannel interface by copying stream bytes into the
 * caller's ByteBuffer.
 */
package com.autonavi.ae.bl.impl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

// 将InputStream 抽象为 ReadableByteChannel
public class InputStreamChannel implements ReadableByteChannel {

    private InputStream mInputStream;

    public InputStreamChannel(InputStream in) {
        this.mInputStream = in;
    }

    @Override
    public void close() throws IOException {
        mInputStream.close();
    }

    @Override
    public int read(ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }

        // Reads up to the buffer's full capacity rather than its remaining space, and discards
        // whatever the buffer held before.
        int size = byteBuffer.capacity();
        byte[] buffer = new byte[size];
        int i = 0;
        do {
            int tmp = mInputStream.read(buffer, i, size - i);
            if (tmp <= 0) {
                if (i == 0) {
                    // A read of zero or less ends the loop. If nothing was read yet, that result
                    // becomes the return value, for example -1 at end of stream.
                    i = tmp;
                }
                break;
            }
            i += tmp;
        } while (i < size);
        ((Buffer) byteBuffer).clear();
        if (i > 0) {
            byteBuffer.put(buffer, 0, i);
        }
        ((Buffer) byteBuffer).flip();
        return i;
    }

    @Override
    public boolean isOpen() {
        return true;
    }
}
