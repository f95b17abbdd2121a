/*
 * Feeds a live time-shift source through the common flow interface without any network request.
 * request reports success at once, and the quality chooser gets a single entry built from the
 * source's format and URL. That entry, the media info and the forced quality all use the same
 * fixed "OD" label.
 */
package com.aliyun.vodplayer.core.requestflow.timeshift;

import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;
import com.aliyun.vodplayer.media.AliyunLiveTimeShift;
import com.aliyun.vodplayer.media.AliyunMediaInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveTimeShiftFlow extends BaseFlow {

    private AliyunLiveTimeShift mTimeShift;

    public LiveTimeShiftFlow(AliyunLiveTimeShift timeShift) {
        mTimeShift = timeShift;
    }

    @Override
    public AliyunMediaInfo getAliyunMediaInfo() {
        // Duration is set to 0, and the single quality comes from getSourceSetQuality, keeping it
        // in step with the chooser's entry.
        AliyunMediaInfo info = new AliyunMediaInfo();
        String quality = getSourceSetQuality();
        info.addQuality(quality, 0L);
        info.setDuration(0);
        info.setPostUrl(mTimeShift.getCoverPath());
        info.setTitle(mTimeShift.getTitle());

        return info;
    }

    @Override
    public QualityChooser getQualityChooser() {
        // With a null source the entry keeps null URL, format and definition, yet the list still
        // has one element.
        PlayInfo playInfo = new PlayInfo();
        if (mTimeShift != null) {
            playInfo.setFormat(mTimeShift.getFormat());
            playInfo.setUrl(mTimeShift.getUrl());
            playInfo.setDefinition("OD");
        }

        List<PlayInfo> playInfoList = new ArrayList<>();
        playInfoList.add(playInfo);

        PlayInfoList infoList = new PlayInfoList(playInfoList);
        return new QualityChooser(infoList, "");
    }

    public AliyunLiveTimeShift getSource() {
        return mTimeShift;
    }

    @Override
    protected boolean hasSource() {
        if (mTimeShift != null) {
            return true;
        }
        return false;
    }

    /**
     * Left empty because request starts no work that could be stopped.
     */
    @Override
    protected void stopInner() {

    }

    @Override
    public void request() {
        // Completes synchronously with an empty result; without a listener nothing happens.
        if (mOutFlowListener != null) {
            mOutFlowListener.onSuccess("");
        }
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
        return true;
    }
}
