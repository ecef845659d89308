/*
 * Drives background behaviour end to end under Robolectric. Each test logs in through Stage,
 * builds real screens and waits with Stage.waitFor until texts, dialogs or server records show the
 * result. Network state is changed through the shadow ConnectivityManager plus the broadcast the
 * system would send. The API address is changed through a system property plus a reflected reset
 * of RetrofitApi's cached client. Tests that change the API address restore the saved one in
 * finally blocks, so later tests reach the usual server again.
 */
package com.velridex.fumen_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.velridex.fumen_android.cache.CurrentUserAddressCache;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.data.DataManager;
import com.velridex.fumen_android.data.db.model.DeviceModel;
import com.velridex.fumen_android.http.RetrofitApi;
import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.fumen_android.ui.main.door.FaqActivity;
import com.velridex.fumen_android.ui.main.mine.use.OpenLogActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Background jobs: push, network state, database and DI, caches, HTTP layer. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * Phone number of the resident account these tests log in as.
     */
    private static final String RESIDENT = "13800000001";
    private Context app;

    @Before
    public void setUp() {
        Stage.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** A delivered push message becomes the app's notification; opening it clears the tray. */
    @Test
    public void pushMessageShownAsNotification() {
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra("title", "停水通知").putExtra("content", "明天9点停水").putExtra("customContent", "{\"key\":\"news-1\"}"));
        // Broadcast receivers run on the main looper, so it is idled before the notification is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 999; if none was posted, the next line fails with
        // a NullPointerException.
        Notification n = shadowOf(nm).getNotification(999);
        assertEquals("xg-channle-id", n.getChannelId());
        assertEquals("停水通知", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("明天9点停水", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName())
                .putExtra("title", "停水通知").putExtra("actionType", 0L));
        shadowOf(Looper.getMainLooper()).idle();
        // An empty tray means the click handler cancelled the notification posted above.
        assertEquals(0, shadowOf(nm).size());
    }

    /** The main screen started offline loads the user on the Me tab once the network comes back. */
    @Test
    public void reconnectReloadsMineTab() {
        Stage.loggedIn(RESIDENT);
        network(false);
        // setup drives create, start, resume and visible, so the whole offline start path runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.show(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The name must be absent while offline, so the text found later can only come from the
        // reload.
        assertFalse(Stage.texts(main.getWindow().getDecorView()).contains("张伟"));

        network(true);
        Stage.waitFor("user info after reconnect", () -> Stage.texts(main.getWindow().getDecorView()).contains("张伟"));
    }

    /** Rule: with the network lost a refresh says so; when it returns the open log loads by itself. */
    @Test
    public void networkLossShownAndRecovered() throws Exception {
        Stage.loggedIn(RESIDENT);
        // Saved so the finally block can point the API back at it.
        String live = System.getProperty("fumen.api.base");
        network(false);
        // A port that was bound and then released, so a connection there is refused at once
        // instead of hanging.
        pointApiAt("http://127.0.0.1:" + closedPort() + "/fmapp/api/");
        try {
            OpenLogActivity log = Stage.start(OpenLogActivity.class, new Intent());
            ((SmartRefreshLayout) log.findViewById(R.id.layout_refresh)).autoRefresh();
            Stage.waitFor("the no-network message", () -> Stage.dialogTexts().contains(app.getString(R.string.error_unknown_host)));
            ShadowDialog.getLatestDialog().dismiss();

            pointApiAt(live);
            network(true);
            // Expected count: the stored successful records of user 1, capped at 20. For example,
            // 27 such records give the text 共有 20 条开门记录.
            long mine = Stage.server().stored("records").stream()
                    .filter(r -> Long.valueOf(1).equals(number(r.get("userId"))) && Boolean.TRUE.equals(r.get("success"))).count();
            String count = "共有 " + Math.min(mine, 20) + " 条开门记录";
            Stage.waitFor(count, () -> Stage.texts(log.getWindow().getDecorView()).contains(count));
        } finally {
            // Restored even when a wait fails, so other tests keep the usual address.
            pointApiAt(live);
        }
    }

    /** The door tab keeps the user's doors in the greenDAO table (through App's Dagger graph) and lists them from it offline. */
    @Test
    public void doorsKeptInDatabase() {
        Stage.loggedIn(RESIDENT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DataManager data = ((App) main.getApplication()).getDataManager();
        // blockingFirst takes the first emission of the device query, so each poll reads the table
        // again.
        Stage.waitFor("doors saved", () -> data.getAllDevices().blockingFirst().size() == 3);
        DeviceModel building = data.queryDevice(3);
        assertEquals("100003", building.getDevSn());
        assertEquals("A0:00:00:00:00:03", building.getDevMac());
        assertEquals("key0003" + "0000000000000000000000" + "0000020001" + "1000", building.geteKey());

        // The second main screen starts with no network, so the door list on tab 1 can only come
        // from the table filled above.
        network(false);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        offline.show(1);
        Stage.waitFor("doors from the database", () -> Stage.texts(offline.getWindow().getDecorView()).contains("1号楼1单元"));
    }

    /** User info and current address are cached; the Me tab shows them offline, watermarks use them. */
    @Test
    public void userAndAddressCached() {
        Stage.loggedIn(RESIDENT);
        Robolectric.buildActivity(MainActivity.class).setup();
        Stage.waitFor("user and address cached",
                () -> UserInfoCache.getUserInfo() != null && CurrentUserAddressCache.getCurrentUserAddress() != null);
        // The watermark text is derived from the cached user.
        assertEquals("张伟0001", UserInfoCache.getWatermarkText());
        // The house name is read back from the cache, so the offline check uses the same value the
        // app stored.
        String house = CurrentUserAddressCache.getCurrentUserAddress().getName();

        network(false);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        offline.show(3);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = Stage.texts(offline.getWindow().getDecorView());
        // The list is passed as the message, so a failure shows every text on the screen.
        assertTrue(texts.toString(), texts.contains("张伟") && texts.contains(house));
    }

    /** An answer that is not JSON (a portal page) is mapped to the app's error; its cookie is kept and sent back. */
    @Test
    public void unreadableAnswerMappedToAppError() throws Exception {
        List<String> accepts = new ArrayList<>(), cookies = new ArrayList<>();
        // Port 0 lets the system choose a free port, read back later through getAddress.
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request records its Accept and Cookie headers and gets an HTML page that sets a
        // cookie, as a captive Wi-Fi portal would answer.
        portal.createContext("/", ex -> {
            accepts.add(ex.getRequestHeaders().getFirst("Accept"));
            // String.valueOf records a missing header as the text null, so the first request, sent
            // before any cookie exists, is still counted.
            cookies.add(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
            byte[] page = "<html><body>Please log in to the Wi-Fi</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html");
            ex.getResponseHeaders().set("Set-Cookie", "portal=p1; Path=/");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        portal.start();
        String live = System.getProperty("fumen.api.base");
        pointApiAt("http://127.0.0.1:" + portal.getAddress().getPort() + "/fmapp/api/");
        try {
            Stage.loggedIn(RESIDENT);
            Stage.start(FaqActivity.class, new Intent());
            // Gson reports the page as malformed JSON (an IOException), which BaseSubscriber files under OTHER.
            Stage.waitFor("the error dialog", () -> Stage.dialogTexts().contains(app.getString(R.string.error_http_other)));
            // Starting the screen again makes a second request, which must carry the cookie set by
            // the first answer.
            Stage.start(FaqActivity.class, new Intent());
            Stage.waitFor("a second request", () -> cookies.size() == 2);
            // Requests ask for JSON even though the answer came back as HTML.
            assertEquals("application/json", accepts.get(0));
            assertEquals("portal=p1", cookies.get(1));
        } finally {
            pointApiAt(live);
            // stop(0) closes the server without waiting for exchanges in progress.
            portal.stop(0);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Flips the active network and sends the broadcast the system sends. */
    private void network(boolean up) {
        // Replacing the active network alone reaches no receiver. The CONNECTIVITY_ACTION
        // broadcast is what the app listens for, and idling the main looper delivers it before
        // this method returns.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When down, the method sets a disconnected Wi-Fi network rather than none, so code that
        // checks isConnected sees false.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** RetrofitApi builds its FumenApi once from fumen.api.base; dropping it makes the next call read the setting again. */
    private static void pointApiAt(String base) throws ReflectiveOperationException {
        System.setProperty("fumen.api.base", base);
        // The static field is found by name, so renaming it in RetrofitApi makes this helper throw
        // NoSuchFieldException.
        Field api = RetrofitApi.class.getDeclaredField("fumenApi");
        api.setAccessible(true);
        // A null target sets the static field.
        api.set(null, null);
    }

    private static int closedPort() throws Exception {
        // The socket closes when the try block ends, so the returned port is free and nothing
        // listens on it.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            return s.getLocalPort();
        }
    }

    private static Long number(Object o) {
        // Any Number subtype is turned into a Long, for example 1.0 becomes 1. Anything else gives
        // null, which matches no user id.
        return o instanceof Number ? ((Number) o).longValue() : null;
    }

}
