/*
 * Receives the events of one ConfigRequest's tries, then its single success or failure.
 */
package remoteconfig;

import java.util.Map;

/**
 * Hears one ConfigRequest. onStart runs on the caller's thread, the others on the main thread.
 */
public interface ConfigCallback {
    void onEvent(String key, Map<String, Object> params);

    void onStart();

    void onSuccess(String data);

    void onFailure(String data);
}
