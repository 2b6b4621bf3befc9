/*
 * Serves config files from a temporary folder through a local ConfigServer, whose port goes into
 * config.url before any test runs. write() places key.json files, and fetch() runs one fetch of
 * the three keys and waits until each request has ended. The attribution tests skip the server.
 * They save texts through ConfigStore.saveConfig, feed attributions through
 * e_2.deliverAttribution, and read the outcome from ConfigStore, AdjustHelper and the dadian log.
 */
package org.renbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.c.a.e_2;
import com.c.a.f_2;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import testsupport.Loop;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static File folder;
    private static HttpServer server;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        folder = Files.createTempDirectory("config").toFile();
        // Port 0 lets the system pick a free port, which the next line reads back.
        server = ConfigServer.start(folder, 0);
        System.setProperty("config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopConfigServer() {
        server.stop(0);
    }

    private static void write(String key, String text) throws Exception {
        // Replaces any earlier file for the key, so a test can change what the server returns
        // between fetches.
        Files.write(new File(folder, key + ".json").toPath(), text.getBytes("UTF-8"));
    }

    private static void fetch(int failures) {
        // Counts from before this call, since the log keeps the lines of earlier fetches in the
        // same test.
        long before = Loop.count("dadian", "action=remote_config_failure");
        long successes = Loop.count("dadian", "action=remote_config_success");
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.init(app, Object.class);
        ConfigFetcher.fetchConfigs(app);
        // Each request ends with one success or with its third failure.
        assertTrue(Loop.until(() -> Loop.count("dadian", "action=remote_config_success") - successes
                + (Loop.count("dadian", "action=remote_config_failure") - before) / 3 == 3, 10000));
        // The failures must then be exactly three per failed request: 3 for fetch(1) and 9 for
        // fetch(3).
        assertEquals(failures * 3, Loop.count("dadian", "action=remote_config_failure") - before);
    }

    @Test
    public void fetchStoresTheThreeTextsAndAFailureKeepsTheLast() throws Exception {
        write("referer_yes", "{\"enable\":true}");
        write("noti", "{\"unlock\":{\"firstNotiMinute\":1}}");
        write("attribution", "{\"adjustEnableRate\":0,\"appsflyerEnableRate\":0}");
        fetch(0);
        assertEquals("{\"enable\":true}", ConfigStore.getConfig("referer_yes"));
        assertEquals("{\"unlock\":{\"firstNotiMinute\":1}}", ConfigStore.getConfig("noti"));
        assertEquals("{\"adjustEnableRate\":0,\"appsflyerEnableRate\":0}", ConfigStore.getConfig("attribution"));
        assertEquals(1, Loop.count("dadian", "action=referrer_yes_true"));

        // A 404 for noti, and the server down for all three, keep the stored texts.
        new File(folder, "noti.json").delete();
        // With noti.json gone, its request fails three times while the other two succeed.
        fetch(1);
        server.stop(0);
        // With the server down, all three requests fail, giving 9 failure lines in all.
        fetch(3);
        assertEquals("{\"unlock\":{\"firstNotiMinute\":1}}", ConfigStore.getConfig("noti"));
        assertEquals("{\"enable\":true}", ConfigStore.getConfig("referer_yes"));
        server = ConfigServer.start(folder, 0);
    }

    private static f_2 attribution(String network, String adgroup) {
        // Only c and e are filled from the arguments; the other fields stay null.
        f_2 attribution = new f_2();
        attribution.c = network;
        attribution.e = adgroup;
        return attribution;
    }

    @Test
    public void attributionSwitchDrawsOnceAndSavesTheAttribution() {
        AppConfig.init(RuntimeEnvironment.getApplication(), Object.class);
        ConfigStore.saveConfig("referer_yes", "{\"enable\":false}");
        // This line is logged during saveConfig itself, with no looper idle in between.
        assertEquals(1, Loop.count("dadian", "action=referrer_yes_false"));

        ConfigStore.saveConfig("attribution", "{\"adjustEnableRate\":100,\"appsflyerEnableRate\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        // A rate of 100 turns Adjust on, and a rate of 0 keeps AppsFlyer off.
        assertTrue(ConfigStore.canUseAdjust());
        assertFalse(ConfigStore.canUseAppsFlyer());
        assertEquals(1, Loop.count("dadian", "action=adjust_switch_init_adjust"));
        assertFalse(AdjustHelper.hasAttribution());

        // hasAttribution stays false for network Organic with adgroup text "null". It turns true
        // with a real adgroup and stays true after a later empty one.
        e_2.deliverAttribution(attribution("Organic", "null"));
        assertFalse(AdjustHelper.hasAttribution());
        e_2.deliverAttribution(attribution("Organic", "group 1"));
        assertTrue(AdjustHelper.hasAttribution());
        e_2.deliverAttribution(attribution("ads network", ""));
        assertTrue(AdjustHelper.hasAttribution());

        // The draw was made: another rate changes nothing, and every launch starts Adjust again.
        ConfigStore.saveConfig("attribution", "{\"adjustEnableRate\":0,\"appsflyerEnableRate\":100}");
        assertTrue(ConfigStore.canUseAdjust());
        assertFalse(ConfigStore.canUseAppsFlyer());
        AdjustHelper.initAdjust();
        // The second init line comes from this call, and the first from the save above.
        assertEquals(2, Loop.count("dadian", "action=adjust_switch_init_adjust"));
    }

    @Test
    public void attributionSwitchClosedByRateZeroKeepsAdjustOff() {
        AppConfig.init(RuntimeEnvironment.getApplication(), Object.class);
        ConfigStore.saveConfig("attribution", "{\"adjustEnableRate\":0,\"appsflyerEnableRate\":100}");
        shadowOf(Looper.getMainLooper()).idle();
        // A rate of 0 closes the switch and logs that instead of an init.
        assertEquals(1, Loop.count("dadian", "action=adjust_switch_close"));
        assertFalse(ConfigStore.canUseAdjust());
        assertTrue(ConfigStore.canUseAppsFlyer());

        AdjustHelper.initAdjust();
        // With the switch closed, initAdjust logs no init at all.
        assertEquals(0, Loop.count("dadian", "action=adjust_switch_init_adjust"));
    }
}
