package io.influx.apmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import io.influx.shop.ShopServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs the app under Robolectric against the shop stand-in: activities are started as the
 * system would, and the main looper runs while the stand-in answers on other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopHarness {
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Starts the shop stand-in once, in a process of its own as a real server would be (the test
     * JVM's security providers, which Robolectric replaces, stay out of its TLS), and waits until
     * it listens.
     */
    @BeforeClass
    public static synchronized void startShop() throws Exception {
        if (System.getProperty("shop.server.running") != null) return;
        Process shop = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"),
                "-Dshop.keystore=" + System.getProperty("shop.keystore"), ShopServer.class.getName())
                .inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(shop::destroy));
        System.setProperty("shop.server.running", "true");
        for (int port : new int[] {80, 443}) {
            while (true) {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    break;
                } catch (IOException e) {
                    if (!shop.isAlive()) throw new AssertionError("the shop stand-in did not start");
                    Thread.sleep(50);
                }
            }
        }
    }

    /**
     * Frames wait for the clock, so that a screen which animates on every frame (the detail
     * page's comments) lets the looper rest.
     */
    public static void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void closeActivities() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) started.get(i).pause().stop().destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
        setClient(null);
    }

    /** Puts the interceptor in front of the app's requests until the test ends. */
    public static void intercept(Interceptor interceptor) {
        setClient(new OkHttpClient.Builder().addInterceptor(interceptor).build());
    }

    /** Answers the app's requests for the path with the body, as a server gone wrong would. */
    public static void answer(String path, String body) {
        intercept(chain -> !chain.request().url().encodedPath().equals(path) ? chain.proceed(chain.request())
                : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("text/html"), body)).build());
    }

    private static void setClient(OkHttpClient client) {
        setField(OkHttpUtils.class, "sClient", client);
    }

    /** The value of a private field of the owner, or of the class when the owner is null. */
    public static Object field(Class<?> type, String name, Object owner) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets a private static field, such as a singleton that the next call is to make again. */
    public static void setField(Class<?> type, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            started.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The controller that started the activity, to move it on as the system would. */
    public ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) return controller;
        }
        throw new AssertionError(activity + " was not started here");
    }

    /** Starts the launcher activity from the manifest. */
    public <T extends Activity> T launch() {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Starts what the activity asked the system to start next, failing when it asked nothing. */
    public <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from + " started nothing");
        return start(intent);
    }

    /**
     * Runs the main looper until the condition holds, moving the clock 10 ms a step while the
     * stand-in answers; a task that posts itself again at once (a scroller) runs a bounded number
     * of times a step. Fails after ten seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            for (int i = 0; i < 50 && !looper.isIdle(); i++) looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper while the clock moves on by that many milliseconds. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The text of the TextView with that id in the activity or view. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view and its descendants that are of the type, in tree order. */
    public static <T> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The texts that the view and its children show, one a line. */
    public static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.append(textsOf(group.getChildAt(i)));
        }
        return out.toString();
    }
}
