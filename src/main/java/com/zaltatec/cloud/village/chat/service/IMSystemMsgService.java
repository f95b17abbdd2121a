/*
 * Registers a listener for normal-type XMPP messages on the shared connection and builds a
 * SoundPool, both in onCreate; onDestroy removes the listener and releases the pool. The listener
 * casts each packet and checks its type, but takes no action on it. playSound and setNotiType are
 * helpers that play a mapped sound and post a notification that opens a given activity.
 */
package com.zaltatec.cloud.village.chat.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.IBinder;

import com.zaltatec.cloud.village.chat.ActivitySupportImpl;
import com.zaltatec.cloud.village.chat.manager.NotificationUtil;
import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.zaltatec.cloud.village.chat.util.IMUtil;

import java.util.HashMap;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 系统消息服务，监听 normal 类型的消息
 */
public class IMSystemMsgService extends Service {

    PacketCollector myCollector = null;
    private NotificationManager myNotiManager;
    private Context context;


    SoundPool soundPool;
    /**
     * Maps the ids passed to playSound to the sample ids that SoundPool.play expects.
     */
    HashMap<Integer, Integer> soundMap;

    /**
     * Holds the stream id returned by the latest playSound call.
     */
    int currStreamId;

    @Override
    public void onCreate() {
        this.context = this;
        super.onCreate();

        initSysTemMsgManager();
    }

    /**
     * @Title: initSysTemMsgManager
     * @Description: 初始化系统消息管理
     */
    private void initSysTemMsgManager() {

        initSoundPool();

        try {
            // If registration fails, the service tries to reconnect through IMUtil.connect.
            XmppConnectionManager.getInstance().getConnection().addPacketListener(pListener, new MessageTypeFilter(Message.Type.normal));
        } catch (Exception e) {
            e.printStackTrace();

            IMUtil.connect(new ActivitySupportImpl(context), null);
        }
    }

    PacketListener pListener = new PacketListener() {
        @Override
        public void processPacket(Packet packet) {
            // 获得从服务器接收到的消息
            Message msg = (Message) packet;
            // 获取消息类型，目前不做处理
            Message.Type msgType = msg.getType();
            if (msgType == Message.Type.normal) {
            }
        }
    };


    @Override
    public void onDestroy() {

        try {
            XmppConnectionManager.getInstance().getConnection().removePacketListener(pListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (soundPool != null) {
            // Releasing the pool frees its loaded samples, and setting the field to null stops
            // later use of the released pool.
            soundPool.release();
            soundPool = null;
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 通知 在通知栏顶部弹出
     */
    private void setNotiType(int resId, String ticker, String title, Class dst) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context
        // rather than from an activity.
        Intent intent = new Intent(this, dst);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationUtil.sendNotify(context, 0, ticker, title, ticker, resId, intent);
    }


    public void initSoundPool() {
        // Allows up to four sounds to play at once on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundMap = new HashMap<Integer, Integer>();
    }

    /**
     * 播放指定id的声音
     *
     * @param soundID   声音id
     * @param loopCount 循环播放次数
     */
    public void playSound(int soundID, int loopCount) {
        // 得到AudioManager
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);

        // 获取当前声音强度
        float StreamVolumeCurrent = (float) am
                .getStreamVolume(AudioManager.STREAM_MUSIC);

        // 获取最大声音强度
        float StreamVolumeMax = (float) am
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Volume is the current music level divided by its maximum, so 6 of 15 gives 0.4, applied
        // to both channels. In SoundPool.play, a loopCount of 0 plays once and -1 loops until
        // stopped.
        float volume = StreamVolumeCurrent / StreamVolumeMax;
        currStreamId = soundPool.play(soundMap.get(soundID), volume, volume, 1,
                loopCount, 1f);
    }

}
