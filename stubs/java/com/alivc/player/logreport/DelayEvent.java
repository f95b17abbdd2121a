// Stand-in for the Aliyun player SDK's log event DelayEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class DelayEvent {
    public static class DelayEventArgs {
        public long videoDurationFromDownloadToRenderMs = 0;
        public long audioDurationFromDownloadToRenderMs = 0;
    }

    public static void sendEvent(DelayEventArgs args, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("videoDurationFromDownloadToRenderMs", "" + args.videoDurationFromDownloadToRenderMs);
        arg_map.put("audioDurationFromDownloadToRenderMs", "" + args.audioDurationFromDownloadToRenderMs);
        AlivcEventReporter.report(event_param, 9003, arg_map);
    }
}
