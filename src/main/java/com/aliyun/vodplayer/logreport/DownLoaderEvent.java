/*
 * Reports download lifecycle events through AlivcEventReporter. Each public static method sends
 * its own fixed event code, the caller's AlivcEventPublicParam and, for some events, a map of
 * string arguments. The two nested argument classes are plain mutable holders, and their defaults
 * are sent unchanged when callers leave them alone. The overloaded getArgsStr turns each holder
 * into its key/value map, and no state is kept between calls.
 */
package com.aliyun.vodplayer.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownLoaderEvent {
    public static class DownLoaderStartEventArgs {
        public String definition = "custom";
        public boolean continue_download = false;
        public boolean encrypted = false;
    }

    public static class DownLoaderErrorEventArgs {
        public int error_code = 0;
        public String error_msg = "";
        public String server_requestID = "";
    }

    /**
     * String concatenation turns a null definition into the text "null". continue_download is sent
     * as "true" or "false", while encrypted is sent as 1 or 0.
     */
    private static Map<String,String> getArgsStr(DownLoaderStartEventArgs args){
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("dn","" + args.definition);
        arg_map.put("cd","" + args.continue_download);
        arg_map.put("encrypted","" + (args.encrypted?1:0));
        return arg_map;
    }

    private static Map<String,String> getArgsStr(DownLoaderErrorEventArgs args){
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("error_code","" + args.error_code);
        arg_map.put("error_msg","" + args.error_msg);
        arg_map.put("sri","" + args.server_requestID);
        return arg_map;
    }

    public static void sendStartEvent(DownLoaderStartEventArgs args, AlivcEventPublicParam event_param){
        AlivcEventReporter.report(event_param, 5001,getArgsStr(args));
    }

    public static void sendErrorEvent(DownLoaderErrorEventArgs args, AlivcEventPublicParam event_param){
        AlivcEventReporter.report(event_param, 4001 ,getArgsStr(args));
    }

    public static void sendPrepareEvent(AlivcEventPublicParam event_param){
        AlivcEventReporter.report(event_param, 5005, null);
    }

    /**
     * The list is flattened with ArrayList.toString, so two entries a and b are sent as "[a, b]"
     * under dn. A null list throws before anything is reported.
     */
    public static void sendPrepareEndEvent(ArrayList<String> definition_list , AlivcEventPublicParam event_param){
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("dn","" + definition_list.toString());
        AlivcEventReporter.report(event_param, 5006 ,arg_map);
    }

    public static void sendStopEvent(AlivcEventPublicParam event_param){
        AlivcEventReporter.report(event_param, 5002, null);
    }

    /**
     * remove_db is encoded as 1 or 0 under the key cv.
     */
    public static void sendRemoveEvent(boolean remove_db , AlivcEventPublicParam event_param){
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("cv","" + (remove_db ? 1 : 0));
        AlivcEventReporter.report(event_param, 5004,arg_map);
    }

    public static void sendFinishEvent(AlivcEventPublicParam event_param){
        AlivcEventReporter.report(event_param, 5003, null);
    }
}
