/*
 * Controls the status bar look. setStatusBarLightMode(Activity) tries two reflective paths and
 * then the platform light-status-bar flag, and returns a code naming the first one that worked, or
 * 0 when none did. setStatusBarLightMode(Activity,int) and setStatusBarDarkMode take that code to
 * switch the same path later, and changeStatusBar uses it to choose the colour of a placeholder
 * view as tall as the status bar, inserted at the top of a layout. transparencyBar makes the bar
 * transparent and pads a view by its height, which getStatusBarHeight reads from the platform
 * dimension resource.
 */
package com.zaltatec.cloud.village.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatec.cloud.village.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarTools {

    /**
     * Codes returned by setStatusBarLightMode; 0, meaning no path applied, has no constant.
     */
    private static final int ANDROID_M = 3;
    private static final int FLYME = 2;
    private static final int MIUI = 1;

    public StatusBarTools() {
    }

    /**
     * Reads a bit from a static field found by name, sets or clears it in a flags field of the
     * window attributes, and reapplies the attributes. Any reflection failure, such as a missing
     * field, leaves result false, and setStatusBarLightMode then tries the next path.
     */
    private static boolean FLYMESetStatusBarLightMode(@Nullable Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams attributes = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // getInt(null) reads a static field, so no instance is needed.
                int bit = darkFlag.getInt((Object) null);
                int value = meizuFlags.getInt(attributes);
                if (dark) {
                    value |= bit;
                } else {
                    // AND with the inverted bit clears only that bit: value 0b1010 with bit 0b0010
                    // becomes 0b1000.
                    value &= ~bit;
                }

                meizuFlags.setInt(attributes, value);
                window.setAttributes(attributes);
                result = true;
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    /**
     * Returns true once the reflective setExtraFlags call succeeds, whether or not the API 23 step
     * below runs; a missing class, field or method throws, is printed, and leaves false.
     */
    private static boolean MIUISetStatusBarLightMode(@NonNull Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();

            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
                if (dark) {
                    extraFlagField.invoke(window, new Object[]{Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag)});
                } else {
                    extraFlagField.invoke(window, new Object[]{Integer.valueOf(0), Integer.valueOf(darkModeFlag)});
                }

                result = true;
                // On API 23 and later the platform flags are applied as well; passing 0 clears
                // every system UI visibility flag, including the fullscreen layout flag, not only
                // the light one.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (dark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Below API 19 nothing is added. Index 0 puts the filler above the existing children, and its
     * height is 0 when the dimension resource is not found.
     */
    public static void addStatusView(Activity activity, ViewGroup layout) {
        if (Build.VERSION.SDK_INT >= 19) {
            View statusBarView = new View(activity);
            // Full width, and the height equals the system status bar height.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.yellow));
            statusBarView.setLayoutParams(lp);
            layout.addView(statusBarView, 0);
        }

    }

    /**
     * Same as addStatusView but coloured with R.color.white; changeStatusBar chooses it whenever a
     * light mode path succeeded.
     */
    public static void addStatusViewWhite(Activity activity, ViewGroup layout) {
        if (Build.VERSION.SDK_INT >= 19) {
            View statusBarView = new View(activity);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            statusBarView.setLayoutParams(lp);
            layout.addView(statusBarView, 0);
        }

    }

    public static void changeStatusBar(Activity act, ViewGroup view) {
        // 0 means no light mode could be applied, so the yellow filler is used; any of the three
        // codes selects the white one.
        int flag = setStatusBarLightMode(act);
        if (flag == 0) {
            addStatusView(act, view);
        } else {
            addStatusViewWhite(act, view);
        }

    }

    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // Looks up the dimension by name in the android package; an id of 0 means not found, and
        // the height stays 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * type should be a code returned by setStatusBarLightMode(Activity); 0 or any other value does
     * nothing.
     */
    public static void setStatusBarDarkMode(Activity activity, int type) {
        if (type == MIUI) {
            MIUISetStatusBarLightMode(activity, false);
        } else if (type == FLYME) {
            FLYMESetStatusBarLightMode(activity.getWindow(), false);
        } else if (type == ANDROID_M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }

    }

    /**
     * The first path that succeeds returns at once, so when the reflective call in
     * MIUISetStatusBarLightMode works, its own API 23 step sets the platform flag and the branch
     * here is skipped. Below API 19 nothing is tried and 0 is returned; on API 19 to 22 only the
     * two reflective paths can succeed.
     */
    public static int setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (MIUISetStatusBarLightMode(activity, true)) {
                return MIUI;
            }

            if (FLYMESetStatusBarLightMode(activity.getWindow(), true)) {
                return FLYME;
            }

            if (Build.VERSION.SDK_INT >= 23) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return ANDROID_M;
            }
        }

        return 0;
    }

    @TargetApi(19)
    public static void transparencyBar(Activity activity, View view) {
        // From API 21 the window draws the bar background and its colour becomes transparent; on
        // API 19 and 20 the translucent flag is used instead. In both cases the view's top padding
        // is replaced, not increased: a bar height of 63 px gives top padding 63 whatever it was
        // before.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect with FLAG_TRANSLUCENT_STATUS cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, which is why both flags change before the
            // colour is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (view != null) {
                view.setPadding(view.getPaddingLeft(), getStatusBarHeight(activity), view.getPaddingRight(), view.getPaddingBottom());
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (view != null) {
                view.setPadding(view.getPaddingLeft(), getStatusBarHeight(activity), view.getPaddingRight(), view.getPaddingBottom());
            }
        }

    }

    /**
     * Reapplies the path named by type with the light setting, without testing again whether that
     * path works; 0 or any other value does nothing.
     */
    public static void setStatusBarLightMode(Activity activity, int type) {
        if (type == MIUI) {
            MIUISetStatusBarLightMode(activity, true);
        } else if (type == FLYME) {
            FLYMESetStatusBarLightMode(activity.getWindow(), true);
        } else if (type == ANDROID_M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }
}
