/*
 * Text-to-speech for freight alerts. The Baidu TTS engine is not on this device: this controller
 * stands in for it and keeps what it was asked to say, readable through getLastSpokenText().
 * getInstance(Handler) is called by TrafficMainActivity to start the engine with its UI handler,
 * which then gets a MainHandlerConstant.PRINT message for each text spoken; the push receiver
 * speaks through getInstance().
 */
package com.zaltatec.cloud.village.baidutts.util;

import android.os.Handler;
import android.os.Message;

import com.zaltatec.cloud.village.utils.MainHandlerConstant;

public class TTSController {

    private static TTSController instance;

    private Handler mainHandler;

    private String lastSpokenText;

    private TTSController() {
    }

    public static synchronized TTSController getInstance() {
        if (instance == null) {
            instance = new TTSController();
        }
        return instance;
    }

    /**
     * 初始化引擎；之后播报的文字通过 mainHandler 回报。
     */
    public static synchronized TTSController getInstance(Handler mainHandler) {
        TTSController controller = getInstance();
        controller.mainHandler = mainHandler;
        return controller;
    }

    /**
     * 播报文字。
     */
    public void speak(String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        lastSpokenText = text;
        if (mainHandler != null) {
            Message msg = Message.obtain(mainHandler, MainHandlerConstant.PRINT, "speak: " + text);
            mainHandler.sendMessage(msg);
        }
    }

    public String getLastSpokenText() {
        return lastSpokenText;
    }
}
