/*
 * Test screen for the step-counting service. onCreate starts TodayStepService and binds to it.
 * Once connected, it reads the current step count and then polls it every three seconds through
 * mDelayHandler, redrawing only when the count changes. Separately, timeRunable ticks once a
 * second on mhandmhandlele and shows the elapsed time as HH:MM:SS. The step-array button prints
 * the service's day array string, and onDestroy removes both handler loops.
 */
package com.zaltatec.cloud.village.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepManager;
import com.today.step.lib.TodayStepService;
import com.zaltatec.cloud.village.R;

public class TestMainActivity extends AppCompatActivity {
    private TextView timeTextView;
    private TextView mStepArrayTextView;

    /**
     * Null until onServiceConnected runs, and every caller checks it before use.
     */
    private ISportStepInterface iSportStepInterface;
    private static String TAG = "TestMainActivity";
    private int mStepSum;

    // 更新计数
    private long TIME_INTERVAL_REFRESH = 3 * 1000;
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());
    private static final int REFRESH_STEP_WHAT = 0;



    /**
     * Takes milliseconds and does not wrap hours at 24. For example, 3723500 ms gives 3723 s, so
     * s=3, m=123/60=2 and h=1, and the result is 01:02:03.
     */
    public static String getFormatHMS(long time) {
        time = time / 1000;//总秒数
        int s = (int) (time % 60);//秒
        int m = (int) (time % 3600 / 60);//分
        int h = (int) (time / 3600);//时
        return String.format("%02d:%02d:%02d", h,m,s);
    }

    private Handler mhandmhandlele = new Handler();

    /**
     * currentSecond holds milliseconds and is advanced before it is shown, so the first tick reads
     * 00:00:01. The runnable reposts itself every 1000 ms while isPause is false.
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            currentSecond += 1000;
            timeTextView.setText(getFormatHMS(currentSecond));
            //循环
            if(!isPause) {
                //1000ms后执行this，即runable自己
                mhandmhandlele.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Handles only REFRESH_STEP_WHAT. Each message schedules the next one, so the poll keeps
     * running until onDestroy removes it.
     */
    class TodayStepCounterCall implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STEP_WHAT:
                    //每隔3秒获取一次计步数据刷新UI
                    if (null != iSportStepInterface) {
                        int step = 0;
                        try {
                            // A RemoteException leaves step at 0, which then replaces a different
                            // stored count and is shown.
                            step = iSportStepInterface.getCurrentTimeSportStep();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (mStepSum != step) {
                            mStepSum = step;
                            updateStepCount();
                        }
                    }
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                    break;
            }
            return false;
        }

    }

    private void updateStepCount() {
        Log.e(TAG, "updateStepCount : " + mStepSum);
        TextView mStepCounterTextView = (TextView) findViewById(R.id.stepTextView);
        mStepCounterTextView.setText(mStepSum + "步");
    }

    /**
     * Acts only for stepArrayButton and only once the service is bound, so earlier clicks do
     * nothing.
     */
    public void onClick(View view){
        if (view.getId() == R.id.stepArrayButton) {
            if(null != iSportStepInterface){
                try {
                    String array = iSportStepInterface.getTodaySportStepArray();
                    mStepArrayTextView.setText(array);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    private boolean isPause = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_main);
        TodayStepManager.startTodayStepService(getApplication());
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        mStepArrayTextView = (TextView) findViewById(R.id.stepArrayTextView);
        Intent intent = new Intent(TestMainActivity.this, TodayStepService.class);
        this.startService(intent);
        // BIND_AUTO_CREATE creates the service if needed. The startService call before it keeps
        // the service running independently of this binding.
        this.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {}

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Stores the interface, shows the current count at once, then schedules the first
                // poll; this is the only place the polling loop starts.
                iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
                try {
                    mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                    updateStepCount();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
            }
        }, BIND_AUTO_CREATE);

        //开始
        mhandmhandlele.post(timeRunable);


    }
    private long currentSecond = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mhandmhandlele.removeCallbacks(timeRunable);
        // Both loops reschedule themselves, so they must be cancelled here or they would keep
        // running against a destroyed activity.
        mDelayHandler.removeMessages(REFRESH_STEP_WHAT);
    }


}
