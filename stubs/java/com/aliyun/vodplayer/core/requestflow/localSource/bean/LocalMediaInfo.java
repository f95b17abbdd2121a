// Stand-in for the Aliyun player SDK's LocalMediaInfo: the facts of a local media file.
package com.aliyun.vodplayer.core.requestflow.localSource.bean;

public class LocalMediaInfo {
    public String url;
    public String format;
    public String title;
    public String coverPath;
    public int duration;
    public int width;
    public int height;
}
