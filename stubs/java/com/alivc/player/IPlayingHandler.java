// Stand-in for the Aliyun player SDK's IPlayingHandler: the callback through which the native player (here TBMPlayer) reports.
package com.alivc.player;

public interface IPlayingHandler {
    int onData(int what, int arg1, int arg2, byte[] data);

    int onStatus(int what, int arg1, int arg2, String obj);
}
