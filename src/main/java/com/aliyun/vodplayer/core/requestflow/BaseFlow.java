/*
 * Base class for flows that turn one kind of media source into play information. Each static
 * create overload picks the concrete flow that matches the source type. A subclass starts work in
 * request() and reports through mOutFlowListener, which passes results on to the listener the
 * caller registered. Once stop() has run, a late success is passed on as a failure. Flows run
 * asynchronously unless setRunAsync(false) is called.
 */
package com.aliyun.vodplayer.core.requestflow;

import android.content.Context;

import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.requestflow.authinfo.AuthInfoFlow;
import com.aliyun.vodplayer.core.requestflow.datasource.DataSourceFlow;
import com.aliyun.vodplayer.core.requestflow.localSource.LocalFlow;
import com.aliyun.vodplayer.core.requestflow.timeshift.LiveTimeShiftFlow;
import com.aliyun.vodplayer.core.requestflow.vidsource.VidSourceFlow;
import com.aliyun.vodplayer.core.requestflow.vidsts.VidStsFlow;
import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.AliyunLiveTimeShift;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;

public abstract class BaseFlow {
    /**
     * Callback for the end of a flow: onSuccess carries a source tag, and onFail carries an error
     * code, a description string and a message.
     */
    public interface OnFlowResultListener {
        void onSuccess(String from);
        void onFail(int errorCode, String device, String message);
    }

    public static final boolean RUN_ASYNC_DEFUALT_VALUE = true;

    public static BaseFlow create(Context aContext, AliyunPlayAuth playAuth) {
       return new AuthInfoFlow(aContext, playAuth);
    }

    public static BaseFlow create(Context aContext, AliyunDataSource dataSrouce) {
       return new DataSourceFlow(aContext, dataSrouce);
    }

    public static BaseFlow create(Context aContext, AliyunLocalSource playAuth) {
       return new LocalFlow(aContext, playAuth);
    }

    public static BaseFlow create(Context aContext, AliyunVidSource vidSource) {
       return new VidSourceFlow(aContext, vidSource);
    }

    /**
     * Unlike the other overloads, this one does not pass the context to the time-shift flow.
     */
    public static BaseFlow create(Context aContext, AliyunLiveTimeShift timeShift) {
        return new LiveTimeShiftFlow(timeShift);
     }

    public static BaseFlow create(Context aContext, AliyunVidSts vidSts) {
       return new VidStsFlow(aContext, vidSts);
    }

    /**
     * Returns false for a null flow instead of throwing, so callers can test before any flow
     * exists.
     */
    public static boolean hasSetSource(BaseFlow test) {
        return test != null && test.hasSource();
    }
    
   /**
    * The caller's listener. While it is null, the relay below drops every result.
    */
   private  OnFlowResultListener mInnerFlowListener;
   /**
    * Subclasses report here instead of to mInnerFlowListener directly. That way a success that
    * arrives after stop() becomes onFail(-1, null, ""), and failures pass through unchanged.
    */
   protected OnFlowResultListener mOutFlowListener = new OnFlowResultListener() {
       @Override
       public void onSuccess(String from) {
           if (mInnerFlowListener != null) {
            if (wantStop) {
                mInnerFlowListener.onFail(-1,null,"");
            }else{
                mInnerFlowListener.onSuccess(from);
            }
           }
       }

       @Override
       public void onFail(int errorCode, String device, String message) {
           if (mInnerFlowListener != null) {
               mInnerFlowListener.onFail(errorCode, device, message);
           }
       }        
    };
    
    /**
     * Set by stop() and read both by the relay and by subclasses before they start network work.
     */
    protected boolean wantStop  = false;
    private boolean runAsync = RUN_ASYNC_DEFUALT_VALUE;

    protected BaseFlow() {
    }

    public boolean isRunAsync() {
        return runAsync;
    }

    public void setOnFlowResultListener(OnFlowResultListener listener) {
        this.mInnerFlowListener = listener;
    }

    public void setRunAsync(boolean runAsync) {
        this.runAsync = runAsync;
    }

    public void stop() {
        // The flag is raised before stopInner() so that a request finishing during cancellation is
        // already reported as a failure.
        wantStop = true;
        stopInner();
    }

    protected abstract boolean hasSource();

    public abstract void request();

    public abstract QualityChooser getQualityChooser();

    public abstract AliyunMediaInfo getAliyunMediaInfo();

    public abstract boolean isForceQuality();

    public abstract String getCustomId();
    /**
     * Subclass hook for cancelling its own pending work. It is called only from stop().
     */
    protected abstract void stopInner();

    public abstract String getSourceSetQuality();
}
