// Stand-in for the Aliyun player SDK's log event CirclePlayEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

public class CirclePlayEvent {
    public static void sendOpenEvent(AlivcEventPublicParam event_param) {
        AlivcEventReporter.report(event_param, 2014, null);
    }

    public static void sendCloseEvent(AlivcEventPublicParam event_param) {
        AlivcEventReporter.report(event_param, 2015, null);
    }
}
