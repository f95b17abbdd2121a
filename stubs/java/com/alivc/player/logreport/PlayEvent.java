// Stand-in for the Aliyun player SDK's log event PlayEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class PlayEvent {
    public static class PlayEventArgs {
        public DefinitionPlayMode mode = DefinitionPlayMode.fixed;
        public long videoTimeStempMs = 0;
        public long connectTimeMs = 0;
        public long donwloadTimeMs = 0;
        public long ffprobeTimeMs = 0;
        public int videoWidth = 0;
        public int videoHeight = 0;
        public String encrypted = "0";
        public double bitrate = 0;
        public String definition = "custom";
        public String eagleId = "";
        public String cdnVia = "";
        public String probeInfo = "";
    }

    public enum DefinitionPlayMode {
        fixed, auto
    }

    public static void sendEvent(PlayEventArgs args, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("mode", "" + args.mode);
        arg_map.put("videoTimeStempMs", "" + args.videoTimeStempMs);
        arg_map.put("connectTimeMs", "" + args.connectTimeMs);
        arg_map.put("donwloadTimeMs", "" + args.donwloadTimeMs);
        arg_map.put("ffprobeTimeMs", "" + args.ffprobeTimeMs);
        arg_map.put("videoWidth", "" + args.videoWidth);
        arg_map.put("videoHeight", "" + args.videoHeight);
        arg_map.put("encrypted", "" + args.encrypted);
        arg_map.put("bitrate", "" + args.bitrate);
        arg_map.put("definition", "" + args.definition);
        arg_map.put("eagleId", "" + args.eagleId);
        arg_map.put("cdnVia", "" + args.cdnVia);
        arg_map.put("probeInfo", "" + args.probeInfo);
        AlivcEventReporter.report(event_param, 2001, arg_map);
    }
}
