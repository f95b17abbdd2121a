// Stand-in for the Aliyun player SDK's log event ErrorEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class ErrorEvent {
    public static class ErrorEventArgs {
        public long videoTimeStampMs = 0;
        public int error_code = 0;
        public String error_msg = "";
        public String cdnError = "";
        public String cdnVia = "";
        public String eagleId = "";
        public String servier_requestID = "";
    }

    public static void sendEvent(ErrorEventArgs args, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("videoTimeStampMs", "" + args.videoTimeStampMs);
        arg_map.put("error_code", "" + args.error_code);
        arg_map.put("error_msg", "" + args.error_msg);
        arg_map.put("cdnError", "" + args.cdnError);
        arg_map.put("cdnVia", "" + args.cdnVia);
        arg_map.put("eagleId", "" + args.eagleId);
        arg_map.put("servier_requestID", "" + args.servier_requestID);
        AlivcEventReporter.report(event_param, 4001, arg_map);
    }
}
