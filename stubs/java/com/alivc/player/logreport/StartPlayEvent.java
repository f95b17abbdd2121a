// Stand-in for the Aliyun player SDK's log event StartPlayEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

public class StartPlayEvent {
    public static void sendEvent(AlivcEventPublicParam event_param) {
        AlivcEventReporter.report(event_param, 1001, null);
    }
}
