/*
 * Request flow for a local media source. request runs a GetLocalInfoRequest; on success it keeps
 * the LocalMediaInfo and tells the outer listener, and on failure it forwards the error.
 * getAliyunMediaInfo and getQualityChooser rebuild their results from that stored info on every
 * call, so until success they return objects holding only defaults. A local source has the single
 * quality OD, and that quality is forced.
 */
package com.aliyun.vodplayer.core.requestflow.localSource;

import android.content.Context;

import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.localSource.bean.LocalMediaInfo;
import com.aliyun.vodplayer.core.requestflow.localSource.request.GetLocalInfoRequest;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.utils.BaseRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LocalFlow extends BaseFlow {
    private WeakReference<Context> mContextWeak;
    private AliyunLocalSource mLocalSource;
    private LocalMediaInfo mLocalMediaInfo;

    public LocalFlow(Context context, AliyunLocalSource source) {
        this.mContextWeak = new WeakReference<>(context);
        this.mLocalSource = source;
    }

    @Override
    protected boolean hasSource() {
        return mLocalSource != null;
    }

    @Override
    public void request() {
        // The context comes from a weak reference and is null here if it has already been
        // released.
        GetLocalInfoRequest localInfoRequest = new GetLocalInfoRequest(mContextWeak.get(), mLocalSource, new BaseRequest.OnRequestListener<LocalMediaInfo>() {
            @Override
            public void onFail(int errorCode, String msg, String requestId) {
                if (mOutFlowListener != null) {
                    mOutFlowListener.onFail(errorCode, msg, requestId);
                }
            }

            @Override
            public void onSuccess(LocalMediaInfo data, String requestId) {
                // Stored before notifying, so a listener that reads media info or the quality
                // chooser inside onSuccess sees the new data.
                mLocalMediaInfo = data;
                if (mOutFlowListener != null) {
                    mOutFlowListener.onSuccess(requestId);
                }
            }
        });

        localInfoRequest.get();
    }

    @Override
    protected void stopInner() {

    }

    @Override
    public AliyunMediaInfo getAliyunMediaInfo() {
        AliyunMediaInfo aliyunMediaInfo = new AliyunMediaInfo();
        // The quality comes from getSourceSetQuality, keeping the media info and the chooser on
        // the same OD label.
        aliyunMediaInfo.addQuality(getSourceSetQuality(), 0L);
        aliyunMediaInfo.setStatus("已完成");
        if (null != mLocalMediaInfo) {
            aliyunMediaInfo.setDuration(mLocalMediaInfo.duration);
            aliyunMediaInfo.setPostUrl(mLocalMediaInfo.coverPath);
            aliyunMediaInfo.setTitle(mLocalMediaInfo.title);
            // The source string itself is reported as the video id.
            aliyunMediaInfo.setVideoId(mLocalSource.getSource());
        }

        return aliyunMediaInfo;
    }

    @Override
    public QualityChooser getQualityChooser() {
        PlayInfo localPlayInfo = new PlayInfo();
        // Without stored info the single PlayInfo is empty with no definition set, yet the list
        // still holds that one entry.
        if (null != mLocalMediaInfo) {
            localPlayInfo.setFormat(mLocalMediaInfo.format);
            localPlayInfo.setDuraion(mLocalMediaInfo.duration);
            localPlayInfo.setUrl(mLocalMediaInfo.url);
            localPlayInfo.setWidth(mLocalMediaInfo.width);
            localPlayInfo.setDefinition("OD");
        }
        List<PlayInfo> localPlayInfos = new ArrayList<>();
        localPlayInfos.add(localPlayInfo);
        PlayInfoList localPlayInfoList = new PlayInfoList(localPlayInfos);
        return new QualityChooser(localPlayInfoList, "");
    }

    @Override
    public String getCustomId() {
        return null;
    }

    @Override
    public String getSourceSetQuality() {
        return "OD";
    }

    @Override
    public boolean isForceQuality() {
        // Forced because the chooser only ever holds one quality.
        return true;
    }
}
