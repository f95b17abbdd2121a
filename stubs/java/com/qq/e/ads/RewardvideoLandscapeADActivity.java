// Stand-in for the Tencent GDT ads SDK landscape reward video screen (never started, since no ad ever loads).
package com.qq.e.ads;

import android.app.Activity;

public class RewardvideoLandscapeADActivity extends Activity {
}
