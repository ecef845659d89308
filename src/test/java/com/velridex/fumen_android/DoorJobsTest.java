/*
 * Robolectric tests drive the app's door screens, unlock services and boot receiver against the
 * FumenServer that Stage hands out. They check results in the server's stored tables ("records",
 * "authCodes", "feedback", "users") and in toasts, dialogs, pinned shortcuts, started activities
 * and started services. Most tests log in a phone through main(), which builds MainActivity and
 * shows a tab. They wait on views with Stage.waitFor before tapping through clickItem, clickChild,
 * clickText, slide or withText. Opens are counted with opens() before and after an action, so rows
 * left on the shared server by earlier tests do not matter. LibDevModel's near-device list and the
 * Bluetooth setting are process-wide state that tests set to choose the Bluetooth path.
 */
package com.velridex.fumen_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alooa.zxing.CaptureActivity;
import com.intelligoo.sdk.LibDevModel;
import com.velridex.fumen_android.cache.CurrentUserAddressCache;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.data.db.model.DeviceModel;
import com.velridex.fumen_android.data.prefs.AppSettingsPrefHelper;
import com.velridex.fumen_android.service.BluetoothUnlockService;
import com.velridex.fumen_android.service.UnlockService;
import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.fumen_android.ui.main.app.citizen.FeedbackActivity;
import com.velridex.fumen_android.ui.main.app.citizen.FeedbackDetailActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceHandleActivity;
import com.velridex.fumen_android.ui.main.door.AddressManagerActivity;
import com.velridex.fumen_android.ui.main.door.DeviceSearchActivity;
import com.velridex.fumen_android.ui.main.door.FaqActivity;
import com.velridex.fumen_android.ui.main.door.GuestsPassActivity;
import com.velridex.fumen_android.ui.main.door.GuestsShareActivity;
import com.velridex.fumen_android.ui.main.door.MoreDoorActivity;
import com.velridex.fumen_android.ui.main.door.NewCannotOpenActivity;
import com.velridex.fumen_android.ui.main.door.OpenEmpowerActivity;
import com.velridex.fumen_android.ui.main.door.UnlockEmptyActivity;
import com.velridex.fumen_android.ui.main.fragment.DoorFragment;
import com.velridex.fumen_android.ui.main.fragment.NewDoorFragment;
import com.velridex.fumen_android.ui.main.mine.support.SupportRepairActivity;
import com.velridex.fumen_android.ui.main.mine.support.SupportUniversalOpenActivity;
import com.velridex.fumen_android.ui.other.BrowserActivity;
import com.velridex.fumen_android.widget.dialog.OpenDoorFailDialog;
import com.velridex.fumen_android.widget.dialog.OpenDoorSuccessDialog;
import com.velridex.widget.dialog.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import fumenserver.FumenServer;

