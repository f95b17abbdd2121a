// Stand-in for the Aliyun player SDK's FrameData: one I420 video frame taken by TBMPlayer.snapShot().
package com.alivc.player;

public class FrameData {
    private final byte[] yuvData;
    private final int rotate;

    public FrameData(byte[] yuvData, int rotate) {
        this.yuvData = yuvData;
        this.rotate = rotate;
    }

    public byte[] getYuvData() {
        return yuvData;
    }

    public int getRotate() {
        return rotate;
    }
}
