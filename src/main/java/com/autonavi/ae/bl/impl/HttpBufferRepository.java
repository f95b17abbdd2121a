/*
 * Hands out a fixed pool of preallocated direct buffers and blocks callers while every buffer is
 * in use. getBuffer marks a free buffer as in use while holding putLock. recycle clears that mark
 * and wakes one waiter through notFull, so each buffer must be recycled once the caller is done
 * with it. Accessors on a buffer that is not in use throw IllegalStateException.
 */
package com.autonavi.ae.bl.impl;

import com.autonavi.ae.bl.net.IHttpBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * ae_http buffer缓冲区管理器
 * 内部使用直接内存 DirectByteBuffer
 * <p>
 * 用于管理有限个数的buffer
 * 调用者需要注意，不再使用时，需要recycle
 */
public final class HttpBufferRepository {
    private final List<RecyclerBuffer> mBuffers;

    // Lock held while scanning for and waiting for a free buffer
    private final ReentrantLock putLock;

    // Wait queue for threads waiting for a free buffer
    private final Condition notFull;

    // 内存申请的大小
    private final int mBufferSize;

    public HttpBufferRepository(int capacity, int size) {
        putLock = new ReentrantLock();
        notFull = putLock.newCondition();
        mBufferSize = size;
        // All capacity buffers are allocated up front, each of size bytes. With capacity 0 the
        // list stays empty, and getBuffer waits until interrupted.
        mBuffers = new ArrayList<>(capacity);
        for (int i = 0; i < capacity; i++) {
            mBuffers.add(new RecyclerBuffer());
        }
    }

    /**
     * 通知有buffer可用
     */
    private void signalNotFull() {
        putLock.lock();
        try {
            notFull.signal();
        } finally {
            putLock.unlock();
        }
    }

    /**
     * 获取一个可用buffer, 该方法会阻塞线程，直到有buffer可用
     * @return buffer可用时，返回buffer；不可用且线程interrupt时，抛出异常
     * @throws InterruptedException
     */
    public final IHttpBuffer getBuffer() throws InterruptedException {
        // Interruptible so a thread blocked waiting for a buffer can be cancelled; the await below
        // also throws InterruptedException.
        putLock.lockInterruptibly();
        try {
            for (;;) {
                for (RecyclerBuffer buffer : mBuffers) {
                    if (!buffer.mIsUsing) {
                        buffer.mIsUsing = true;
                        return buffer;
                    }
                }
                // Only reached after a full scan finds every buffer in use. await releases the
                // lock, and once signalled the loop rescans from the first buffer.
                notFull.await();
            }
        } finally {
            putLock.unlock();
        }
    }

    /**
     * 获取buffer的DirectByteBuffer, 注意不要在方法返回后使用该buffer对象
     */
    public final ByteBuffer getByteBuffer(IHttpBuffer buffer) {
        if (buffer instanceof RecyclerBuffer) {
            return ((RecyclerBuffer)buffer).getByteBuffer();
        }
        // An IHttpBuffer not created by this repository has no pooled direct memory to hand back.
        return null;
    }

    // 内部类
    private class RecyclerBuffer implements IHttpBuffer {
        private volatile boolean mIsUsing;
        private ByteBuffer mByteBuffer;

        public RecyclerBuffer() {
            super();
            mIsUsing = false;
            mByteBuffer = ByteBuffer.allocateDirect(mBufferSize);
        }

        ByteBuffer getByteBuffer() {
            if (!mIsUsing) {
                throw  new IllegalStateException("buffer is recycle!");
            }
            return mByteBuffer;
        }

        @Override
        public Object getPtr() {
            return getByteBuffer();
        }

        @Override
        public byte[] getBytes() {
            if (!mIsUsing) {
                throw  new IllegalStateException("buffer is recycle!");
            }
            return mByteBuffer.array();
        }

        @Override
        public int getLength() {
            if (!mIsUsing) {
                throw  new IllegalStateException("buffer is recycle!");
            }
            return mByteBuffer.limit();
        }

        @Override
        public void recycle() {
            // The flag is cleared before signalling, so the woken waiter's rescan finds this
            // buffer free.
            mIsUsing = false;
            signalNotFull();
        }


    }
}
