package com.zaltatec.cloud.village.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** Web pages of the app's WebViews: no browser runs here, so a test reads the page a WebView loaded and calls what its script calls. */
final class Web {

    static WebView view(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof WebView ? (WebView) v : (WebView) ((ViewGroup) v).getChildAt(0);
    }

    static String loaded(Activity a, int id) {
        return shadowOf(view(a, id)).getLastLoadedUrl();
    }

    static Object android(Activity a, int id) {
        return shadowOf(view(a, id)).getJavascriptInterface("android");
    }

    static String get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    /** A form of a page posted to the server (any host: the proxy setting sends it to the stand-in). */
    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example/village/public/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            in.transferTo(bo);
            return bo.toString(StandardCharsets.UTF_8);
        }
    }
}
