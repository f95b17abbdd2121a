// Stand-in for the Tencent GDT ads SDK portrait reward video screen (never started, since no ad ever loads).
package com.qq.e.ads;

import android.app.Activity;

public class RewardvideoPortraitADActivity extends Activity {
}
