// Stand-in for the Aliyun player SDK's log event DownloadEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class DownloadEvent {
    public static class DownloadEventArgs {
        public long downloadBytes = 0;
        public long download_video_duration = 0;
        public long downloadTime = 0;
    }

    public static void sendEvent(DownloadEventArgs args, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("downloadBytes", "" + args.downloadBytes);
        arg_map.put("download_video_duration", "" + args.download_video_duration);
        arg_map.put("downloadTime", "" + args.downloadTime);
        AlivcEventReporter.report(event_param, 9002, arg_map);
    }
}
