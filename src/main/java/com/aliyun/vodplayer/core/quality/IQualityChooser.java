package com.aliyun.vodplayer.core.quality;

import com.alivc.player.MediaPlayer;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;

import java.util.List;

/**
 * Base for turning a PlayInfoList into named qualities. Subclasses fill their lookup maps in their
 * constructors, which run after this constructor has set both fields.
 */
public abstract class IQualityChooser {
    protected PlayInfoList mPlayInfoList;
    protected String mClientRand;

    /**
     * 视频信息源 点播or账号
     */
    public enum InfoFrom {
        /**
         * MTS : 点播
         */
        Mts,
        /**
         * Saas ： 帐号
         */
        Saas,
    }

    /**
     * 清晰度选择策略
     * NormalOnly : 选取非加密清晰度
     * EncryptionOnly : 选取加密清晰度
     * EncryptionNormal : 优先加密 , 如果没有优先选取非加密清晰度
     */
    public enum ChoosePriority {
        /**
         * Where a subclass filters by this, EncryptionNormal accepts both encrypted and plain
         * entries. Each of the other two accepts only one kind.
         */
        NormalOnly,
        EncryptionOnly,
        EncryptionNormal
    }

    /**
     * 构建方法
     *
     * @param playInfoList
     * @param clientRand
     */
    public IQualityChooser(PlayInfoList playInfoList, String clientRand) {
        // The list is kept as passed and may be null. Subclasses then log a warning and leave
        // their maps empty.
        this.mPlayInfoList = playInfoList;
        this.mClientRand = clientRand;
    }

    /**
     * 获取clientRand
     *
     * @return
     */
    public String getClientRand() {
        return mClientRand;
    }

    /**
     * 字符串清晰度转换为数字清晰度
     *
     * @param qualityStr 清晰度字符串
     * @return 数字清晰度
     */
    public abstract MediaPlayer.Definition convertDefinition(String qualityStr);

    /**
     * 根据清晰度查询码率
     *
     * @param currentQualityStr 当前清晰度字符串
     * @param force             清晰度选取策略， false 选取一个最接近的码率，true 严格只选取对应的清晰度码率
     * @return
     */
    public abstract double getBitrate(String currentQualityStr, boolean force);

    /**
     * 获取当前清晰度字符串
     *
     * @return 清晰度字符串
     */
    public abstract String getCurrentQuality();

    /**
     * 获取下载清晰度列表
     *
     * @param choosePriority
     * @return
     */
    public abstract List<PlayInfo> getDownloadPlayInfo(ChoosePriority choosePriority);

    /**
     * 根据清晰度获取播放地址
     *
     * @param currentQuality 清晰度
     * @param force          是否强匹配
     * @param choosePriority 清晰度选取策略
     * @return 播放地址 {@link PlayInfo}
     */
    public abstract PlayInfo getMatchPlayInfo(String currentQuality, boolean force, ChoosePriority choosePriority);

    public abstract String getQualityStr(PlayInfo playInfo);

}
