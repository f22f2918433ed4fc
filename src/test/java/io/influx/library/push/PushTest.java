/*
 * Runs the app's startup fetch and its push receiver under Robolectric. awaitInit blocks until the
 * library's thread pool, read by reflection, has no active, queued or unfinished task, so
 * assertions see the stored tabs, online parameters, push parameters and push token. The failure
 * test clears the in-memory caches and the push manager singleton by reflection, then reruns
 * Initial.init against a URL expected to fail. It checks that nothing new is stored and that the
 * getters fall back to data saved earlier. The notification test broadcasts one push message per
 * type and inspects what the shadow NotificationManager holds.
 */
package io.influx.library.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushConfig;

import io.influx.apmall.R;
import io.influx.apmall.ShopHarness;
import io.influx.apmall.detail.DetailActivity;
import io.influx.library.basic.BasicAppConfig;
import io.influx.library.basic.BasicAppInfo;
import io.influx.library.basic.BasicApplication;
import io.influx.library.controller.Initial;
import io.influx.library.controller.OnlineParamController;
import io.influx.library.niscenter.UrlReceiveActivity;
import io.influx.library.utils.TaberUtils;
import io.influx.library.utils.ThreadPoolUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class PushTest extends ShopHarness {
    /**
     * Values the startup fetch is expected to store; map equality makes their order irrelevant.
     */
    private static final Map<String, String> ONLINE = map("service_phone", "400-800-1234", "free_shipping", "1",
            "share_text", "好东西，货到付款");
    private static final Map<String, String> PUSH = map("push_accessid", "2100012345", "push_accesskey", "A1B2C3D4E5F6");
    /**
     * Action URL carried by every push; push escapes its quotes into the JSON payload, and it must
     * come back unchanged as the data of the notification's intent.
     */
    private static final String URL = "apmall://app/#{\"class\":\"NISDetail\",\"info\":{\"pid\":\"1001\"}}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startFetchesInitialDataAndRegistersPush() {
        awaitInit();
        assertEquals(Arrays.asList("首页", "全部商品", "我的订单"), TaberUtils.getTabers());
        assertEquals(ONLINE, OnlineParamController.getParameters(app));
        assertEquals(PUSH, XingeParameters.getParameters());
        // The token is expected to be the hex hash of the device id string, followed by the access
        // id in hex.
        assertEquals(Integer.toHexString(String.valueOf(BasicAppInfo.getInstance().getDeviceId()).hashCode())
                + Long.toHexString(2100012345L), XGPushConfig.getToken(app));
    }

    @Test
    public void failedFetchStoresNothingAndGettersReadTheSavedFiles() throws Exception {
        awaitInit();
        // Clearing these fields makes the getters reload instead of returning cached values, and
        // the null instance then shows whether the failed init registered push again.
        Initial.commonData = null;
        setField(OnlineParamController.class, "cacheData", null);
        setField(XingeParameters.class, "cacheData", null);
        setField(XingePushManager.class, "instance", null);

        // This runs on the same pool, so awaitInit again waits for the fetch to finish.
        Initial.init("http://api.example/initial/none");
        awaitInit();
        assertNull(Initial.commonData);
        assertNull(TaberUtils.getTabers());
        assertNull(field(XingePushManager.class, "instance", null));
        assertEquals(ONLINE, OnlineParamController.getParameters(app));
        assertEquals(PUSH, XingeParameters.getParameters());
    }

    @Test
    public void eachPushTypePostsItsAlertsThatOpenTheAction() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        ShadowNotificationManager posted = shadowOf(manager);
        String[] types = {"0", "1", "2", "7", ""};
        // Each pair is {heads-up posted, bar notification posted}: types 0, 7 and empty expect
        // both, type 1 only the bar, type 2 only the heads-up.
        boolean[][] expected = {{true, true}, {false, true}, {true, false}, {true, true}, {true, true}};
        for (int i = 0; i < types.length; i++) {
            // Starting each round empty means a missing notification really was not posted for
            // this type.
            manager.cancelAll();
            push(types[i]);
            // Heads-up alerts are found under the tag headsup and bar alerts under a null tag,
            // both with id 1.
            Notification headsUp = posted.getNotification("headsup", 1);
            Notification bar = posted.getNotification(null, 1);
            assertEquals(types[i], expected[i][0], headsUp != null);
            assertEquals(types[i], expected[i][1], bar != null);
            if (headsUp != null) check(headsUp, R.drawable.ic_launcher, types[i]);
            if (bar != null) check(bar, R.drawable.ic_launcher_small, types[i]);
        }

        // Cleared so that the assertion below shows that opening the notification sets it.
        BasicApplication.isUrlStart = false;
        posted.getNotification(null, 1).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The started intent is implicit, so the package manager resolves which activity handles
        // the URL.
        opened.setComponent(app.getPackageManager().resolveActivity(opened, 0).getComponentInfo().getComponentName());
        assertEquals(UrlReceiveActivity.class.getName(), opened.getComponent().getClassName());
        UrlReceiveActivity receiver = start(opened);
        assertTrue(BasicApplication.isUrlStart);
        // UrlReceiveActivity is expected to route to DetailActivity, passing the pid 1001 taken
        // from the JSON in URL.
        Intent detail = shadowOf(receiver).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("pid"));

        // With app_icon_name removed, no notification may be posted at all; finally restores the
        // property for later tests.
        String icon = BasicAppConfig.getInstance().getProperties().getProperty("app_icon_name");
        BasicAppConfig.getInstance().getProperties().remove("app_icon_name");
        try {
            manager.cancelAll();
            push("0");
            assertEquals(0, posted.size());
        } finally {
            BasicAppConfig.getInstance().getProperties().setProperty("app_icon_name", icon);
        }
    }

    private void push(String type) {
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("content",
                "{\"content\":\"新品到了 " + type + "\",\"action\":{\"type\":\"" + type + "\",\"action\":\"" + URL.replace("\"", "\\\"") + "\"}}"));
        // Runs the queued main-looper work so the receiver has handled the broadcast before the
        // caller inspects notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both kinds share the title, text, tap intent and PUSH_KEY extra; only the small icon
     * differs.
     */
    private void check(Notification n, int icon, String type) {
        assertEquals(app.getString(R.string.headsup_manager_title_tx), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新品到了 " + type, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(icon, n.getSmallIcon().getResId());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(URL, open.getDataString());
        assertEquals("INFLUX_PUSH", open.getStringExtra("PUSH_KEY"));
    }

    /** Waits until the library's thread pool has run everything given to it. */
    private static void awaitInit() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field(ThreadPoolUtils.class, "pool", ThreadPoolUtils.getInstance());
        // A task taken off the queue but not yet started counts as neither active nor queued, so
        // the completed count must also have caught up with the task count.
        waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && pool.getCompletedTaskCount() == pool.getTaskCount());
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        // Reads alternating key and value arguments; an odd count fails on kv[i + 1] with an index
        // error.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
