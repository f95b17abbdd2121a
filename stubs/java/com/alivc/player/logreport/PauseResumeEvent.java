// Stand-in for the Aliyun player SDK's log event PauseResumeEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class PauseResumeEvent {
    public static class PauseResumeEventArgs {
        public long videoTimeStampMs = 0;
        public long costMs = 0;
    }

    public static void sendEvent(PauseResumeEventArgs args, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("videoTimeStampMs", "" + args.videoTimeStampMs);
        arg_map.put("costMs", "" + args.costMs);
        AlivcEventReporter.report(event_param, 2004, arg_map);
    }
}
