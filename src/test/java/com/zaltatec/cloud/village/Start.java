package com.zaltatec.cloud.village;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaltatec.cloud.village.activity.BeginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app from its launcher activity against the back-end
 * stand-in, follows the start flow, prints the screen it ends on and writes target/start.png.
 * With -Dstart.login=MOBILE:PASSWORD it signs that user up on the server and logs in through the
 * login screen. Not a test of its own: surefire runs it only when asked for (-Dtest=Start).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity current = launch(BeginActivity.class, launcher);
        settle();
        String login = System.getProperty("start.login");
        if (login != null && login.contains(":")) {
            String mobile = login.substring(0, login.indexOf(':'));
            String password = login.substring(login.indexOf(':') + 1);
            if (server.users.byMobile(mobile) == null) {
                server.users.sendCode(mobile);
                stubserver.Users.User u = server.users.create(mobile, password);
                u.villages.add(10000L);
                u.location = "10000";
                u.isperfect = "1";
            }
            View root = current.getWindow().getDecorView();
            ((EditText) root.findViewById(R.id.login_number)).setText(mobile);
            ((EditText) root.findViewById(R.id.login_password)).setText(password);
            ((Button) root.findViewById(R.id.btn_login)).performClick();
            settle();
        }
        bindStepService();
        for (Activity next; (next = follow(current)) != null; ) {
            current = next;
            settle();
        }
        System.out.println("Current activity: " + current.getClass().getName());
        System.out.println("Visible texts: " + visibleTexts(current.getWindow().getDecorView()));
        System.out.println("Calls to the server: " + server.log);
        View root = current.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/start.png");
        try (FileOutputStream fo = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
