package com.zaltatec.cloud.village;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zaltatec.cloud.village.activity.BeginActivity;
import com.zaltatec.cloud.village.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 2's jobs: cold start and routing, log in, register, reset a password, choose a village, log out. */
public class StartAndAccountTest extends AppTest {

    static Activity start() {
        Activity begin = launch(BeginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        settle();
        return begin;
    }

    static Users.User account(String mobile, String password, boolean withVillage) {
        Users.User u = server.users.create(mobile, password);
        if (withVillage) {
            u.villages.add(10000L);
            u.location = "10000";
            u.isperfect = "1";
        }
        return u;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        settle();
    }

    @Test
    public void freshInstallShowsTheLoginScreen() {
        Activity begin = start();
        assertTrue(server.log.contains("POST misc/shareurl"));
        assertNotNull(begin.findViewById(R.id.btn_login));
        assertNull(shadowOf(begin).getNextStartedActivity());
    }

    @Test
    public void loginWithPhoneAndPasswordOpensMain() {
        account("13800000011", "secret11", true);
        Activity begin = start();
        type(begin, R.id.login_number, "13800000011");
        type(begin, R.id.login_password, "secret11");
        click(begin, R.id.btn_login);
        Intent next = shadowOf(begin).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String saved = begin.getSharedPreferences("user", Context.MODE_PRIVATE).getString("user", "");
        assertTrue(saved.contains("13800000011"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        account("13800000012", "secret12", true);
        Activity begin = start();
        type(begin, R.id.login_number, "13800000012");
        type(begin, R.id.login_password, "another1");
        click(begin, R.id.btn_login);
        assertNull(shadowOf(begin).getNextStartedActivity());
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getString("user", ""));
    }
}
