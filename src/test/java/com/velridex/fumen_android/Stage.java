package com.velridex.fumen_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velridex.fumen_android.http.RetrofitApi;
import com.velridex.library.util.SPUtils;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import fumenserver.DoorAccessPoint;
import fumenserver.FumenServer;

/**
 * Test stage: the backend and door access point stand-ins on 127.0.0.1 (one pair per Robolectric
 * sandbox, since the app keeps its HTTP client in statics), the settings pointing the app at
 * them, and small helpers to let the app's threads and main looper run.
 */
public final class Stage {
    /**
     * Set together on the first server() call and never replaced afterwards, so later tests in the
     * same run share the same pair.
     */
    private static FumenServer server;
    private static DoorAccessPoint door;
    /**
     * The application seen by the previous server() call; a different one means a new test has
     * begun.
     */
    private static Object testApplication;

    private Stage() {
    }

    /**
     * Synchronized so two threads cannot both see server as null and start two pairs.
     */
    public static synchronized FumenServer server() {
        if (server == null) {
            server = FumenServer.start();
            door = DoorAccessPoint.start("JZGM-1101");
            System.setProperty("fumen.api.base", server.baseUrl());
            System.setProperty("fumen.base", "http://127.0.0.1:" + server.port() + "/");
            System.setProperty("fumen.ap.host", "127.0.0.1");
            System.setProperty("fumen.ap.port", String.valueOf(door.port()));
        }
        // each test (Robolectric gives each its own application) starts from the seed data, whatever
        // the tests before it stored
        Object application = RuntimeEnvironment.getApplication();
        // On the very first call testApplication is null, so the fresh server is not reset. A
        // repeated call within one test sees the same application and keeps whatever that test has
        // stored so far.
        if (testApplication != null && testApplication != application) {
            server.reset();
        }
        testApplication = application;
        return server;
    }

    public static DoorAccessPoint door() {
        server();
        return door;
    }

    /** A user who has seen the guide and logged in before: token and phone as LoginActivity keeps them. */
    public static void loggedIn(String phone) {
        // Runs first so the token comes from the backend as reset for this test.
        server();
        SPUtils.$().put("isFirst", false);
        SPUtils.$().put("user_token", server.tokenOf(phone));
        SPUtils.$().put("user_phone", phone);
    }

    /**
     * Runs the main looper (advancing the clock) until the condition holds; 15 s at most. The
     * condition is read once the app's HTTP client has had no call running for two turns, so a
     * screen is judged after the answers it asked for have arrived.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is in real time, not the looper's clock, since each turn below advances
        // that clock by 50 ms.
        long end = System.nanoTime() + 15_000_000_000L;
        int quiet = 0;
        while (true) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Any busy turn sets the count back to zero, so the condition is tried only after two
            // quiet turns in a row. For example, busy, quiet, quiet means the condition is first
            // tried on the third turn.
            quiet = httpBusy() ? 0 : quiet + 1;
            if (quiet >= 2 && condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds on the last
            // turn still passes. fail throws, which ends the loop.
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Gives the app's background threads real time to run between looper turns.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean httpBusy() {
        try {
            // The client is read from RetrofitApi's static field; a missing field fails the test
            // through the AssertionError below, and a null client counts as idle.
            java.lang.reflect.Field field = RetrofitApi.class.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            if (client != null && client.dispatcher().runningCallsCount() > 0) {
                return true;
            }
            // An answer is parsed on an Rx io thread after its call ends, before it reaches the screen.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Matched by the name prefix RxJava gives its io-scheduler threads. A waiting or
                // blocked one counts as idle, so only a thread doing work delays the check.
                if (thread.getName().startsWith("RxCachedThreadScheduler") && thread.getState() == Thread.State.RUNNABLE) {
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another one, then starts that one as the system would. */
    public static <A extends Activity> A next(Activity from, Class<A> expected) {
        // A one-element array lets the lambda hand out the intent it took. getNextStartedActivity
        // removes the intent from the queue, so it cannot be asked for a second time.
        final Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails when the activity started some class other than the expected one.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // setup() takes the new activity through creation to a resumed, visible state.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    public static <A extends Activity> A start(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Every visible text under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The texts of the dialog showing last; none when no dialog shows. */
    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed is still the latest one, hence the isShowing
        // check.
        return d == null || !d.isShowing() ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible hides its whole subtree. Only each view's own flag is read
        // here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out, so blank labels never appear in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull(v);
        v.performClick();
        // Runs only what is already due on the main looper. It does not wait for HTTP answers; use
        // waitFor for those.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Duration seconds(long s) {
        return Duration.ofSeconds(s);
    }
}
