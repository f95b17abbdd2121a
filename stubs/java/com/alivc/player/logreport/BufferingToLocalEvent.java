// Stand-in for the Aliyun player SDK's log event BufferingToLocalEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class BufferingToLocalEvent {
    public static class BufferingToLocalStartArgs {
        public int cache_duration_ms = 0;
        public int cache_size_mb = 0;
    }

    public static class BufferingToLocalFinishArgs {
        public long video_duration_ms = 0;
    }

    public static void sendEvent(BufferingToLocalStartArgs args, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("cache_duration_ms", "" + args.cache_duration_ms);
        arg_map.put("cache_size_mb", "" + args.cache_size_mb);
        AlivcEventReporter.report(event_param, 3003, arg_map);
    }

    public static void sendEvent(BufferingToLocalFinishArgs args, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("video_duration_ms", "" + args.video_duration_ms);
        AlivcEventReporter.report(event_param, 3004, arg_map);
    }
}
