package com.zaltatec.cloud.village.rest;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zaltatec.cloud.village.AppTest;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.traffic.TrafficAboutActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficHelpMainActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficOperationGuideActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Of the remaining info pages, the code reaches only the freight ones, through the help page that the
 * "帮助" row (rl_help) of the driver and distribution-station "mine" pages opens with a plain Intent.
 */
public class InfoPagesTest extends AppTest {

    static Activity open(Activity help, int row, Class<?> expected) {
        help.findViewById(row).performClick();
        settle();
        Activity page = follow(help);
        assertEquals(expected, page.getClass());
        return page;
    }

    @Test
    public void helpOpensTheOperationGuideAndTheAboutPage() {
        Activity help = launch(TrafficHelpMainActivity.class, new Intent());
        Activity guide = open(help, R.id.rl_operation_guide, TrafficOperationGuideActivity.class);
        assertEquals("操作指南", ((TextView) guide.findViewById(R.id.toolbar_title)).getText().toString());
        guide.findViewById(R.id.back).performClick();
        assertTrue(guide.isFinishing());
        Activity about = open(help, R.id.rl_about_traffic, TrafficAboutActivity.class);
        assertEquals("关于货运通", ((TextView) about.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
