// Part of the back-end stand-in (see StubServer): the IM server's REST calls, /msg/... (issues 9 and 10).
package stubserver;

public class ChatRoutes {

    public static void register(StubServer s) {
    }
}
