package com.alibaba.idst.nls.internal.utils;

/**
 * Per recording: onPre, then onVoiceData followed by onVoiceVolume for each read, then onStop and
 * onPost. start() reports onFailed with 3 or 0, and a recording that breaks off reports 0.
 */
public interface RecorderCallback {

    /**
     * 录音开始前的初始化操作
     */
    public void onPre();

    /**
     * 录音结束后的清理操作等
     */
    public void onPost();

    /**
     * 录音失败时调用
     * @param error 错误码
     */
    public void onFailed(int error);

    /**
     * 录音停止时调用
     */
    public void onStop();

    /**
     * 传递音频数据
     * @param data 音频数据
     * @param length 数据长度
     */
    public void onVoiceData(byte[] data, int length);

    /**
     * 传递音量
     * @param volume 音量大小
     */
    public void onVoiceVolume(int volume);


}
