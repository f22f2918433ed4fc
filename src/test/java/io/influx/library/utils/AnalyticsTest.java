/*
 * Checks what the analytics helper sends by reading Robolectric's captured log under the
 * FlurryAgent and Appsee tags. Each test clears the singleton by reflection so the next
 * getInstance reads the config again, and clears the log so indexes count only this test's
 * messages. The first test drives a session through two activity starts and explicit events. The
 * second removes the API key and expects no FlurryAgent output, then restores both the key and the
 * singleton.
 */
package io.influx.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import io.influx.apmall.ShopHarness;
import io.influx.apmall.home.ui.HomeActivity;
import io.influx.library.basic.BasicAppConfig;
import io.influx.library.basic.BasicApplication;
import io.influx.library.view.InfoViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTest extends ShopHarness {

    /**
     * Keeps only the message text, in logging order.
     */
    private static List<String> logged(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.add(item.msg);
        return out;
    }

    /** Drops the analytics singleton so that the next call reads the config again. */
    private static void resetAnalytics() {
        setField(AnalyticsUtils.class, "instance", null);
    }

    @Test
    public void screensAreCountedOnResumeAndSessionsSent() throws Exception {
        resetAnalytics();
        ShadowLog.clear();
        AnalyticsUtils.getInstance().startSession(BasicApplication.getInstance());
        start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        start(new Intent(RuntimeEnvironment.getApplication(), InfoViewActivity.class));
        AnalyticsUtils.getInstance().addEvent(HomeActivity.class);
        AnalyticsUtils.getInstance().logEvent("buy", "id", "1001");
        AnalyticsUtils.getInstance().stopSession(BasicApplication.getInstance());

        List<String> flurry = logged("FlurryAgent");
        // Entry 0 is not checked; the init line is expected at index 1.
        assertEquals("init YOUR_FLURRY_API_KEY", flurry.get(1));
        assertTrue(flurry.get(2).startsWith("onStartSession "));
        // Each resumed activity should log one event: HomeActivity by its simple name,
        // InfoViewActivity as flurry_ plus its full name with dots turned into underscores;
        // addEvent with a class then logs flurry_ plus the simple name.
        assertEquals("onEvent HomeActivity", flurry.get(3));
        assertEquals("onEvent flurry_io_influx_library_view_InfoViewActivity", flurry.get(4));
        assertEquals("onEvent flurry_HomeActivity", flurry.get(5));
        assertEquals("logEvent buy {id=1001}", flurry.get(6));
        assertTrue(flurry.get(7).startsWith("onEndSession "));
        // Eight entries in all means nothing else was sent.
        assertEquals(8, flurry.size());
        assertEquals("start YOUR_APPSEE_RELEASE_KEY", logged("Appsee").get(0));
    }

    @Test
    public void nothingIsSentWithoutAnApiKey() throws Exception {
        // remove returns the old value, so finally can put it back.
        Object key = BasicAppConfig.getInstance().getProperties().remove("flurry_api_key");
        try {
            resetAnalytics();
            ShadowLog.clear();
            AnalyticsUtils analytics = AnalyticsUtils.getInstance();
            analytics.startSession(BasicApplication.getInstance());
            analytics.addEvent(HomeActivity.class);
            analytics.addEvent("screen");
            analytics.logEvent("buy");
            analytics.logEvent("buy", "id", "1001");
            analytics.stopSession(BasicApplication.getInstance());
            assertEquals(0, logged("FlurryAgent").size());
        } finally {
            BasicAppConfig.getInstance().getProperties().put("flurry_api_key", key);
            // Reset again so that later tests build the singleton with the restored key.
            resetAnalytics();
        }
    }
}
