// Stand-in for TodayStepCounter's BaseClickBroadcast: the receiver the step notification's click goes to.
package com.today.step.lib;

import android.content.BroadcastReceiver;

public abstract class BaseClickBroadcast extends BroadcastReceiver {
}
