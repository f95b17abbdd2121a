// Stand-in for LQREmojiLibrary MoonUtils: puts a message's text (emoji are plain Unicode here) into a TextView.
package com.lqr.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class MoonUtils {

    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }
}
