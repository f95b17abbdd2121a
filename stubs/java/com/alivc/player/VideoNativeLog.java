// Stand-in for the Aliyun player SDK's VideoNativeLog: one line of the native player's log (the device stand-in keeps none).
package com.alivc.player;

public class VideoNativeLog {
}