/** Door and unlock jobs and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DoorJobsTest {
    /**
     * Replaced before every test by setUp. The helpers read tables, the base URL and user tokens
     * through it.
     */
    private FumenServer server;

    @Before
    public void setUp() {
        // Fetched again for each test, so opens(), favourites() and request() all work on the
        // instance current for this run.
        server = Stage.server();
        // Empties the near list that tests fill with setNear. Without this, a door left near by an
        // earlier test could send a later open over Bluetooth, and the server-side count that test
        // expects would never rise.
        LibDevModel.clearNear();
    }

    /** The new door tab: my favourite doors in their order; a tap opens the door through the server. */
    @Test
    public void newDoorTabShowsFavouritesAndOpensOne() {
        // Logs this phone in and shows the new door tab. The grid fills after the activity is set
        // up, which is why the next lines wait.
        MainActivity main = main("13800000001", MainActivity.TAB_NEW_DOOR);
        NewDoorFragment tab = main.findFragment(NewDoorFragment.class);
        RecyclerView grid = tab.getView().findViewById(R.id.rv_app);
        // Waits for exactly two items, so the order check below sees the whole favourite list and
        // not a partly filled adapter.
        Stage.waitFor("favourite doors", () -> grid.getAdapter().getItemCount() == 2);
        // Stage.texts lists the texts in display order, so this checks the stored order as well as
        // which doors appear.
        assertEquals(Arrays.asList("1号楼1单元", "枫林小区南门"), Stage.texts(grid));

        // The first favourite, 1号楼1单元, is door 3, as grantSelectedDoor's stored code also shows.
        // Only the change in this count is checked, not its value.
        int before = opens(1, 3);
        clickItem(grid, 0);
        // The success dialog is a fragment in the tab's manager, so shown() looks there rather
        // than at ShadowDialog.
        Stage.waitFor("success dialog", () -> shown(tab.getFragmentManager(), OpenDoorSuccessDialog.class));
        assertEquals(before + 1, opens(1, 3));
    }

    /** The legacy door tab: the doors of my house, the first preselected; sliding opens it. */
    @Test
    public void legacyDoorTabSlidesToOpen() {
        // Tab 1 is the tab that holds DoorFragment, which the next line looks up.
        MainActivity main = main("13800000001", 1);
        DoorFragment tab = main.findFragment(DoorFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        Stage.waitFor("doors of my house", () -> list.getAdapter().getItemCount() == 3);
        int before = opens(1, 3);
        // slide() drags from the left edge of the track to its full width, as a finger would.
        slide(tab.getView().findViewById(R.id.unlock_slide_open));
        // This tab reports success as text inside its own view, not as a dialog.
        Stage.waitFor("opened", () -> Stage.texts(tab.getView()).contains(main.getString(R.string.door_open_success)));
        assertEquals(before + 1, opens(1, 3));
    }

    /** With hands-free Bluetooth on, an "xm" door near the phone opens over Bluetooth (nothing reaches
     *  the server); any other door still opens through the server. */
    @Test
    public void engineOpensXmDoorOverBluetoothOthersThroughServer() {
        // This user's new door tab shows three doors. Position 1 is door 2, whose near serial
        // 100002 is set below.
        MainActivity main = main("13800000002", MainActivity.TAB_NEW_DOOR);
        NewDoorFragment tab = main.findFragment(NewDoorFragment.class);
        RecyclerView grid = tab.getView().findViewById(R.id.rv_app);
        Stage.waitFor("first six doors", () -> grid.getAdapter().getItemCount() == 3);
        // Waits for door 2 to reach the local database, because the Bluetooth open below works
        // from the cached device.
        Stage.waitFor("door list cached", () -> cached(main, 2) != null);
        AppSettingsPrefHelper.setBluetooth(true);
        // The third argument is signal strength. autoUnlockOpensStrongestDoorThenRearms picks
        // between two near doors by this value.
        LibDevModel.setNear("100002", "key0002", -60);

        // Count taken before the Bluetooth open. It must not change, because an open over
        // Bluetooth sends nothing to the server.
        int serverOpens = opens(2, 2);
        assertEquals("枫林小区北门", Stage.texts(grid).get(1));
        clickItem(grid, 1);
        Stage.waitFor("opened over Bluetooth", () -> shown(tab.getFragmentManager(), OpenDoorSuccessDialog.class));
        assertEquals(serverOpens, opens(2, 2));

        // Clears the near list so the next tap cannot take the Bluetooth path.
        LibDevModel.clearNear();
        int before = opens(2, 1);
        clickItem(grid, 0);
        // Waits on the count, not on a dialog: the success dialog from the Bluetooth open may
        // still be attached, so a dialog check could pass at once.
        Stage.waitFor("opened through the server", () -> opens(2, 1) == before + 1);
    }

    /** "more" lists all my doors; edit my doors (delete, add), done stores
     *  them in the order shown, and the door tab shows them in that order on return. */
    @Test
    public void editMyDoorsStoresTheirOrder() {
        MainActivity main = main("13800000003", MainActivity.TAB_NEW_DOOR);
        NewDoorFragment tab = main.findFragment(NewDoorFragment.class);
        // The tab must have loaded before the "more" entry is tapped.
        Stage.waitFor("door tab", () -> ((RecyclerView) tab.getView().findViewById(R.id.rv_app)).getAdapter().getItemCount() > 0);
        Stage.click(main, R.id.ll_door_more);
        // Stage.next returns the MoreDoorActivity that the tap started from main.
        MoreDoorActivity more = Stage.next(main, MoreDoorActivity.class);
        RecyclerView all = more.findViewById(R.id.door_device_rv_all);
        RecyclerView mine = more.findViewById(R.id.door_device_rv_my);
        // Four rows in the full list, and row 0 is a group header, as the comment below says.
        Stage.waitFor("all doors", () -> all.getAdapter().getItemCount() == 4);
        settle(); // my doors: the saved ones, or the first six by default
        all.findViewHolderForAdapterPosition(0).itemView.performLongClick(); // a group's header holds no door
        // tv_share_fast is the "add to desktop" entry of the long-press popup. Used on a header
        // row, it must pin nothing.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_fast).performClick();
        assertTrue(more.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());

        // The same button enters edit mode here and, pressed again below, leaves it and stores my
        // doors.
        Stage.click(more, R.id.door_device_bt_ed);
        // Deleting row 0 shifts the next door up to row 0, so the loop always deletes the first
        // row until one door is left.
        while (mine.getAdapter().getItemCount() > 1) {
            clickChild(mine, 0, R.id.door_more_item_delete);
        }
        // clickText taps the first bound row that shows this name. In edit mode a tap adds that
        // door to my doors.
        clickText(all, "2号楼1单元");
        clickText(all, "枫林小区南门");
        Stage.click(more, R.id.door_device_bt_ed);
        // 2号楼1单元 is door 4 and 枫林小区南门 is door 1. The stored list holds their ids as strings, in
        // the order shown.
        Stage.waitFor("stored", () -> favourites(3).equals(Arrays.asList("4", "1")));

        more.finish();
        // Feeds a cancelled result to main for the request that opened MoreDoorActivity, so main's
        // result handling runs as after a real return.
        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        RecyclerView grid = tab.getView().findViewById(R.id.rv_app);
        // The grid must now show the two doors in the same order as stored.
        Stage.waitFor("my doors in order", () -> Stage.texts(grid).equals(Arrays.asList("2号楼1单元", "枫林小区南门")));
    }

    /** The search screen lists the doors cached from my house, filters them by a keyword and opens one. */
    @Test
    public void searchCachedDoorsAndOpenOne() {
        // search() first lets the legacy tab cache this user's doors, then opens the search screen
        // from that tab.
        DeviceSearchActivity search = search("13800000001");
        RecyclerView list = search.findViewById(R.id.recycler_view);
        Stage.waitFor("cached doors", () -> list.getAdapter().getItemCount() == 3);
        ((EditText) search.findViewById(R.id.et_search_text)).setText("南门");
        // Each row's texts are the door name followed by its open button label, so this means
        // exactly one matching door.
        Stage.waitFor("filtered", () -> Stage.texts(list).equals(Arrays.asList("枫林小区南门", search.getString(R.string.ui_open))));
        // 枫林小区南门 is door 1.
        int before = opens(1, 1);
        clickChild(list, 0, R.id.btn_open);
        // unlockToast reads the result text from the app's own toast layout.
        Stage.waitFor("opened", () -> search.getString(R.string.door_open_success).equals(unlockToast()));
        assertEquals(before + 1, opens(1, 1));
    }

    /** Offline: the door list cached in the database is read back with no network, and opening says so. */
    @Test
    public void cachedDoorListIsReadBackOffline() {
        // The first visit, made online, stores this user's door list in the database. The screen
        // is then closed.
        DeviceSearchActivity online = search("13800000001");
        online.finish();
        // A null active network makes the device offline for the app's connectivity checks.
        shadowOf(online.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Started directly with an empty intent, so the list can come only from the database
        // cache.
        DeviceSearchActivity search = Stage.start(DeviceSearchActivity.class, new Intent());
        RecyclerView list = search.findViewById(R.id.recycler_view);
        Stage.waitFor("cached doors", () -> list.getAdapter().getItemCount() == 3);
        // Record count before the offline open. It must be unchanged afterwards.
        int records = server.stored("records").size();
        clickChild(list, 0, R.id.btn_open);
        Stage.waitFor("no network", () -> search.getString(R.string.no_network_view_hint).equals(unlockToast()));
        assertEquals(records, server.stored("records").size());
    }

    /** Bluetooth path: a door whose key the phone cannot build (the door gave no device key) is refused before
     *  any radio work, nothing goes to the server, and the tab offers the fail dialog. */
    @Test
    public void bluetoothDoorWithoutKeyIsRefused() {
        // Door 4 reaches this user's grid without a device key from the server.
        MainActivity main = main("13800000006", MainActivity.TAB_NEW_DOOR);
        NewDoorFragment tab = main.findFragment(NewDoorFragment.class);
        RecyclerView grid = tab.getView().findViewById(R.id.rv_app);
        // Waits for the name, not a count, because the tap below finds the door by name.
        Stage.waitFor("first six doors", () -> Stage.texts(grid).contains("2号楼1单元"));
        Stage.waitFor("door list cached", () -> cached(main, 4) != null);
        // The cached door 4 has no eKey, which is the case this test covers.
        assertEquals(null, cached(main, 4).geteKey());
        AppSettingsPrefHelper.setBluetooth(true);
        // Door 4's serial is reported near, so the Bluetooth path is chosen and the missing key is
        // met there.
        LibDevModel.setNear("100004", "key0004", -50);
        int records = server.stored("records").size();
        // The door's position in the grid is not fixed, so it is looked up by name.
        clickItem(grid, Stage.texts(grid).indexOf("2号楼1单元"));
        Stage.waitFor("fail dialog", () -> shown(tab.getFragmentManager(), OpenDoorFailDialog.class));
        // The server's records are unchanged: the refusal happens on the phone.
        assertEquals(records, server.stored("records").size());
    }

    /** On the door's own access point ("JZGM" Wi-Fi) a "cy" door is unlocked over the LAN
     *  with the phone in the 3320 command; the door refuses a phone it does not know (9301). */
    @Test
    public void wifiDoorUnlocksOnItsAccessPoint() {
        DeviceSearchActivity search = search("13800000001");
        // A connected Wi-Fi network, so the app sees itself on Wi-Fi and not offline.
        shadowOf(search.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo ap = ShadowWifiInfo.newInstance();
        shadowOf(ap).setSSID("JZGM-1101");
        // The SSID is set on the application context's WifiManager, the one the app reads the
        // connection from.
        shadowOf(search.getApplicationContext().getSystemService(WifiManager.class)).setConnectionInfo(ap);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        ((EditText) search.findViewById(R.id.et_search_text)).setText("1号楼");
        // Record count before both LAN attempts. Neither attempt may add a server record.
        Stage.waitFor("door 3", () -> list.getAdapter().getItemCount() == 1);
        int records = server.stored("records").size();

        // The door does not yet know this phone, so the first attempt is refused.
        clickChild(list, 0, R.id.btn_open);
        Stage.waitFor("refused", () -> search.getString(R.string.door_open_fail).equals(unlockToast()));
        // Stage.door() registers the phone with the door, so the next attempt succeeds.
        Stage.door().allow("13800000001");
        clickChild(list, 0, R.id.btn_open);
        Stage.waitFor("opened", () -> search.getString(R.string.door_open_success).equals(unlockToast()));
        // Only the allowed attempt appears in the door's unlock log, and it carries the phone
        // number.
        assertEquals(Arrays.asList("13800000001"), Stage.door().unlocks());
        assertEquals(records, server.stored("records").size());
    }

    /** The title-bar scan button of a main tab opens the scanner; a door QR code opens that door by serial. */
    @Test
    public void scanDoorQrFromMainTab() {
        // Grants camera and storage permissions before the scanner opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = main("13800000001", 1);
        View tab = main.findFragment(DoorFragment.class).getView();
        String scan = main.getString(R.string.title_bar_scan);
        // The scan button is a text view in the tab's title bar. The test waits for its label,
        // then finds it by that text.
        Stage.waitFor("scan button", () -> Stage.texts(tab).contains(scan));
        withText(tab, scan).performClick();
        CaptureActivity scanner = Stage.next(main, CaptureActivity.class);
        // The test uses the scanner's view tree by position: the first content child is a form
        // whose children at 1 and 2 are a text field and a button.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("https://www.door-service.example/open?type=dm&sn=100001");
        form.getChildAt(2).performClick();
        int before = opens(1, 1);
        // Returns the scanner's own result code and intent to main, which then opens the door
        // named in the code.
        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent,
                shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Stage.waitFor("opened", () -> main.getString(R.string.door_open_success).equals(unlockToast()));
        assertEquals(before + 1, opens(1, 1));
    }

    /** "visitor" on the door tab: my house, a visitor type and a validity give a pass code; the SMS share
     *  carries its link. */
    @Test
    public void visitorPassSharedBySms() {
        MainActivity main = main("13800000001", MainActivity.TAB_NEW_DOOR);
        // Waits for the user to be cached before tapping "visitor".
        Stage.waitFor("user info", () -> UserInfoCache.getUserInfo() != null);
        Stage.click(main, R.id.tv_door_visitor);
        GuestsPassActivity pass = Stage.next(main, GuestsPassActivity.class);
        Stage.waitFor("my house", () -> Stage.texts(pass.findViewById(R.id.guests_community)).contains("枫林小区1号楼1单元101室"));
        // The visitor type is picked by its label inside the type group.
        withText(pass.findViewById(R.id.guests_type), "装修放行").performClick();
        Stage.click(pass, R.id.guests_push);
        GuestsShareActivity share = Stage.next(pass, GuestsShareActivity.class);
        Stage.waitFor("pass code", () -> Stage.texts(share.findViewById(R.id.tv_expiry_date)).toString().contains("有效期至"));
        // The last stored auth code is the one this test just made.
        Map<String, Object> code = last(server.stored("authCodes"));
        // Joined with "" so a number or a string stored for houseId compares the same.
        assertEquals("1101", "" + code.get("houseId"));
        assertEquals("装修放行", code.get("type"));
        // No validity is tapped, so the stored time is the preset one.
        assertEquals("今日授权：仅一次通行", code.get("time"));

        Stage.click(share, R.id.layout_share_msm);
        // The SMS share starts an activity, checked here by action and by the body text.
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The link must carry the stored authCode value.
        assertTrue(sms.getStringExtra("sms_body").contains("share2/index.html?authCode=" + code.get("authCode")));
    }

    /** "empower" on the legacy tab grants the selected door of my house: a code for that door and house,
     *  shown as a QR code. */
    @Test
    public void grantSelectedDoor() {
        MainActivity main = main("13800000001", 1);
        View tab = main.findFragment(DoorFragment.class).getView();
        // Waits for the three doors. The first, door 3, is preselected and is the one granted.
        Stage.waitFor("doors of my house", () -> ((RecyclerView) tab.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        tab.findViewById(R.id.tv_open_empower).performClick();
        OpenEmpowerActivity grant = Stage.next(main, OpenEmpowerActivity.class);
        Stage.waitFor("QR code", () -> grant.findViewById(R.id.iv_qr).getVisibility() == View.VISIBLE);
        Map<String, Object> code = last(server.stored("authCodes"));
        // The door's id and name and the house's id and name all come from the stored code.
        assertEquals("3", code.get("doorId"));
        assertEquals("1号楼1单元", code.get("doorName"));
        assertEquals("1101", code.get("addressId"));
        assertEquals("枫林小区1号楼1单元101室", code.get("addressName"));
    }

    /** Long-press a door on the tab, "add to desktop": the pinned shortcut brings the running main screen
     *  back, which opens that door at once. */
    @Test
    public void desktopShortcutOpensTheDoor() {
        Stage.loggedIn("13800000001");
        // The controller is kept so that newIntent below reaches this same running activity.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = running.get();
        main.show(MainActivity.TAB_NEW_DOOR);
        Stage.waitFor("user info", () -> UserInfoCache.getUserInfo() != null);
        NewDoorFragment tab = main.findFragment(NewDoorFragment.class);
        RecyclerView grid = tab.getView().findViewById(R.id.rv_app);
        // Also waits for the view holder at position 1, since the adapter can count a row before
        // it is laid out.
        Stage.waitFor("favourite doors", () -> Stage.texts(grid).contains("枫林小区南门") && grid.findViewHolderForAdapterPosition(1) != null);
        // The long press must report itself consumed, so lifting the finger does not open the
        // door.
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.performLongClick()); // consumed: no open on release
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_fast).performClick();
        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // The shortcut is labelled with the door's name.
        assertEquals("枫林小区南门", pinned.get(0).getShortLabel().toString());

        int before = opens(1, 1);
        // The shortcut intent reaches the running activity as a new intent, which opens door 1 at
        // once.
        running.newIntent(pinned.get(0).getIntent());
        Stage.waitFor("opened", () -> opens(1, 1) == before + 1);
        // Checks the dialog after the count, so the dialog belongs to this open.
        Stage.waitFor("success dialog", () -> shown(tab.getFragmentManager(), OpenDoorSuccessDialog.class));
    }

    /** The server's failure status on open: a shortcut to a door I no longer hold is refused (status 1),
     *  the fail dialog offers a report, and the report names that door. */
    @Test
    public void refusedOpenIsReported() {
        // Logs in and caches the user before the shortcut screen starts.
        main("13800000001", MainActivity.TAB_NEW_DOOR);
        Stage.waitFor("user info", () -> UserInfoCache.getUserInfo() != null);
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("install_key", "{\"id\":\"5\",\"cname\":\"徐家汇花园大门\",\"sn\":\"100005\",\"manufacturer\":\"fm\",\"favorite\":\"01\"}")
                .putExtra("INSTALL_PHONE_KEY", "13800000001");
        // A second MainActivity started by the shortcut intent handles the open from the intent's
        // extras.
        MainActivity main = Stage.start(MainActivity.class, shortcut);
        NewDoorFragment tab = main.findFragment(NewDoorFragment.class);
        Stage.waitFor("fail dialog", () -> shown(tab.getFragmentManager(), OpenDoorFailDialog.class));
        // The refusal is stored as a record with success false. opens() skips such rows.
        Map<String, Object> refused = last(server.stored("records"));
        assertEquals("5", "" + refused.get("doorId"));
        assertEquals(false, refused.get("success"));
        // Finds the fail dialog among the tab's fragments and presses its report button.
        for (Fragment f : tab.getFragmentManager().getFragments()) {
            if (f instanceof OpenDoorFailDialog) f.getView().findViewById(R.id.btn_breakdown).performClick();
        }
        FeedbackActivity report = Stage.next(main, FeedbackActivity.class);
        // The report screen names the refused door from the shortcut's data.
        assertEquals("徐家汇花园大门", ((TextView) report.findViewById(R.id.tv_door)).getText().toString());
        ((EditText) report.findViewById(R.id.et_content)).setText("门禁没有反应");
        Stage.click(report, R.id.btn_submit);
        // The stored feedback is found by its description.
        Stage.waitFor("report stored", () -> "门禁没有反应".equals(last(server.stored("feedback")).get("faultDescription")));
        Map<String, Object> fb = last(server.stored("feedback"));
        assertEquals("wfkm", fb.get("problemType"));
        assertEquals("徐家汇花园大门", fb.get("houseAddress"));
        // For a door report, the house fields hold the door's name and id.
        assertEquals("5", "" + fb.get("houseAddressId"));
    }

    /** "can't open" lists my door-fault reports, newest first, including one just filed from its
     *  "breakdown" entry (for my current house); a report opens in detail. */
    @Test
    public void trackMyDoorFaultReports() {
        MainActivity main = main("13800000001", MainActivity.TAB_NEW_DOOR);
        // The report made below uses the current house, so both caches must be filled first.
        Stage.waitFor("user info and house", () -> UserInfoCache.getUserInfo() != null && CurrentUserAddressCache.getCurrentUserAddress() != null);
        Stage.click(main, R.id.tv_door_cannotopen);
        NewCannotOpenActivity help = Stage.next(main, NewCannotOpenActivity.class);
        // The "breakdown" entry opens the report form with no door chosen.
        Stage.click(help, R.id.ll_door_breakdown);
        FeedbackActivity report = Stage.next(help, FeedbackActivity.class);
        ((EditText) report.findViewById(R.id.et_content)).setText("单元门刷脸不开");
        Stage.click(report, R.id.btn_submit);
        Stage.waitFor("report stored", () -> "单元门刷脸不开".equals(last(server.stored("feedback")).get("faultDescription")));
        // With no door chosen, the report's address is the current house.
        assertEquals("枫林小区1号楼1单元101室", last(server.stored("feedback")).get("houseAddress"));

        // A second visit loads the report list again, now including the new report.
        Stage.click(main, R.id.tv_door_cannotopen);
        NewCannotOpenActivity list = Stage.next(main, NewCannotOpenActivity.class);
        RecyclerView reports = list.findViewById(R.id.recycler_view);
        Stage.waitFor("my reports", () -> Stage.texts(reports).contains("单元门刷脸不开"));
        // Position 0 is the newest report, the one just filed.
        clickItem(reports, 0);
        FeedbackDetailActivity detail = Stage.next(list, FeedbackDetailActivity.class);
        Stage.waitFor("detail", () -> Stage.texts(detail.findViewById(R.id.tv_house_address)).contains("枫林小区1号楼1单元101室"));
        assertEquals("单元门刷脸不开", ((TextView) detail.findViewById(R.id.tv_fault_desc)).getText().toString());
    }

    /** The community bar opens the community list of the city; the one picked shows on the door tab. */
    @Test
    public void pickTheCommunity() {
        MainActivity main = main("13800000001", MainActivity.TAB_NEW_DOOR);
        // Opens the community picker.
        Stage.click(main, R.id.new_door_bt_address);
        AddressManagerActivity picker = Stage.next(main, AddressManagerActivity.class);
        RecyclerView list = picker.findViewById(R.id.address_recyclerView);
        Stage.waitFor("communities", () -> Stage.texts(list).containsAll(Arrays.asList("枫林小区", "徐家汇花园")));
        ((EditText) picker.findViewById(R.id.et_search_text)).setText("徐家汇");
        Stage.waitFor("filtered", () -> list.getAdapter().getItemCount() == 1);
        clickItem(list, 0);
        picker.finish();
        // The result is cancelled with no data, yet the label must show the pick, so the choice
        // reaches main without the result intent.
        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("徐家汇花园", ((TextView) main.findViewById(R.id.new_door_adress)).getText().toString());
    }

    /** Without a house the door tab shows no doors and its loading spinner closes. */
    @Test
    public void doorTabWithoutAHouseStopsLoading() {
        // This user has no house.
        MainActivity main = main("13800000005", MainActivity.TAB_NEW_DOOR);
        // Nothing names what to wait for, so settle() allows one second for the requests to
        // finish.
        settle();
        // The loading dialog must have been dismissed even though no doors came back.
        assertFalse(shown(main.getSupportFragmentManager(), LoadingDialog.class));
    }

    /** The hands-free switch on the mine tab: neither opening the tab nor cancelling turns the phone's
     *  Bluetooth off; confirm, let the system turn Bluetooth on, and the setting is kept and the auto-unlock
     *  service started by its action. */
    @Test
    public void handsFreeBluetoothSwitch() {
        // Grants Bluetooth and location permissions before the switch is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Bluetooth starts enabled, so the asserts below can show that cancelling does not turn it
        // off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Tab 3 is the mine tab, which holds the hands-free switch.
        MainActivity main = main("13800000001", 3);
        CompoundButton handsFree = main.findViewById(R.id.switch_bluetooth);
        // Checking the switch asks for confirmation first.
        handsFree.setChecked(true);
        Stage.waitFor("confirmation", () -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        withText(first.getWindow().getDecorView(), main.getString(R.string.alert_cancel)).performClick();
        // Cancelling unchecks the switch, and Bluetooth stays on.
        assertFalse(handsFree.isChecked());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        handsFree.setChecked(true);
        // Waits for a dialog other than the first, so the confirm press goes to the new one.
        Stage.waitFor("confirmation", () -> ShadowDialog.getLatestDialog() != first);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.alert_ensure)).performClick();
        // Confirming asks the system to enable Bluetooth through an activity for result.
        Stage.waitFor("enable request", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent enable = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // A RESULT_OK answer is what stores the setting and starts the service.
        shadowOf(main).receiveResult(enable, Activity.RESULT_OK, null);
        assertTrue(AppSettingsPrefHelper.isBluetooth());
        // The service must be started with ACTION_BLUETOOTH_UNLOCK, not just started.
        Stage.waitFor("service started", () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
            return started != null && BluetoothUnlockService.ACTION_BLUETOOTH_UNLOCK.equals(started.getAction());
        });
    }

    /** The legacy tab's banner shows two slides; the second opens the door FAQ, which shows my role's
     *  tiles; a tile opens its page. */
    @Test
    public void doorFaqTilesOpenTheirPages() {
        MainActivity main = main("13800000001", 1);
        // The banner's first child is its ViewPager.
        ViewPager slides = (ViewPager) ((ViewGroup) main.findFragment(DoorFragment.class).getView().findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, slides.getAdapter().getCount());
        // Jumps to the second slide with no animation, so the scroll offset is final at once.
        slides.setCurrentItem(1, false);
        // The visible page is the child whose left edge equals the pager's scroll offset. Only
        // that child is clicked.
        for (int i = 0; i < slides.getChildCount(); i++) {
            if (slides.getChildAt(i).getLeft() == slides.getScrollX()) slides.getChildAt(i).performClick();
        }
        FaqActivity faq = Stage.next(main, FaqActivity.class);
        RecyclerView tiles = faq.findViewById(R.id.rv);
        // This user's role sees exactly these two tiles, in this order.
        Stage.waitFor("tiles", () -> Stage.texts(tiles).equals(Arrays.asList("物业服务", "办事指南")));
        // Tile 1 is 办事指南, which opens its page.
        clickItem(tiles, 1);
        Intent page = shadowOf(faq).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // The page's address is passed to BrowserActivity in PARAM_URL.
        assertEquals("http://127.0.0.1/faq/guide.html", page.getStringExtra("PARAM_URL"));
    }

    /** Maintenance staff's "universal open" lists every device, searches the cached list and opens any door. */
    @Test
    public void maintenanceOpensAnyDevice() {
        // User 5 is maintenance staff, and the mine tab shows them the support rows.
        MainActivity main = main("13800000005", 3);
        Stage.waitFor("support rows", () -> main.findViewById(R.id.layout_support).getVisibility() == View.VISIBLE);
        Stage.click(main, R.id.layout_support_universal_open);
        SupportUniversalOpenActivity open = Stage.next(main, SupportUniversalOpenActivity.class);
        RecyclerView list = open.findViewById(R.id.recycler_view);
        // Every device is listed, six in all.
        Stage.waitFor("all devices", () -> list.getAdapter().getItemCount() == 6);
        ((EditText) open.findViewById(R.id.et_search_text)).setText("徐家汇");
        // The keyword search runs on the cached list and leaves the two 徐家汇 devices.
        Stage.waitFor("cached search", () -> list.getAdapter().getItemCount() == 2);
        // The first match is door 5, 徐家汇花园大门.
        int before = opens(5, 5);
        clickChild(list, 0, R.id.btn_open);
        Stage.waitFor("opened", () -> open.getString(R.string.door_open_success).equals(unlockToast()));
        assertEquals(before + 1, opens(5, 5));
    }

    /** Maintenance staff see unhandled door-fault tickets, open one and handle it with an opinion. */
    @Test
    public void maintenanceHandlesDoorFaultTicket() throws Exception {
        // System.nanoTime makes the description unique, so this ticket can be told apart from
        // feedback stored by earlier tests.
        String ticket = "北门按钮坏了" + System.nanoTime();
        // Files the ticket as user 6 with that user's token, as another phone would, before staff
        // log in.
        request("addQmFeedback", "token=" + server.tokenOf("13800000006") + "&problemType=wfkm&houseAddressId=2&houseAddress="
                + URLEncoder.encode("枫林小区北门", "UTF-8") + "&faultDescription=" + URLEncoder.encode(ticket, "UTF-8"));
        MainActivity main = main("13800000005", 3);
        Stage.waitFor("support rows", () -> main.findViewById(R.id.layout_support).getVisibility() == View.VISIBLE);
        Stage.click(main, R.id.layout_support_repair);
        SupportRepairActivity repair = Stage.next(main, SupportRepairActivity.class);
        // Waits until some view inside the pager shows the ticket text.
        Stage.waitFor("unhandled tickets", () -> withText(repair.findViewById(R.id.view_pager), ticket) != null);
        // Climbs from the text view to the row that is a direct child of the list, because the row
        // holds the click listener.
        ViewGroup row = (ViewGroup) withText(repair.findViewById(R.id.view_pager), ticket).getParent();
        while (!(row.getParent() instanceof RecyclerView)) row = (ViewGroup) row.getParent();
        row.performClick();
        Stage.waitFor("click", () -> true);
        FeedbackDetailActivity detail = Stage.next(repair, FeedbackDetailActivity.class);
        Stage.waitFor("handle button", () -> detail.findViewById(R.id.btn_handle).getVisibility() == View.VISIBLE);
        Stage.click(detail, R.id.btn_handle);
        PoliceHandleActivity handle = Stage.next(detail, PoliceHandleActivity.class);
        ((EditText) handle.findViewById(R.id.et_content)).setText("已更换按钮");
        // The handle screen's submit button has the same id as the detail screen's handle button.
        Stage.click(handle, R.id.btn_handle);
        Stage.waitFor("handled", () -> handle.isFinishing());
        Map<String, Object> fb = null;
        // Finds the ticket by its unique description. When it appears more than once, the last
        // match wins.
        for (Map<String, Object> f : server.stored("feedback")) if (ticket.equals(f.get("faultDescription"))) fb = f;
        // Status "1" marks the ticket handled. The opinion and the handler's name are stored
        // beside it.
        assertEquals("1", "" + fb.get("processingStatus"));
        assertEquals("已更换按钮", fb.get("pocessingOpinions"));
        assertEquals("钱师傅", fb.get("processingPerson"));
    }

    /** The auto-unlock service scans, opens the strongest cached door in range over
     *  Bluetooth and, having opened it, scans again 5 s later through the receiver. */
    @Test
    public void autoUnlockOpensStrongestDoorThenRearms() {
        MainActivity main = main("13800000001", 1);
        // Door 2 must be cached, because the service opens only cached doors.
        Stage.waitFor("doors cached", () -> cached(main, 2) != null);
        AppSettingsPrefHelper.setBluetooth(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LibDevModel.setNear("100009", "key0009", -90);
        // Door 2's serial at -55 is stronger than 100009 at -90, so door 2 is the one the service
        // opens.
        LibDevModel.setNear("100002", "key0002", -55);
        AlarmManager alarms = main.getSystemService(AlarmManager.class);
        // Reference time for checking how far ahead the next scan is set.
        long start = SystemClock.elapsedRealtime();
        BluetoothUnlockService service = Robolectric.buildService(BluetoothUnlockService.class,
                new Intent(main, BluetoothUnlockService.class).setAction(BluetoothUnlockService.ACTION_BLUETOOTH_UNLOCK)).create().startCommand(0, 1).get();
        assertTrue("in the foreground", shadowOf(service).getLastForegroundNotification() != null);
        Stage.waitFor("next scan armed", () -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).peekNextScheduledAlarm();
        // After an opening the next scan is at least 5000 ms after the start time.
        assertTrue("re-armed after an opening", next.triggerAtTime - start >= 5000);

        // Firing the alarm reaches the receiver, which starts the service again with the unlock
        // action.
        shadowOf(alarms).fireAlarm(next);
        Stage.waitFor("service restarted", () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
            return started != null && BluetoothUnlockService.ACTION_BLUETOOTH_UNLOCK.equals(started.getAction());
        });
    }

    /** After boot the receiver starts the auto-unlock service only while the setting is on. */
    @Test
    public void bootStartsAutoUnlockOnlyWhenOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Before the setting is on, the boot broadcast must start nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Stage.waitFor("broadcast", () -> true);
        assertEquals(null, shadowOf(app).peekNextStartedService());
        // Turning the setting on makes the same broadcast start the service.
        AppSettingsPrefHelper.setBluetooth(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Stage.waitFor("service started", () -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(BluetoothUnlockService.ACTION_BLUETOOTH_UNLOCK, shadowOf(app).getNextStartedService().getAction());
    }

    /** Long-press a door on the legacy tab, create the shortcut; it fires the unlock action,
     *  whose invisible screen hands the door id to UnlockService, which opens it through the server. */
    @Test
    public void legacyShortcutUnlocksThroughService() {
        MainActivity main = main("13800000001", 1);
        RecyclerView list = main.findFragment(DoorFragment.class).getView().findViewById(R.id.recycler_view);
        Stage.waitFor("doors of my house", () -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        // A long press on the first door, door 3, asks whether to create a shortcut.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.alert_yes)).performClick();
        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // The last pinned shortcut is the one just created.
        Intent shortcut = pinned.get(pinned.size() - 1).getIntent();
        assertEquals(UnlockService.ACTION_UNLOCK, shortcut.getAction());

        int before = opens(1, 3);
        Application app = RuntimeEnvironment.getApplication();
        // The shortcut's action resolves to UnlockEmptyActivity, the screen the launcher would
        // start.
        assertEquals(UnlockEmptyActivity.class.getName(), app.getPackageManager().resolveActivity(shortcut, 0).activityInfo.name);
        // Setting up that screen hands the door on by starting UnlockService.
        Robolectric.buildActivity(UnlockEmptyActivity.class, shortcut).setup();
        Intent unlock = shadowOf(app).getNextStartedService();
        assertEquals(UnlockService.ACTION_UNLOCK, unlock.getAction());
        // Robolectric does not run a started service, so the test builds it from the recorded
        // intent and runs it.
        UnlockService service = Robolectric.buildService(UnlockService.class, unlock).create().startCommand(0, 1).get();
        assertTrue("in the foreground", shadowOf(service).getLastForegroundNotification() != null);
        Stage.waitFor("opened", () -> main.getString(R.string.door_open_success).equals(unlockToast()));
        assertEquals(before + 1, opens(1, 3));

        // Reads the door id from the shortcut's deviceId extra, with 0 when the extra is missing.
        // It then starts the same service through its static helper.
        UnlockService.startActionUnlock(app, shortcut.getLongExtra("deviceId", 0));
        Robolectric.buildService(UnlockService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // A second successful open of door 3, giving two more than before.
        Stage.waitFor("opened through startActionUnlock", () -> opens(1, 3) == before + 2);
    }

    // ------------------------------------------------------------------ helpers

    /** A request to the stand-in server made by another user's phone (test set-up). */
    private void request(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Writing the body before getInputStream matters: getInputStream sends the request.
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":0"));
    }

    /**
     * Returns the newest row of a stored table. An empty list throws IndexOutOfBoundsException.
     */
    private static Map<String, Object> last(List<Map<String, Object>> rows) {
        return rows.get(rows.size() - 1);
    }

    /**
     * Depth-first search for a TextView whose text equals the given string. It returns the first
     * match in child order, or null.
     */
    private static View withText(View root, String text) {
        // contentEquals compares against any CharSequence, so styled or spanned text still
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The search screen as the legacy door tab opens it, once that tab has cached my doors. */
    private DeviceSearchActivity search(String phone) {
        // Opens tab 1 and waits for a listed door and for door 1 in the database, so the search
        // screen has a cache to read.
        MainActivity main = main(phone, 1);
        DoorFragment tab = main.findFragment(DoorFragment.class);
        Stage.waitFor("doors cached", () -> ((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0
                && cached(main, 1) != null);
        tab.getView().findViewById(R.id.tv_door_search).performClick();
        return Stage.next(main, DeviceSearchActivity.class);
    }

    /** The text of the last unlock result toast. */
    private static String unlockToast() {
        // Null when there is no toast or the toast has no custom view. Otherwise the text is read
        // from tv_unlock_res_text.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return null;
        return ((TextView) toast.getView().findViewById(R.id.tv_unlock_res_text)).getText().toString();
    }

    /**
     * Returns the user's favourite door ids as strings in stored order, or null when no user has
     * that id.
     */
    private List<String> favourites(long userId) {
        for (Map<String, Object> u : server.stored("users")) {
            // Ids are compared as strings, so a Long parameter matches a stored Integer, Long or
            // String.
            if (("" + userId).equals("" + u.get("id"))) {
                List<String> ids = new ArrayList<>();
                for (Object id : (List<?>) u.get("favorites")) ids.add("" + id);
                return ids;
            }
        }
        return null;
    }

    /** Lets the app's requests in flight finish (when there is nothing to wait for by name). */
    private static void settle() {
        // Waits one second of wall-clock time, because the condition only becomes true once that
        // time has passed.
        long end = System.currentTimeMillis() + 1000;
        Stage.waitFor("requests", () -> System.currentTimeMillis() > end);
    }

    /** Taps a list row (childId 0) or a button in it. */
    private static void clickChild(RecyclerView rv, int position, int childId) {
        // Waits until the row is bound, because findViewHolderForAdapterPosition returns null for
        // a row not yet laid out.
        Stage.waitFor("item " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        // The condition is true at once. The call only gives Stage.waitFor its turn after the tap.
        Stage.waitFor("click", () -> true);
    }

    private static void clickText(RecyclerView rv, String text) {
        // Checks only bound rows. An unbound row has a null holder and is skipped.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(i);
            if (vh != null && Stage.texts(vh.itemView).contains(text)) {
                vh.itemView.performClick();
                Stage.waitFor("click", () -> true);
                return;
            }
        }
        // Fails with the visible texts when no bound row shows the text.
        throw new AssertionError(text + " not in " + Stage.texts(rv));
    }

    private static DeviceModel cached(Activity a, long id) {
        // Reads the device with this id from the app's DataManager. The tests treat null as not
        // cached yet.
        return ((App) a.getApplication()).getDataManager().queryDevice(id);
    }

    private MainActivity main(String phone, int tab) {
        Stage.loggedIn(phone);
        // A fresh MainActivity for every call. Earlier ones are not finished.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.show(tab);
        // Gives Stage.waitFor one turn after switching tabs.
        Stage.waitFor("tab", () -> true);
        return main;
    }

    /** Successful opens of this door by this user the server has recorded. */
    private int opens(long userId, long doorId) {
        // Counts only rows with success true. Ids are compared as strings, as in favourites().
        int n = 0;
        for (Map<String, Object> r : server.stored("records")) {
            if (("" + userId).equals("" + r.get("userId")) && ("" + doorId).equals("" + r.get("doorId"))
                    && Boolean.TRUE.equals(r.get("success"))) n++;
        }
        return n;
    }

    /**
     * Taps the whole row at this position.
     */
    private static void clickItem(RecyclerView rv, int position) {
        clickChild(rv, position, 0);
    }

    /**
     * True when any fragment now in this manager is of the class. Dialog fragments are found the
     * same way.
     */
    private static boolean shown(FragmentManager fm, Class<? extends Fragment> cls) {
        for (Fragment f : fm.getFragments()) if (cls.isInstance(f)) return true;
        return false;
    }

    /**
     * A drag across the full track: down at x=1, a move to the full width 50 ms later, and up 100
     * ms after the down. All three are at half the track's height.
     */
    private static void slide(View track) {
        long t = SystemClock.uptimeMillis();
        float y = track.getHeight() / 2f;
        track.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, track.getWidth(), y, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, track.getWidth(), y, 0));
    }
}
