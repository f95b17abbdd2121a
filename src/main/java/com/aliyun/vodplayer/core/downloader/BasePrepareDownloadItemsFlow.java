/*
 * Base type for flows that prepare download items from a media source. The static create method
 * picks a subclass by the runtime type of the source. A caller then registers a result listener
 * and runs prepare or prepareAsync. Subclasses read the kept context through the weak reference
 * and report through the stored listener.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;

import java.lang.ref.WeakReference;

public abstract class BasePrepareDownloadItemsFlow {

    protected WeakReference<Context> mContextWeak;
    protected OnPrepareResultListener onPrepareResultListener;

    BasePrepareDownloadItemsFlow(Context context) {
        // Keeps the application context rather than the caller's, and only weakly.
        mContextWeak = new WeakReference<>(context.getApplicationContext());
    }

    /**
     * Returns null for a null source or for any type other than the three listed, so callers must
     * check the result before use.
     */
    public static <T> BasePrepareDownloadItemsFlow create(Context context, T mSource) {
        if (mSource == null) {
            return null;
        } else if (mSource instanceof AliyunVidSts) {
            return new PrepareDownloadItemsFlowVidsts(context, (AliyunVidSts) mSource);
        } else if (mSource instanceof AliyunVidSource) {
            return new PrepareDownloadItemsFlowVidsource(context, (AliyunVidSource) mSource);
        } else if (mSource instanceof AliyunPlayAuth) {
            return new PrepareDownloadItemsFlowPlayAuth(context, (AliyunPlayAuth) mSource);
        }
        return null;
    }

    public void setOnPrepareResultListener(OnPrepareResultListener onPrepareListener) {
        // Stored for subclasses to report to; it may be null if never set.
        this.onPrepareResultListener = onPrepareListener;
    }

    public abstract void prepareAsync();

    public abstract void prepare();
}
