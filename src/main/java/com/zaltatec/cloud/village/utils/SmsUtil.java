/*
 * Opens the system messaging app with the recipient and text already filled in, through an
 * ACTION_SENDTO intent on an smsto: uri.
 */
package com.zaltatec.cloud.village.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SmsUtil {

    private SmsUtil() {
    }

    /**
     * 打开系统短信，填好收件人与内容
     */
    public static void sendSmsWithBody(Context context, String number, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", body);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
