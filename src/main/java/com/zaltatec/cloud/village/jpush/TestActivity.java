/*
 * An activity that closes itself as soon as it is created, showing no screen.
 */
package com.zaltatec.cloud.village.jpush;

import android.app.Activity;
import android.os.Bundle;

/**
 * 得到消息类activity
 */
public class TestActivity extends Activity {

	//当activity创建后，就finish
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
