// Stand-in for the Aliyun player SDK's log event BufferEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class BufferEvent {
    public static class BufferEventArgs {
        public long videoTimeStampMs = 0;
        public String error_code = "";
        public String error_msg = "";
        public boolean caused_by_seek = false;
    }

    public static void sendEvent(BufferEventArgs args, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("videoTimeStampMs", "" + args.videoTimeStampMs);
        arg_map.put("error_code", "" + args.error_code);
        arg_map.put("error_msg", "" + args.error_msg);
        arg_map.put("caused_by_seek", "" + args.caused_by_seek);
        AlivcEventReporter.report(event_param, 3001, arg_map);
    }
}
