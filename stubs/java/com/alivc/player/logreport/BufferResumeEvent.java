// Stand-in for the Aliyun player SDK's log event BufferResumeEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class BufferResumeEvent {
    public static class BufferResumeEventArgs {
        public long videoTimeStampMs = 0;
        public long costMs = 0;
        public boolean caused_by_seek = false;
    }

    public static void sendEvent(BufferResumeEventArgs args, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("videoTimeStampMs", "" + args.videoTimeStampMs);
        arg_map.put("costMs", "" + args.costMs);
        arg_map.put("caused_by_seek", "" + args.caused_by_seek);
        AlivcEventReporter.report(event_param, 3002, arg_map);
    }
}
