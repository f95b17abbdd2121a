/*
 * Drives the chat live view's player, the media downloader, the speech recorder and the map
 * engine's pooled network buffers, and checks which definition the quality chooser tags. play
 * builds a bare activity, inflates the player layout and hands the URL to AliyunVodPlayerTool
 * through PlayParameter's static fields. state reads the player's state by reflection. Each test
 * then polls with waitFor for on-screen texts, states or callback events rather than asserting at
 * once. Recorder callbacks go into a synchronized list and an AtomicInteger, so they can be added
 * from any thread and their order compared once the last expected event appears.
 */
package com.zaltatec.cloud.village.rest;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alibaba.idst.nls.internal.utils.DefaultRecorder;
import com.alibaba.idst.nls.internal.utils.RecorderCallback;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.downloader.AlivcMediaDownloader;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.autonavi.ae.bl.impl.HttpBufferRepository;
import com.autonavi.ae.bl.impl.InputStreamChannel;
import com.autonavi.ae.bl.net.IHttpBuffer;
import com.zaltatec.cloud.village.AppTest;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.constants.PlayParameter;
import com.zaltatec.cloud.village.chat.util.AliyunVodPlayerTool;
import com.zaltatec.cloud.village.chat.widget.AliyunVodPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.RestRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-tree Aliyun player (chat's live view), its downloader, the speech SDK's recorder and the map
 * engine's network buffers, over their device stand-ins. Nothing in the app opens the downloader, the recorder or
 * the map network layer, so those are driven directly.
 */
public class PlayerTest extends AppTest {

    /** Sets up the player view and plays the URL the way ChatActivity.startSeeLB plays a live pull URL. */
    static AliyunVodPlayerView play(String url) {
        // setup() takes the plain Activity through create, start and resume, so the inflated view
        // is attached to a live window before it plays.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated with no parent and then made the content view, so the layout's own root becomes
        // the window content.
        View view = a.getLayoutInflater().inflate(R.layout.aliyun_vod_player_view, null);
        a.setContentView(view);
        AliyunVodPlayerView player = view.findViewById(R.id.video_view);
        AliyunVodPlayerTool tool = new AliyunVodPlayerTool(a);
        tool.initAliyunPlayerView(player);
        // setPlaySource takes no arguments, so the source type and URL reach it only through these
        // static fields. Being static, they keep their values for any later test in the same
        // process.
        PlayParameter.PLAY_PARAM_TYPE = "localSource";
        PlayParameter.PLAY_PARAM_URL = url;
        tool.setPlaySource();
        return player;
    }

    /**
     * Reads the view's private aliyunVodPlayer field by reflection and asks that player for its
     * state. A renamed field turns into an AssertionError, and a field of another type into a
     * ClassCastException.
     */
    static IAliyunVodPlayer.PlayerState state(AliyunVodPlayerView view) {
        try {
            Field f = AliyunVodPlayerView.class.getDeclaredField("aliyunVodPlayer");
            f.setAccessible(true);
            return ((AliyunVodPlayer) f.get(view)).getPlayerState();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void chatsLiveViewPlaysThePullUrlToTheEnd() {
        AliyunVodPlayerView player = play("http://live.example/live/g1.m3u8");
        // Started is polled, so the player may reach it some time after play returns. No message
        // text is visible while a source plays normally.
        assertTrue(waitFor(() -> state(player) == IAliyunVodPlayer.PlayerState.Started));
        assertTrue(visibleTexts(player).isEmpty());
        // the device plays a source for 10 s of its clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(waitFor(() -> visibleTexts(player).contains("播放结束")));
        // Checked only after the end text has appeared, so the state is read once completion has
        // been handled.
        assertEquals(IAliyunVodPlayer.PlayerState.Completed, state(player));
    }

    @Test
    public void aMissingFileIsRefused() {
        // A local path that does not exist is played as a localSource, and the refusal shows as
        // on-screen text rather than an exception.
        AliyunVodPlayerView player = play("/nonexistent/clip.mp4");
        // the message comes from com.aliyun.vodplayer.media.R's numeric string id
        assertTrue(waitFor(() -> visibleTexts(player).contains("播放失败(4003)播放的文件格式不支持")));
    }

    @Test
    public void theFluentQualityIsTaggedAsTheFluentDefinition() {
        PlayInfo fluent = new PlayInfo();
        fluent.setDefinition("FD");
        // The chooser holds a single FD play info. Asking for FD with false makes that entry
        // current, and convertDefinition maps it to the enum constant named fd.
        QualityChooser chooser = new QualityChooser(new PlayInfoList(List.of(fluent)), "");
        chooser.getMatchPlayInfo("FD", false);
        // the player tags its start with this name
        assertEquals("fd", chooser.convertDefinition(chooser.getCurrentQuality()).name());
    }

    @Test
    public void downloaderSavesAServerVideoToAFileAndReportsAMissingOne() throws Exception {
        // The test never creates the dl directory, so a passing run shows the downloader makes the
        // parent itself.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl/village-intro.mp4");
        AlivcMediaDownloader downloader = new AlivcMediaDownloader(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        downloader.setOnDownloadCompletionListener(url -> events.add("done " + url));
        downloader.setOnDownloadErrorListener((url, code, msg) -> events.add("error " + code + " " + msg));
        downloader.setSaveMp4Path(file.getPath(), "mp4");
        String url = "http://video.example/vod/village-intro.mp4";
        // 0 is the accepted-start result. The saved file must then equal, byte for byte as UTF-8
        // text, the body the stub server serves for village-intro.
        assertEquals(0, downloader.startDownloadMedia(url, 0));
        assertTrue(waitFor(() -> events.contains("done " + url)));
        assertEquals(RestRoutes.VIDEOS.get("village-intro"), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // The same downloader is reused with a new target. The server's 404 arrives as error code
        // 102 with the message HTTP 404, and no file is left at the target path.
        downloader.setSaveMp4Path(new File(file.getParentFile(), "gone.mp4").getPath(), "mp4");
        downloader.startDownloadMedia("http://video.example/vod/gone.mp4", 0);
        assertTrue(waitFor(() -> events.contains("error 102 HTTP 404")));
        assertFalse(new File(file.getParentFile(), "gone.mp4").exists());
    }

    @Test
    public void recorderDeliversTheMicrophoneUntilStopped() throws Exception {
        // the device's microphone hears a loud tone: every 16-bit sample is 0x7fff
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Writes each 16-bit sample little-endian, 0xff then 0x7f, so for a size of 640 it
            // fills 320 samples of 0x7fff. The i + 1 < offset + size bound stops before an odd
            // trailing byte. Returning size reports the whole request as read.
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    data[i] = (byte) 0xff;
                    data[i + 1] = 0x7f;
                }
                return size;
            }
        });
        AtomicInteger bytes = new AtomicInteger();
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        RecorderCallback cb = new RecorderCallback() {
            public void onPre() { events.add("pre"); }
            public void onPost() { events.add("post"); }
            public void onFailed(int error) { events.add("failed " + error); }
            public void onStop() { events.add("stop"); }
            public void onVoiceData(byte[] data, int length) { bytes.addAndGet(length); }
            // Each distinct volume is stored once, so a constant loud input leaves a single entry
            // however many frames arrive.
            public void onVoiceVolume(int volume) {
                if (!events.contains("volume " + volume)) {
                    events.add("volume " + volume);
                }
            }
        };
        DefaultRecorder recorder = new DefaultRecorder(cb);
        assertTrue(recorder.start());
        // Stops only after at least 640 * 3 = 1920 bytes have reached onVoiceData.
        assertTrue(waitFor(() -> bytes.get() >= 640 * 3));
        recorder.stop();
        assertTrue(waitFor(() -> events.contains("post")));
        // pre comes before any data and one volume entry follows. stop and post come last, and no
        // failed entry appears.
        assertEquals(List.of("pre", "volume 100", "stop", "post"), events);

        // With a null callback, start refuses to record and returns false.
        assertFalse("no callback, no recording", new DefaultRecorder(null).start());
    }

    @Test
    public void recorderStartedAgainEndsTheFirstRecordingFirst() throws Exception {
        AtomicInteger bytes = new AtomicInteger();
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        DefaultRecorder recorder = new DefaultRecorder(new RecorderCallback() {
            public void onPre() { events.add("pre"); }
            public void onPost() { events.add("post"); }
            public void onFailed(int error) { events.add("failed " + error); }
            public void onStop() { events.add("stop"); }
            public void onVoiceData(byte[] data, int length) { bytes.addAndGet(length); }
            public void onVoiceVolume(int volume) { }
        });
        assertTrue(recorder.start());
        assertTrue(waitFor(() -> bytes.get() >= 640));
        // a second start while the first recording runs
        assertTrue(recorder.start());
        // Counted after the restart, so the next 1920 bytes must arrive once the second start has
        // been handled.
        int before = bytes.get();
        assertTrue(waitFor(() -> bytes.get() >= before + 640 * 3));
        recorder.stop();
        assertTrue(waitFor(() -> Collections.frequency(events, "post") >= 2));
        // The extra 200 ms lets any late callback land, so the exact list check would catch a
        // third pre or a repeated stop.
        Thread.sleep(200);
        // The first recording was closed with its own stop and post before the second one's pre.
        assertEquals(List.of("pre", "stop", "post", "pre", "stop", "post"), events);
    }

    @Test
    public void mapNetworkReadsAnAnswerIntoAPooledBuffer() throws Exception {
        // A pool of a single buffer of 8192 bytes, enough for the stub video body in one read.
        HttpBufferRepository pool = new HttpBufferRepository(1, 8192);
        IHttpBuffer buffer = pool.getBuffer();
        ByteBuffer bb = pool.getByteBuffer(buffer);
        try (InputStreamChannel in = new InputStreamChannel(new URL("http://video.example/vod/village-intro.mp4").openStream())) {
            // One read must return the whole body. n bytes are then copied out of the pooled
            // ByteBuffer and compared with the served text.
            int n = in.read(bb);
            byte[] got = new byte[n];
            bb.get(got);
            assertEquals(RestRoutes.VIDEOS.get("village-intro"), new String(got, StandardCharsets.UTF_8));
        }
        // the pool has one buffer: the next caller waits until it is recycled
        Thread waiter = new Thread(() -> {
            try {
                pool.getBuffer().recycle();
            } catch (InterruptedException ignored) {
            }
        });
        waiter.start();
        // After 200 ms the waiter is still alive, blocked in getBuffer because the only buffer is
        // still held.
        waiter.join(200);
        assertTrue(waiter.isAlive());
        // Recycling the held buffer releases the waiter, which takes the buffer and recycles it in
        // turn. 5 s bounds that hand-over.
        buffer.recycle();
        waiter.join(5000);
        assertFalse(waiter.isAlive());
    }
}
