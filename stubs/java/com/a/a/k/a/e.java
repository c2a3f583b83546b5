/* Stand-in for the obfuscated HTTP client (com.a.a.*), written from the app's callers: the request base. */
package com.a.a.k.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.a.a.j.f;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A request: its URL, method, params and cache key. {@link #b} sends it on a background thread
 * with java.net.HttpURLConnection and answers the callback on the main thread.
 */
public abstract class e<T, R extends e> {
    private static final String TAG = "HttpRequest";
    private static final Executor NETWORK = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "http-request");
        thread.setDaemon(true);
        return thread;
    });

    private final String url;
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String cacheKey;

    protected e(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    /** Adds every param of the map. */
    public R a(com.a.a.j.c map) {
        if (map != null) {
            params.putAll(map.map);
        }
        return self();
    }

    /** Adds (or replaces) one param. */
    public R a(String key, String value) {
        params.put(key, value);
        return self();
    }

    /** Sets the cache key: each successful body is stored under it and served as the next cache answer. */
    public R e(String key) {
        cacheKey = key;
        return self();
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** Runs the start hook, then sends the request; the answers reach the callback on the main thread. */
    @SuppressWarnings("unchecked")
    public void b(final com.a.a.c.e callback) {
        callback.a((e<String, ? extends e>) this);
        final Handler main = new Handler(Looper.getMainLooper());
        final String key = cacheKey;
        final String cached = key == null ? null : readCache(key);
        if (cached != null) {
            main.post(() -> callback.b(new f<>(cached)));
        }
        final Map<String, String> sent = new LinkedHashMap<>(params);
        NETWORK.execute(() -> {
            final String body;
            try {
                body = send(sent);
            } catch (IOException | RuntimeException ex) {
                Log.w(TAG, (post ? "POST " : "GET ") + url + " failed: " + ex);
                main.post(() -> callback.c(new f<>()));
                return;
            }
            if (key != null) {
                writeCache(key, body);
            }
            main.post(() -> callback.a(new f<>(body)));
        });
    }

    private String send(Map<String, String> sent) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : sent.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        String target = post || form.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + form;
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (post) {
                byte[] data = form.toString().getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(data.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data);
                }
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP status " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The file of a cache key in the app's cache dir. */
    private static File cacheFile(String key) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return new File(new File(app.getCacheDir(), "http-cache"), URLEncoder.encode(key, "UTF-8"));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static String readCache(String key) {
        File file = cacheFile(key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            return null;
        }
    }

    private static void writeCache(String key, String body) {
        File file = cacheFile(key);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ex) {
            Log.w(TAG, "cache write failed: " + ex);
        }
    }
}
