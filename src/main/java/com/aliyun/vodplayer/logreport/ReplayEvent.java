/*
 * Reports the outcome of a replay as one event with a fixed code, whose only argument,
 * replay_sucess, is 1 on success and 0 otherwise.
 */
package com.aliyun.vodplayer.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class ReplayEvent {

    private static Map<String, String> getArgsStr(boolean replay_sucess) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("replay_sucess", "" + (replay_sucess ? 1 : 0));
        return arg_map;
    }

    public static void sendEndEvent(AlivcEventPublicParam event_param, boolean replay_sucess) {
        AlivcEventReporter.report(event_param, 2009,getArgsStr(replay_sucess));

    }
}
