// Stand-in for TodayStepCounter's TodayStepService: reports today's steps. The step sensor is a
// device stand-in: the count is the one given by the setting (system property "todaystep.steps").
package com.today.step.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TodayStepService extends Service {

    public static final String STEP_PROPERTY = "todaystep.steps";

    /**
     * Each call rereads the property, so the count never builds up from a sensor as it does in the
     * library. A missing or unparsable value gives 0.
     */
    static int currentSteps() {
        try {
            return Integer.parseInt(System.getProperty(STEP_PROPERTY, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return currentSteps();
        }

        @Override
        public String getTodaySportStepArray() {
            JSONArray array = new JSONArray();
            try {
                long now = System.currentTimeMillis();
                JSONObject today = new JSONObject();
                today.put("today", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(now)));
                today.put("sportDate", now);
                today.put("stepNum", currentSteps());
                array.put(today);
            } catch (JSONException ignored) {
            }
            return array.toString();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
