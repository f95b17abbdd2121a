/*
 * Wraps one quality-chooser strategy chosen at construction and forwards every query to it
 * unchanged. The Mts chooser is used only when the source is Mts; any other value, including null,
 * gives the Saas chooser, which is also what the two-argument constructor picks. Callers get
 * definitions, bitrates, the client value, the current quality and matching play info without
 * knowing which backend built the play info list.
 */
package com.aliyun.vodplayer.core;

import com.alivc.player.MediaPlayer;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.quality.MtsQualityChooser;
import com.aliyun.vodplayer.core.quality.SaasQualityChooser;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;

import java.util.List;

public class QualityChooser {
    private IQualityChooser mQualityChooser;
    public QualityChooser(PlayInfoList playInfoList, String encryptedKey) {
        this(playInfoList, encryptedKey, IQualityChooser.InfoFrom.Saas);
    }
    public QualityChooser(PlayInfoList playInfoList, String encryptedKey, IQualityChooser.InfoFrom fromServer) {
        // Only an explicit Mts source selects MtsQualityChooser; everything else falls through to
        // Saas.
        if (fromServer == IQualityChooser.InfoFrom.Mts) {
            mQualityChooser = new MtsQualityChooser(playInfoList, encryptedKey);
        } else {
            mQualityChooser = new SaasQualityChooser(playInfoList, encryptedKey);
        }
    }

    public MediaPlayer.Definition convertDefinition(String quality) {
        return mQualityChooser.convertDefinition(quality);
    }

    public double getBitrate(String quality, boolean encrypt) {
        return mQualityChooser.getBitrate(quality, encrypt);
    }

    public String getClientRand() {
        return mQualityChooser.getClientRand();
    }

    public String getCurrentQuality() {
        return mQualityChooser.getCurrentQuality();
    }

    public List<PlayInfo> getDownloadPlayInfo(IQualityChooser.ChoosePriority choosePriority) {
        return mQualityChooser.getDownloadPlayInfo(choosePriority);
    }

    /**
     * The public form always passes EncryptionNormal, so the three-argument form is reached only
     * with that priority.
     */
    public PlayInfo getMatchPlayInfo(String quality, boolean encrypt) {
        return getMatchPlayInfo(quality, encrypt, IQualityChooser.ChoosePriority.EncryptionNormal);
    }

    private PlayInfo getMatchPlayInfo(String quality, boolean encrypt, IQualityChooser.ChoosePriority choosePriority) {
        return mQualityChooser.getMatchPlayInfo(quality, encrypt, choosePriority);
    }

    public String getQualityStr(PlayInfo playInfo) {
        return mQualityChooser.getQualityStr(playInfo);
    }
}
