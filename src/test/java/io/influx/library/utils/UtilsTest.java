/*
 * Tests for the library helpers, run under ShopHarness: a timer's run callbacks and restart,
 * clearing the saved user id at logout, the activity list kept by BasicApplication, the public and
 * private file helpers, and whether the vpc read by a newly built BasicAppInfo matches the first
 * one. The vpc test swaps the BasicAppInfo singleton through reflection and puts the old one back
 * in a finally block.
 */
package io.influx.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;

import io.influx.apmall.ShopHarness;
import io.influx.library.basic.BasicActivity;
import io.influx.library.basic.BasicAppInfo;
import io.influx.library.basic.BasicApplication;
import io.influx.library.basic.BasicUserIdentity;
import io.influx.library.view.InfoViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UtilsTest extends ShopHarness {

    /**
     * A BasicActivity with nothing added, so the list test has a second kind of activity besides
     * InfoViewActivity.
     */
    public static class PlainActivity extends BasicActivity {
    }

    @Test
    public void timerStopsAfterDurationOverPauseRunsAndRestartsCleanly() throws Exception {
        List<Integer> runs = new CopyOnWriteArrayList<>();
        TimerUtils timer = new TimerUtils((t, runTime) -> runs.add(runTime));
        timer.startTimer(1, 2, 0);
        waitUntil(() -> !timer.isRunning());
        // Sleeping after the timer reports it has stopped checks that no late callback arrives;
        // the list must still hold exactly runs 1 and 2.
        Thread.sleep(1300);
        assertEquals(List.of(1, 2), runs);
        // Once stopped, the run count is expected back at zero.
        assertEquals(0, timer.getRunTime());

        runs.clear();
        // The same timer is started again and must run at once and repeat the same two callbacks.
        timer.startTimer(1, 2, 0);
        assertTrue(timer.isRunning());
        waitUntil(() -> !timer.isRunning());
        assertEquals(List.of(1, 2), runs);
    }

    @Test
    public void loggingOutForgetsTheSavedUserId() {
        BasicUserIdentity.saveUserId("u42");
        assertEquals("u42", BasicUserIdentity.getUserId());
        assertTrue(BasicUserIdentity.isLogin());
        BasicUserIdentity.logOut();
        // After logout the id is expected to be the empty string, not null, and the key must be
        // gone from the preferences file.
        assertEquals("", BasicUserIdentity.getUserId());
        assertFalse(BasicUserIdentity.isLogin());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("library_base_user", 0)
                .contains("library_user_id"));
    }

    @Test
    public void basicActivitiesAreListedWhileAliveAndFinishedFromTheList() {
        Activity info = start(new Intent(RuntimeEnvironment.getApplication(), InfoViewActivity.class));
        Activity plain = start(new Intent(RuntimeEnvironment.getApplication(), PlainActivity.class));
        List<Activity> list = BasicApplication.getActivityList();
        // Activities are expected in the list in the order they were started.
        assertTrue(list.indexOf(info) >= 0 && list.indexOf(info) < list.indexOf(plain));

        // Expected to finish info, which was started before plain, but not plain itself.
        BasicApplication.finishAboveActivities(plain);
        assertTrue(info.isFinishing());
        assertFalse(plain.isFinishing());
        BasicApplication.finishAllActivities();
        assertTrue(plain.isFinishing());
        // Destroying both activities must remove them from the list fetched earlier, so the test
        // expects getActivityList to return the live list rather than a copy.
        closeActivities();
        assertFalse(list.contains(info) || list.contains(plain));
    }

    @Test
    public void publicFileIsOnExternalStorageAndAFailedWriteSaysSo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "pub.txt").getAbsolutePath(),
                FileUtils.getPublicFile(null, "pub.txt").getAbsolutePath());

        File saved = FileUtils.getPrivateFile("w", "x.txt", true, true);
        assertTrue(FileUtils.writeToFile(saved, "data"));
        assertEquals("data", FileUtils.readStringFromFile(saved, true));
        // Writing into a folder that does not exist is expected to return false.
        assertFalse(FileUtils.writeToFile(new File(saved.getParentFile(), "missing/x.txt"), "data"));
    }

    @Test
    public void vpcReadBackOnALaterLaunchIsTheFirstLaunchValue() throws Exception {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        // The file is deleted before and after the test, so the first instance is built without it
        // and no file is left for other tests.
        File stored = new File("/sdcard/Test/test.txt");
        Object before = field(BasicAppInfo.class, "instance", null);
        try {
            stored.delete();
            // Clearing the singleton makes the next getInstance build a new instance, as on a
            // later launch.
            setField(BasicAppInfo.class, "instance", null);
            String first = BasicAppInfo.getInstance().getVpc();
            setField(BasicAppInfo.class, "instance", null);
            assertEquals(first, BasicAppInfo.getInstance().getVpc());
        } finally {
            stored.delete();
            setField(BasicAppInfo.class, "instance", before);
        }
    }
}
