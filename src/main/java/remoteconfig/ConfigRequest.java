/*
 * request() calls onStart on the caller's thread and runs fetch() on a new thread. fetch makes up
 * to tries GET attempts through get() and stops at the first success. Every outcome goes back
 * through post(), which queues it on the main looper, so the callbacks run in the order fetch
 * queued them. Each attempt sends a request event, then a success or failure event, and only the
 * final outcome calls onSuccess or onFailure.
 */
package remoteconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one config, by its key, from the config server: GET url?app_key=…&key=…&version=… The
 * response's raw text goes to onSuccess; after the last failed try the reason goes to onFailure.
 */
public class ConfigRequest {
    private final String url;
    private final String appKey;
    private final String key;
    private final int tries;
    private final String version;
    private final int timeoutMillis;
    private final ConfigCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ConfigRequest(Context context, String url, String appKey, String key, int tries,
                         String version, int timeoutMillis, ConfigCallback callback) {
        this.url = url;
        this.appKey = appKey;
        this.key = key;
        this.tries = tries;
        this.version = version;
        this.timeoutMillis = timeoutMillis;
        this.callback = callback;
    }

    public void request() {
        callback.onStart();
        // Each call starts another thread and another full run of tries; nothing prevents two runs
        // at the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        }, "config-" + key).start();
    }

    private void fetch() {
        String reason = "";
        // When tries is 0 or less, no attempt is made and onFailure still runs once.
        for (int attempt = 1; attempt <= tries; attempt++) {
            long startMillis = System.currentTimeMillis();
            post("remote_config_request", params(attempt), null, null);
            try {
                String data = get();
                Map<String, Object> params = params(attempt);
                // Measured from just before the request event, so it spans the whole attempt.
                params.put("use_millis", System.currentTimeMillis() - startMillis);
                post("remote_config_success", params, data, null);
                return;
            } catch (Exception e) {
                // Any exception is one failed try, including a timeout or a non-200 reply; a 404,
                // for example, gives the reason "java.lang.IllegalStateException: HTTP 404".
                reason = e.toString();
                Map<String, Object> params = params(attempt);
                params.put("cause", reason);
                post("remote_config_failure", params, null, null);
            }
        }
        post(null, null, null, reason);
    }

    private Map<String, Object> params(int attempt) {
        // A new map on every call, so no two posted events share a map that post() reads later on
        // the main thread.
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("try", attempt);
        return params;
    }

    private String get() throws Exception {
        // Each value is URL-encoded, and a null one throws here and counts as a failed try. The
        // query is appended as it is, so url must not already carry a query string.
        String query = "?app_key=" + URLEncoder.encode(appKey, "UTF-8")
                + "&key=" + URLEncoder.encode(key, "UTF-8")
                + "&version=" + URLEncoder.encode(version, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
        try {
            // Used as both the connect and the read timeout; 0 means wait without limit.
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Only 200 counts as success; any other status, 204 for example, fails the try.
                throw new IllegalStateException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are gathered first and decoded once, so a UTF-8 character split across two
            // 4096-byte reads still decodes whole.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Delivers on the main thread: the event, then the data to onSuccess or the reason to
     * onFailure, each when given.
     */
    private void post(final String event, final Map<String, Object> params, final String data,
                      final String failure) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (event != null) {
                    callback.onEvent(event, params);
                }
                if (data != null) {
                    callback.onSuccess(data);
                }
                if (failure != null) {
                    callback.onFailure(failure);
                }
            }
        });
    }
}
