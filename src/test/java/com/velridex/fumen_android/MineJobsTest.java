/*
 * Robolectric tests that walk the mine tabs and the screens they open: the user card and rows,
 * sign-out, role and house switching, authentication details, family members, the door log,
 * opinions, sharing, and the collector's register, correct and house-list flows. Most tests build
 * the main screen with a login, switch tab, tap through with clickText or Stage.click, and take
 * each new screen from Stage.next. They end by comparing the server's stored collections with what
 * was entered. Residents that the seeded users do not cover are created directly over HTTP by
 * newResident. Random phones and suffixes keep repeated registrations distinct.
 */
package com.velridex.fumen_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velridex.fumen_android.cache.CurrentUserAddressCache;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.RetrofitApi;
import com.velridex.fumen_android.ui.entry.LoginActivity;
import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.fumen_android.ui.main.fragment.AppFragment;
import com.velridex.fumen_android.ui.main.fragment.HeadlineFragment;
import com.velridex.fumen_android.ui.main.fragment.MineFragment;
import com.velridex.fumen_android.ui.main.fragment.NewMineFragment;
import com.velridex.fumen_android.ui.main.mine.AboutActivity;
import com.velridex.fumen_android.ui.main.mine.ProfileActivity;
import com.velridex.fumen_android.ui.main.mine.SwitchPropertyActivity;
import com.velridex.fumen_android.ui.main.mine.SwitchRoleActivity;
import com.velridex.fumen_android.ui.main.mine.collect.CollectAddActivity;
import com.velridex.fumen_android.ui.main.mine.collect.CollectManageHouseActivity;
import com.velridex.fumen_android.ui.main.mine.collect.CollectManageHouseSearchActivity;
import com.velridex.fumen_android.ui.main.mine.collect.CollectModifyActivity;
import com.velridex.fumen_android.ui.main.mine.collect.CollectModifySearchActivity;
import com.velridex.fumen_android.ui.main.mine.use.CreateOpinionActivity;
import com.velridex.fumen_android.ui.main.mine.use.IdentityAuthDetailActivity;
import com.velridex.fumen_android.ui.main.mine.use.MemberActivity;
import com.velridex.fumen_android.ui.main.mine.use.OpenLogActivity;
import com.velridex.fumen_android.ui.main.mine.use.PropertyAuthDetailActivity;
import com.velridex.fumen_android.ui.main.mine.use.member.MemberAddActivity;
import com.velridex.library.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/** Mine, profile and settings, from the main screen's mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Before
    public void setUp() {
        Stage.server();
        // Camera and storage permissions are granted up front, so the screens that take or pick
        // photos are not held up by a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The legacy mine tab shows the resident's card and rows; the new one the same user with both badges; a collector sees the collect rows. */
    @Test
    public void mineTabsShowTheUser() {
        MainActivity main = main("13800000001");
        // Waiting for the current address shows the user's data has loaded before the texts are
        // compared.
        View mine = tab(main, 3, MineFragment.class, "枫林小区1号楼1单元101室");
        List<String> texts = Stage.texts(mine);
        assertTrue(texts.containsAll(Arrays.asList("张伟", "138****0001", "My consultations", "V2.0.3")));
        // A resident sees neither the collector rows nor the role row.
        assertFalse(texts.contains("Collect a resident"));
        assertFalse(texts.contains("Role"));
        // The new mine tab formats the masked phone with spaces, unlike the legacy tab.
        View newMine = tab(main, 7, NewMineFragment.class, "138 **** 0001");
        assertEquals(View.VISIBLE, newMine.findViewById(R.id.me_usercard_status_true).getVisibility());
        assertEquals(View.VISIBLE, newMine.findViewById(R.id.me_hoase_status_true).getVisibility());

        // The collector's login shows the collect rows and a no-house label instead of the
        // resident rows.
        View collector = tab(main("13800000004"), 3, MineFragment.class, "赵社区");
        assertTrue(Stage.texts(collector).containsAll(Arrays.asList("Collect a resident", "No house yet")));
        assertFalse(Stage.texts(collector).contains("My consultations"));
    }

    /** When the server refuses the token: the legacy mine tab no longer crashes; the re-login prompt signs out. */
    @Test
    public void refusedTokenLeadsToLogin() {
        Stage.loggedIn("13800000001");
        // The token is overwritten after login, so every request carries a value the server
        // refuses; main(null) keeps it rather than logging in again.
        SPUtils.$().put("user_token", "expired");
        MainActivity main = main(null);
        // The null check comes first because no dialog may have been shown yet when the wait
        // starts polling.
        Stage.waitFor("the re-login prompt", () -> ShadowDialog.getLatestDialog() != null
                && Stage.texts(decor(ShadowDialog.getLatestDialog())).contains("Your login has expired, please log in again"));
        clickText(decor(ShadowDialog.getLatestDialog()), "OK");
        boolean reLogin = false;
        // Every started intent is drained, because the screen may start other activities before
        // the login one; the |= keeps reLogin true once any intent matches.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            reLogin |= LoginActivity.class.getName().equals(i.getComponent().getClassName()) && i.getBooleanExtra("RE_LOGIN", false);
        }
        assertTrue(reLogin);
    }

    /** Sign-out clears the token, the caches and the cookies, and goes back to login. */
    @Test
    public void profileAndSignOutClearsTokenCachesCookies() throws Exception {
        MainActivity main = main("13800000001");
        View mine = tab(main, 3, MineFragment.class, "枫林小区1号楼1单元101室");
        // getCookieStore is a private static method, so it is made accessible and invoked with a
        // null receiver to reach the store the HTTP client uses.
        java.lang.reflect.Method store = RetrofitApi.class.getDeclaredMethod("getCookieStore");
        store.setAccessible(true);
        CookieStore cookies = (CookieStore) store.invoke(null);
        // A session cookie is seeded, so the empty check afterwards proves that sign-out removed
        // it and not that none was ever set.
        cookies.add(URI.create(Stage.server().baseUrl()), new HttpCookie("SESSION", "s1"));

        mine.findViewById(R.id.layout_profile).performClick();
        ProfileActivity profile = Stage.next(main, ProfileActivity.class);
        Stage.waitFor("the profile", () -> Stage.texts(decor(profile)).containsAll(Arrays.asList("张伟", "男", "138****0001")));
        Stage.click(profile, R.id.btn_exit);
        // Sign-out asks for confirmation in a dialog, and nothing is cleared until OK is pressed.
        clickText(decor(ShadowDialog.getLatestDialog()), "OK");

        // The empty default means a removed key and an emptied one both pass.
        assertEquals("", SPUtils.$().getString("user_token", ""));
        assertNull(UserInfoCache.getUserInfo());
        assertNull(CurrentUserAddressCache.getCurrentUserAddress());
        assertTrue(cookies.getCookies().isEmpty());
        // Sign-out finishes the main screen as well, while the login screen is started from the
        // profile screen.
        assertTrue(main.isFinishing());
        Intent login = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("RE_LOGIN", false));
    }

    /** Switching role changes what the tabs show. */
    @Test
    public void switchRoleChangesTabs() {
        MainActivity main = main("13800000003");
        tab(main, 0, HeadlineFragment.class, "Public notices");
        View mine = tab(main, 3, MineFragment.class, "居民");
        assertTrue(Stage.texts(mine).contains("My consultations"));
        mine.findViewById(R.id.layout_role).performClick();
        SwitchRoleActivity roles = Stage.next(main, SwitchRoleActivity.class);
        // Role 2 turns hidden once the user's held roles have loaded, which is the signal that the
        // list is ready to tap.
        Stage.waitFor("the held roles", () -> roles.findViewById(R.id.iv_role_2).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, roles.findViewById(R.id.iv_role_1).getVisibility());
        Stage.click(roles, R.id.iv_role_1);

        // The default of 3 differs from the expected 1, so a role that was never written fails the
        // check.
        assertEquals(1, SPUtils.$().getInt("user_role", 3));
        // The mine tab updates in place to the new role's label, so the same view is polled
        // instead of being fetched again.
        Stage.waitFor("the police role on the mine tab", () -> Stage.texts(mine).contains("民警"));
        assertFalse(Stage.texts(mine).contains("My consultations"));
        View police = tab(main, 0, HeadlineFragment.class, "Moved out");
        assertFalse(Stage.texts(police).contains("Public notices"));
        // Index 2 is the services tab; after the switch it shows police entries and drops the
        // resident's consulting entry.
        View services = tab(main, 2, AppFragment.class, "Jurisdiction");
        assertFalse(Stage.texts(services).contains("Consulting"));
    }

    /** A resident of two houses picks the other one; the mine tab and the cache follow. */
    @Test
    public void switchCurrentProperty() throws Exception {
        // The new resident holds two houses, and the mine tab first shows the first one passed.
        MainActivity main = main(newResident("双房" + suffix(), "1102", "2101"));
        View mine = tab(main, 3, MineFragment.class, "枫林小区1号楼1单元102室");
        mine.findViewById(R.id.layout_property).performClick();
        SwitchPropertyActivity houses = Stage.next(main, SwitchPropertyActivity.class);
        Stage.waitFor("both houses", () -> Stage.texts(decor(houses)).contains("徐家汇花园1号楼1单元101室"));
        clickText(decor(houses), "徐家汇花园1号楼1单元101室");
        Stage.waitFor("the mine tab to follow", () -> Stage.texts(mine).contains("徐家汇花园1号楼1单元101室"));
        // The cache holds the id of the chosen house, matching the second house passed to
        // newResident.
        assertEquals(2101, CurrentUserAddressCache.getCurrentUserAddress().getId());
    }

    /** The identity and house authentication details of the user. */
    @Test
    public void myAuthentications() {
        MainActivity main = main("13800000001");
        View mine = tab(main, 3, MineFragment.class, "枫林小区1号楼1单元101室");
        // The identity screen is started over the main screen, but the mine view object stays
        // reachable, so its house row can still be clicked next.
        mine.findViewById(R.id.layout_use_id_auth).performClick();
        IdentityAuthDetailActivity identity = Stage.next(main, IdentityAuthDetailActivity.class);
        Stage.waitFor("the identity", () -> Stage.texts(decor(identity)).containsAll(Arrays.asList("张伟", "男", "汉", "19491231", "上海市徐汇区枫林路1号")));
        mine.findViewById(R.id.layout_use_property_auth).performClick();
        PropertyAuthDetailActivity houses = Stage.next(main, PropertyAuthDetailActivity.class);
        Stage.waitFor("the house", () -> Stage.texts(decor(houses)).contains("枫林小区1号楼1单元101室"));
    }

    /** The family members of the current house. */
    @Test
    public void familyMembers() {
        MainActivity main = main("13800000001");
        View mine = tab(main, 3, MineFragment.class, "枫林小区1号楼1单元101室");
        mine.findViewById(R.id.layout_use_member).performClick();
        MemberActivity members = Stage.next(main, MemberActivity.class);
        Stage.waitFor("the member", () -> Stage.texts(decor(members)).containsAll(Arrays.asList("李娜", "枫林小区1号楼1单元101室")));
    }

    /** A householder adds a family member: the member's phone and SMS code, the relationship, a document and a face photo, the fields. */
    @Test
    public void addFamilyMember() throws Exception {
        MainActivity main = main("13800000001");
        View mine = tab(main, 3, MineFragment.class, "枫林小区1号楼1单元101室");
        mine.findViewById(R.id.layout_use_member).performClick();
        MemberActivity members = Stage.next(main, MemberActivity.class);
        Stage.click(members, R.id.layout_member_add);
        MemberAddActivity add = Stage.next(members, MemberAddActivity.class);

        // An 11-digit phone: "137" plus eight zero-padded digits, so nextInt returning 4521 gives
        // 13700004521.
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        String name = "新成员" + suffix();
        ((EditText) add.findViewById(R.id.et_first_phone)).setText(phone);
        Stage.click(add, R.id.btn_first_get_code);
        // The code the app asked for is read back from the server once it has been sent, then
        // typed in as a user would.
        Stage.waitFor("the SMS code", () -> Stage.server().lastSmsCode(phone) != null);
        ((EditText) add.findViewById(R.id.et_first_vcode)).setText(Stage.server().lastSmsCode(phone));
        Stage.click(add, R.id.btn_first_next);
        // The relationship list loads only after the phone step passes, so the wait also confirms
        // the code was accepted.
        Stage.waitFor("the relationships", () -> Stage.texts(add.findViewById(R.id.recycler_view)).contains("家属"));
        clickText(add.findViewById(R.id.recycler_view), "家属");
        Stage.click(add, R.id.btn_second_next);

        // Choosing the other-document type is what makes the card upload step available.
        clickText(decor(add), "其他证件");
        Stage.click(add, R.id.btn_third_upload_card);
        pickPhoto(add);
        Stage.waitFor("the document photo", () -> add.findViewById(R.id.iv_third_card).getVisibility() == View.VISIBLE);
        uploadFace(add);
        ((EditText) add.findViewById(R.id.et_third_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_third_citizen_id_number)).setText("G12345678");
        Stage.click(add, R.id.btn_submit);

        Stage.waitFor("the screen to close", add::isFinishing);
        // get() fails the test if no user with the new phone was created.
        Map<String, Object> member = Stage.server().stored("users").stream().filter(u -> phone.equals(u.get("phone"))).findFirst().get();
        assertEquals(name, member.get("name"));
        // The ids pass through String.valueOf, so an integer or a string id matches alike; the
        // house is the logged-in householder's current one.
        assertTrue(Stage.server().stored("members").stream().anyMatch(m -> String.valueOf(m.get("userId")).equals(String.valueOf(member.get("id")))
                && "1101".equals(String.valueOf(m.get("houseId"))) && "家属".equals(m.get("relationship"))));
        // A fresh member screen is started directly, so its list is fetched again after the
        // insert.
        MemberActivity again = Stage.start(MemberActivity.class, new Intent());
        Stage.waitFor("the new member listed", () -> Stage.texts(decor(again)).contains(name));
    }

    /** The door open log lists the user's openings, 20 a page, and a pull-up loads the next page. */
    @Test
    public void openLogPages() throws Exception {
        String phone = newResident("开门" + suffix(), "2101");
        // Twenty-one openings are recorded through the HTTP call alone, one more than a page, so
        // the first page shows 20 and a second page holds exactly 1.
        for (int i = 0; i < 21; i++) http("open?id=5&token=" + Stage.server().tokenOf(phone), null);
        MainActivity main = main(phone);
        View mine = tab(main, 7, NewMineFragment.class, "Access records");
        mine.findViewById(R.id.ll_mine_door).performClick();
        OpenLogActivity log = Stage.next(main, OpenLogActivity.class);
        Stage.waitFor("the first page", () -> Stage.texts(decor(log)).containsAll(Arrays.asList("共有 20 条开门记录", "徐家汇花园大门")));
        RecyclerView list = log.findViewById(R.id.recycler_view);
        // Index 19 is the last row of the 20-row first page; scrolling there lets the refresh
        // layout take the pull-up as a load-more request.
        list.scrollToPosition(19);
        ShadowLooper.idleMainLooper();
        pullUp(log.findViewById(R.id.layout_refresh));
        Stage.waitFor("the second page", () -> Stage.texts(decor(log)).contains("共有 21 条开门记录"));
        // Twenty items from the first page plus one from the second make 21 in the adapter.
        assertEquals(21, list.getAdapter().getItemCount());
    }

    /** An opinion with its category is stored and the screen closes. */
    @Test
    public void opinionIsStored() {
        MainActivity main = main("13800000001");
        View mine = tab(main, 7, NewMineFragment.class, "张伟");
        mine.findViewById(R.id.mine_yj).performClick();
        CreateOpinionActivity opinion = Stage.next(main, CreateOpinionActivity.class);
        // The category is chosen by its visible label, and that same label is what the server must
        // store as the type.
        clickText(decor(opinion), "产品建议:体验不好");
        ((EditText) opinion.findViewById(R.id.et_content)).setText("开门页面加载慢 m9");
        Stage.click(opinion, R.id.btn_submit);
        // The opinion is matched on content, type and the logged-in phone together, so one left
        // over from another run with different fields cannot satisfy the check.
        Stage.waitFor("the stored opinion", () -> Stage.server().stored("opinions").stream()
                .anyMatch(o -> "开门页面加载慢 m9".equals(o.get("content")) && "产品建议:体验不好".equals(o.get("type"))
                        && "13800000001".equals(o.get("phone"))));
        Stage.waitFor("the success note", () -> ShadowDialog.getLatestDialog() != null && Stage.texts(decor(ShadowDialog.getLatestDialog())).contains("Submitted"));
        // Closing the success dialog is what finishes the screen.
        clickText(decor(ShadowDialog.getLatestDialog()), "Close");
        assertTrue(opinion.isFinishing());
    }

    /** Rule: an empty opinion is refused and nothing is posted. */
    @Test
    public void emptyOpinionIsRefused() {
        Stage.loggedIn("13800000001");
        // The count before submitting is compared with the count afterwards to prove nothing was
        // posted.
        int before = Stage.server().stored("opinions").size();
        CreateOpinionActivity opinion = Stage.start(CreateOpinionActivity.class, new Intent());
        ((EditText) opinion.findViewById(R.id.et_content)).setText("   ");
        Stage.click(opinion, R.id.btn_submit);
        // The refusal is checked at once after the click, with no wait, because no request is
        // involved.
        assertTrue(Stage.texts(decor(ShadowDialog.getLatestDialog())).contains("请输入意见及建议"));
        assertEquals(before, Stage.server().stored("opinions").size());
        assertFalse(opinion.isFinishing());
    }

    /** About: the update check finds this the latest version; sharing by SMS carries the link, by WeChat reports failure without WeChat,
     *  and by SMS reports failure without a messaging app. */
    @Test
    public void aboutUpdateAndShare() {
        MainActivity main = main("13800000001");
        View mine = tab(main, 3, MineFragment.class, "张伟");
        mine.findViewById(R.id.layout_about).performClick();
        AboutActivity about = Stage.next(main, AboutActivity.class);
        about.findViewById(R.id.layout_about).performClick();
        // The version check is answered by the server, so the result is polled for.
        Stage.waitFor("the version check", () -> Stage.texts(decor(about)).contains("This is the latest version"));

        about.findViewById(R.id.layout_share).performClick();
        clickText(decor(ShadowDialog.getLatestDialog()), "发送给电话好友");
        // The share intent is read rather than run; it uses ACTION_SENDTO and carries the app link
        // in its sms_body extra.
        Intent sms = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("https://www.community-app.example/app"));

        // Toasts are reset, so the check below sees only the toast raised by this share.
        ShadowToast.reset();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the share row takes one click a second
        about.findViewById(R.id.layout_share).performClick();
        clickText(decor(ShadowDialog.getLatestDialog()), "发送给微信好友");
        assertEquals("Sharing failed", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.about_app).performClick(); // the mini program needs WeChat too: nothing opens

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // With checkActivities(true), Robolectric makes startActivity throw when no activity
        // resolves the intent, so this SMS share takes its failure path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app takes the SMS
        about.findViewById(R.id.layout_share).performClick();
        clickText(decor(ShadowDialog.getLatestDialog()), "发送给电话好友");
        assertEquals("Sharing failed", ShadowToast.getTextOfLatestToast());
    }

    /** A collector registers a resident without a phone: relationship, complex and house, no document, a face photo, the fields. */
    @Test
    public void collectorRegistersResident() throws Exception {
        MainActivity main = main("13800000004");
        View mine = tab(main, 3, MineFragment.class, "Collect a resident");
        mine.findViewById(R.id.layout_collect_add).performClick();
        CollectAddActivity add = Stage.next(main, CollectAddActivity.class);
        // Skipping phone validation lets a resident be registered without a phone.
        Stage.click(add, R.id.tv_skip_phone_valid);
        Stage.waitFor("the relationships", () -> Stage.texts(add.findViewById(R.id.recycler_view)).contains("户主"));
        clickText(add.findViewById(R.id.recycler_view), "户主");
        Stage.click(add, R.id.tv_second_address);
        // The address levels are picked in order, and each waits for its own level to appear in
        // the latest dialog before it is tapped.
        for (String level : new String[]{"上海市", "徐汇区", "徐家汇街道", "徐家汇花园"}) {
            Stage.waitFor(level, () -> Stage.texts(decor(ShadowDialog.getLatestDialog())).contains(level));
            clickText(decor(ShadowDialog.getLatestDialog()), level);
        }
        // Until the complex's houses have come back, the house row answers "pick a complex first": tap again.
        Stage.waitFor("the complex's houses", () -> {
            // Each poll either accepts a dialog listing the buildings, or dismisses whatever
            // dialog is up, taps the house row again and returns false, so waitFor polls once
            // more.
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown.isShowing() && Stage.texts(decor(shown)).contains("1号楼")) return true;
            if (shown.isShowing()) shown.dismiss();
            add.findViewById(R.id.tv_second_house).performClick();
            return false;
        });
        for (String level : new String[]{"1号楼", "1单元", "101室"}) {
            Stage.waitFor(level, () -> Stage.texts(decor(ShadowDialog.getLatestDialog())).contains(level));
            clickText(decor(ShadowDialog.getLatestDialog()), level);
        }
        // The picked building, unit and room are joined into the house row's text.
        Stage.waitFor("the house", () -> Stage.texts(add.findViewById(R.id.tv_second_house)).contains("1号楼1单元101室"));
        Stage.click(add, R.id.btn_second_next);

        String cert = "C" + suffix();
        // The no-document choice skips the card photo, so only the face is uploaded.
        clickText(decor(add), "无证件");
        uploadFace(add);
        ((EditText) add.findViewById(R.id.et_third_name)).setText("采集" + cert);
        ((EditText) add.findViewById(R.id.et_third_citizen_id_number)).setText(cert);
        ((EditText) add.findViewById(R.id.et_third_card)).setText("4011");
        Stage.click(add, R.id.btn_submit);

        Stage.waitFor("the screen to close", add::isFinishing);
        // The random certificate number, not a phone, identifies the new resident, because none
        // was given.
        Map<String, Object> resident = Stage.server().stored("users").stream().filter(u -> cert.equals(u.get("citizenIdNumber"))).findFirst().get();
        assertEquals("采集" + cert, resident.get("name"));
        assertEquals("4011", resident.get("card"));
        assertTrue(Stage.server().stored("members").stream().anyMatch(m -> String.valueOf(m.get("userId")).equals(String.valueOf(resident.get("id")))
                && "2101".equals(String.valueOf(m.get("houseId"))) && "户主".equals(m.get("relationship"))));
    }

    /** A collector finds a resident by name and corrects the door card number. */
    @Test
    public void collectorCorrectsResident() throws Exception {
        String name = "改卡" + suffix();
        // The resident is created first with a random name suffix, so the search for that name
        // finds this resident.
        String phone = newResident(name, "2101");
        MainActivity main = main("13800000004");
        View mine = tab(main, 3, MineFragment.class, "Update a resident");
        mine.findViewById(R.id.layout_collect_modify).performClick();
        CollectModifySearchActivity search = Stage.next(main, CollectModifySearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_text)).setText(name);
        Stage.waitFor("the found resident", () -> Stage.texts(search.findViewById(R.id.rv_search_list)).contains(name));
        clickText(search.findViewById(R.id.rv_search_list), name);
        CollectModifyActivity modify = Stage.next(search, CollectModifyActivity.class);
        // The resident's phone showing means the stored data has loaded into the form before the
        // card is edited.
        Stage.waitFor("the resident's data", () -> Stage.texts(decor(modify)).contains(phone));
        ((EditText) modify.findViewById(R.id.et_card)).setText("3017");
        Stage.click(modify, R.id.btn_modify);
        // The change is checked on the server by phone and the new card number together.
        Stage.waitFor("the stored card", () -> Stage.server().stored("users").stream()
                .anyMatch(u -> phone.equals(u.get("phone")) && "3017".equals(u.get("card"))));
    }

    /** A collector lists a resident's houses; adding one is still under development. */
    @Test
    public void collectorListsResidentHouses() throws Exception {
        String name = "管房" + suffix();
        // Two houses are registered, so the list must show both.
        newResident(name, "1102", "2101");
        MainActivity main = main("13800000004");
        View mine = tab(main, 3, MineFragment.class, "Manage houses");
        mine.findViewById(R.id.layout_collect_manage_house).performClick();
        CollectManageHouseSearchActivity search = Stage.next(main, CollectManageHouseSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_text)).setText(name);
        Stage.waitFor("the found resident", () -> Stage.texts(search.findViewById(R.id.rv_search_list)).contains(name));
        clickText(search.findViewById(R.id.rv_search_list), name);
        CollectManageHouseActivity houses = Stage.next(search, CollectManageHouseActivity.class);
        Stage.waitFor("the houses", () -> Stage.texts(decor(houses)).containsAll(Arrays.asList("枫林小区1号楼1单元102室", "徐家汇花园1号楼1单元101室")));
        Stage.click(houses, R.id.btn_add_house);
        // Adding a house only shows a dialog, which is checked at once after the click.
        assertTrue(Stage.texts(decor(ShadowDialog.getLatestDialog())).contains("功能开发中"));
    }

    // Change password has no test: ModifyPasswordActivity is an empty orphan that nothing opens, with no endpoint.

    /** The face step of the add screens: the upload button, the dialog's choose button, a picked photo. */
    private static void uploadFace(android.app.Activity add) throws IOException {
        // The face dialog is found by its fragment tag and its choose button pressed, which opens
        // the picker that pickPhoto then answers.
        Stage.click(add, R.id.btn_third_upload_face);
        ((DialogFragment) ((FragmentActivity) add).getSupportFragmentManager().findFragmentByTag("3075"))
                .getDialog().findViewById(R.id.btn_choose).performClick();
        pickPhoto(add);
        Stage.waitFor("the face photo", () -> add.findViewById(R.id.iv_third_face).getVisibility() == View.VISIBLE);
    }

    /** Answers the photo picker the screen just opened with one picture (the stand-in's face image). */
    private static void pickPhoto(android.app.Activity screen) throws IOException {
        // A one-element array lets the lambda store the picker intent it finds, since a lambda
        // cannot assign a local variable.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        Stage.waitFor("the photo picker", () -> (pick[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        // The picked photo is a temporary PNG file holding the image bytes the server returns for
        // that name.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), Stage.server().image("img-face-1"));
        // The result goes back with the picker's own intent, so it is matched to that request and
        // handed to the screen as a file Uri.
        shadowOf(screen).receiveResult(pick[0].intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** A finger drawn up the refresh layout (its list already at the end): asks it to load more. */
    private static void pullUp(View layout) {
        // One gesture, starting 20 px above the bottom edge: DOWN at y, MOVE at y-100 and y-300,
        // UP at y-500. The events are stamped 50 ms apart, from t to t+150.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 20;
        float[] ys = {y, y - 100, y - 300, y - 500};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * i, action, x, ys[i], 0));
        }
        // Idling the main looper lets the layout act on the gesture and start loading before the
        // caller waits.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Six zero-padded random digits, so 42 becomes 000042.
     */
    private static String suffix() {
        return String.format("%06d", new Random().nextInt(1000000));
    }

    /** A new resident registered straight at the stand-in (phone, SMS code, one authentication per house); returns the phone. */
    private static String newResident(String name, String... houses) throws IOException {
        // A "139" phone with eight random digits, distinct in prefix from the "137" phones made
        // for new members.
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        http("getVerificationCode?phone=" + phone, null);
        // The check call answers with JSON whose data field is the login token as a string; a
        // failed check has no such string and makes this line throw.
        String token = JsonParser.parseString(http("checkVerificationCode?phone=" + phone + "&code="
                + Stage.server().lastSmsCode(phone), null)).getAsJsonObject().get("data").getAsString();
        for (String house : houses) {
            JsonObject auth = new JsonObject();
            auth.addProperty("token", token);
            auth.addProperty("amAddressId", house);
            // The fixed relationship, face image name and certificate type are the same for every
            // house, and only the name and house vary.
            auth.addProperty("relationship", "100");
            auth.addProperty("face", "img-face-1");
            auth.addProperty("certType", "99");
            auth.addProperty("name", name);
            // Each house needs its own authentication post, so a resident passed two houses holds
            // both.
            http("postUserAuth", auth.toString());
        }
        return phone;
    }

    private static String http(String pathAndQuery, String json) throws IOException {
        // With no JSON the request stays a GET; with JSON it becomes a POST of that body as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(Stage.server().baseUrl() + pathAndQuery).openConnection();
        if (json != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException on an HTTP error status, so a refused call fails
        // the test; otherwise the whole body comes back as a UTF-8 string.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The decor view is the window's root, so text searches over it cover the whole screen.
     */
    static View decor(android.app.Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * A dialog has its own window, so its texts are searched from that window's root and not from
     * the activity's.
     */
    static View decor(android.app.Dialog d) {
        return d.getWindow().getDecorView();
    }

    // ------------------------------------------------------------------ helpers (also used by HeadlineJobsTest)

    static ActivityController<MainActivity> mainController(String phone) {
        // A null phone leaves the current login and preferences untouched, so settings a test
        // wrote beforehand survive.
        if (phone != null) Stage.loggedIn(phone);
        // setup() takes the activity through create, start, resume and visible, so the tabs exist
        // when the controller returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static MainActivity main(String phone) {
        // Only the activity is returned, so callers that must pause or resume later use
        // mainController instead.
        return mainController(phone).get();
    }

    /** Shows main tab index and waits until its fragment shows the text; returns the fragment's view. */
    static View tab(MainActivity main, int index, Class<? extends Fragment> cls, String text) {
        // After switching, the fragment manager is searched for an instance of the class; if
        // several match, the last one listed wins.
        main.show(index);
        Fragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) found = f;
        }
        // The class name is the failure message, so a missing fragment says which tab failed.
        assertNotNull(cls.getSimpleName(), found);
        View view = found.getView();
        Stage.waitFor(cls.getSimpleName() + " to show " + text, () -> Stage.texts(view).contains(text));
        return view;
    }

    /** Clicks the visible text's nearest clickable view (itself or an ancestor). */
    static void clickText(View root, String text) {
        // The text must be visible: find skips every hidden subtree, so a matching label under a
        // hidden parent is not found.
        View v = find(root, text);
        assertNotNull("no visible text " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // Idling the main looper runs the work the click posted before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first and in child order; the first TextView whose text matches in full wins, so a
     * label that merely contains the text does not match.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares against any CharSequence, so styled text matches on its
        // characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
