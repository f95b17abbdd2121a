package com.zaltatec.cloud.village.base;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric (which takes Test + the manifest's application class by itself):
 * Fresco's SoLoader finds no native library folder here, so it runs in its test mode.
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
