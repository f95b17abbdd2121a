// Stand-in for the Aliyun player SDK's log event SnapShotEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

public class SnapShotEvent {
    public static void sendEvent(AlivcEventPublicParam event_param) {
        AlivcEventReporter.report(event_param, 2011, null);
    }
}
