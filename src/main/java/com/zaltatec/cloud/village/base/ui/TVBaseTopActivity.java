/*
 * Activity base that clears hasHeader before the inherited onCreate runs, so that setup already
 * sees false.
 */
package com.zaltatec.cloud.village.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class TVBaseTopActivity extends VBaseTopActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        hasHeader = false;
        super.onCreate(savedInstanceState);
    }
}
