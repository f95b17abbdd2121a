// Part of the back-end stand-in (see StubServer): the remaining pages and the player pieces.
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RestRoutes {

    /** The videos the server holds, by id; each is served at "vod/<id>.mp4" (what the downloader saves). */
    public static final Map<String, String> VIDEOS = new ConcurrentHashMap<>();

    public static void register(StubServer s) {
        // Seed: no screen of the app uploads a video.
        addVideo(s, "village-intro", "ftypmp42 village intro clip: fields, the square, the market at dawn.");
    }

    public static void addVideo(StubServer s, String id, String content) {
        VIDEOS.put(id, content);
        s.routes.put("vod/" + id + ".mp4", r -> VIDEOS.get(id));
    }
}
