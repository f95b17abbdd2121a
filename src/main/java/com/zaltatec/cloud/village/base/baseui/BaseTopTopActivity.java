package com.zaltatec.cloud.village.base.baseui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * Root of both BaseTopActivity classes: keeps the open activities of either kind in creation
 * order, so the newest one can be found from anywhere.
 */
public class BaseTopTopActivity extends AppCompatActivity {

    private static final List<Activity> sTopActivities = new LinkedList<>();

    public static Activity getTopActivity() {
        return sTopActivities.size() > 0 ? sTopActivities.get(sTopActivities.size() - 1) : null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sTopActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        sTopActivities.remove(this);
        super.onDestroy();
    }
}
