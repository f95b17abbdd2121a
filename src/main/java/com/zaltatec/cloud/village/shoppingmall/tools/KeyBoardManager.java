/*
 * Helpers around the soft keyboard: deciding whether a touch fell outside a given EditText, hiding
 * the keyboard for an Activity's focused view, and showing it for an EditText after a delay. The
 * methods are static and share no state, and each fetches InputMethodManager from a Context when
 * needed. hideKeyBoard requires its Context to be an Activity, and showKeyBoard does its work on a
 * Timer thread.
 */
package com.zaltatec.cloud.village.shoppingmall.tools;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyBoardManager {

    /**
     * 判断是否需要隐藏；
     * 如果v是EditText且点击位置在其区域外，返回true，否则返回false
     */
    public static boolean isShouldHideInput(View v, MotionEvent ev) {
        boolean result = false;
        // Anything but an EditText, null included, yields false, so taps are judged only against
        // text fields.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are exclusive, so a touch on the exact edge counts as outside: for an
            // EditText at (100, 200) sized 300 by 50, a touch at (150, 220) returns false and one
            // at (100, 220) returns true. The view's window location is compared with ev.getX and
            // ev.getY as they come.
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    public static void hideKeyBoard(Context context){
        InputMethodManager inputManger = (InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
        // The cast throws ClassCastException when context is not an Activity.
        Activity activity = (Activity) context;
        // The whole softInputMode value is compared, so only a mode equal to
        // SOFT_INPUT_STATE_HIDDEN skips hiding; with no focused view there is no window token, and
        // nothing is done.
        if (activity.getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
                inputManger.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showKeyBoard(final EditText editText, int num){
        final Timer timer = new Timer();
        TimerTask task =new TimerTask() {
            public void run() {
                // Cancelling first ends the Timer's thread once this one-shot task runs; the
                // keyboard request itself is then made from that background thread.
                timer.cancel();
                InputMethodManager inputManger = (InputMethodManager)editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManger.showSoftInput(editText,0);
            }
        };
        // num is the delay in milliseconds; a negative value makes schedule throw
        // IllegalArgumentException.
        timer.schedule(task, num);
    }
}
