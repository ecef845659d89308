/*
 * Robolectric tests that drive the app's entry screens against a local FumenServer: splash
 * routing, the forced update, the guide, SMS login and its checks, property and identity
 * authentication, the unauthenticated and expired-token dialogs, role-based tabs, the image
 * viewer, the browser and photo compression. Each test starts real activities, types with setText,
 * taps views found by their text, and then checks both the next started activity and the rows the
 * server stored. Preferences written through SPUtils and the server's state are shared by the
 * steps of a test, so later steps depend on what earlier ones stored. Timing is handled by polling
 * with Stage.waitFor. The @After check fails any test in which RxJava reported an error that had
 * nowhere to go.
 */
package com.velridex.fumen_android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.velridex.fumen_android.ui.GuideActivity;
import com.velridex.fumen_android.ui.SplashActivity;
import com.velridex.fumen_android.ui.entry.LoginActivity;
import com.velridex.fumen_android.ui.entry.auth.IdentityAuthActivity;
import com.velridex.fumen_android.ui.entry.auth.PropertyAuthActivity;
import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.fumen_android.ui.main.app.street.AppStreetFragment;
import com.velridex.fumen_android.ui.main.fragment.AppFragment;
import com.velridex.fumen_android.ui.main.fragment.NewDoorFragment;
import com.velridex.fumen_android.ui.main.mine.system.ProtocolActivity;
import com.velridex.fumen_android.ui.main.mine.use.IdentityAuthDetailActivity;
import com.velridex.fumen_android.ui.other.BrowserActivity;
import com.velridex.fumen_android.ui.other.ImagePagerActivity;
import com.velridex.library.util.SPUtils;
import com.alooa.zxing.CaptureActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import fumenserver.FumenServer;
import io.reactivex.plugins.RxJavaPlugins;

/** Entry jobs from the launcher, and the shared screens. */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {

    /**
     * Obtained from Stage in setUp; tests use it to set what the server answers and to read back
     * SMS codes, stored rows and uploaded image bytes.
     */
    private FumenServer server;

    /** Errors RxJava could deliver nowhere: on a device they end the app. */
    private final List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        server = Stage.server();
        // Every undeliverable RxJava error is collected here instead of being rethrown. The list
        // is copy-on-write because the handler may run on scheduler threads while the test thread
        // reads it.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Granting camera and storage up front means the scan and photo-picker flows start their
        // activities directly, with no permission prompt to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void noCrash() {
        // The handler is reset before the assertion, so a failing check still leaves no handler in
        // place for the next test.
        RxJavaPlugins.reset();
        assertEquals("errors that end the app", java.util.Collections.emptyList(), crashes);
    }

    /** After the update check, a first run goes to the guide, no token to login, a token to the main screen. */
    @Test
    public void splashRoutesByFirstRunAndToken() {
        // The first start has no "isFirst" preference stored, so it counts as a first run and must
        // route to the guide.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Stage.next(splash, GuideActivity.class);

        // Marking the guide as seen, with no token stored yet, makes the second start route to
        // login.
        SPUtils.$().put("isFirst", false);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Stage.next(splash, LoginActivity.class);

        // Stage.loggedIn for a known phone makes the third start route to the main screen.
        Stage.loggedIn("13800000001");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Stage.next(splash, MainActivity.class);
    }

    /** Update: a forced newer version is offered with Download only, not dismissible; the download is handed to the installer. */
    @Test
    public void forcedUpdateHasNoCancelThenDownloadsAndInstalls() throws Exception {
        // The download URL points at an image on the server, so the "apk" bytes can be compared
        // with that image's bytes. The version 99_000_000 is above the installed one, and true
        // marks the update as forced.
        server.setVersion(99_000_000, server.baseUrl() + "getImg?uuid=img-face-1", true);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // The dialog must offer only Download and must not be cancelable; otherwise a forced
            // update could be skipped.
            waitDialog("A new version is available");
            assertTrue(Stage.dialogTexts().contains("Download"));
            assertFalse(Stage.dialogTexts().contains("Cancel"));
            assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());

            // Download: the download service (its own process on a device) is bound here in-process
            Application app = RuntimeEnvironment.getApplication();
            // Maps the download service's component name to a binder from a service instance built
            // in-process, so the bind done by the download library succeeds inside the test.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                    Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
            tapInDialog("Download");
            Intent[] install = new Intent[1];
            // The one-element array lets the lambda, which needs an effectively final variable,
            // hand the started install intent back to the test.
            Stage.waitFor("install", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The file is named after the version code, so 99_000_000 gives "99000000.apk" in the
            // external cache directory.
            File apk = new File(app.getExternalCacheDir(), "99000000.apk");
            assertArrayEquals(server.image("img-face-1"), Files.readAllBytes(apk.toPath()));
        } finally {
            // Puts the server's version back to a non-forced one with no URL even if an assertion
            // failed, so later splash starts see no update offer.
            server.setVersion(23110817, "", false);
        }
    }

    /** The third guide page's enter button marks the guide seen and opens login. */
    @Test
    public void guideEnterOpensLogin() {
        // The guide is a BGABanner. Setting item 2 (zero-based) shows the third page, and its
        // enter button exists only once that page is shown, hence the wait.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((BGABanner) guide.findViewById(R.id.banner_guide_content)).setCurrentItem(2); // swiped to the last page
        Stage.waitFor("page 3", () -> guide.findViewById(R.id.btn_guide_enter) != null);
        guide.findViewById(R.id.btn_guide_enter).performClick();
        Stage.next(guide, LoginActivity.class);
        // The default true is used only when the key is absent, so reading false proves the enter
        // button wrote the flag.
        assertFalse(SPUtils.$().getBoolean("isFirst", true));
    }

    /** An SMS code for an authenticated user's phone logs in: token and phone kept, main screen opened. */
    @Test
    public void loginWithSmsCodeOpensMain() {
        LoginActivity login = Stage.start(LoginActivity.class, null);
        // Uses the SMS code the server actually issued to this phone, so the login goes through
        // the same path as on a device.
        logIn(login, "13800000001");
        Stage.next(login, MainActivity.class);
        assertEquals(server.tokenOf("13800000001"), SPUtils.$().getString("user_token"));
        assertEquals("13800000001", SPUtils.$().getString("user_phone"));
    }

    /** Login rules: the mobile number is checked before anything is sent, then the code must not be blank. */
    @Test
    public void loginChecksMobileThenCode() {
        LoginActivity login = Stage.start(LoginActivity.class, null);
        // "1380000" has only seven digits, so it must be rejected before any SMS request reaches
        // the server.
        text(login, R.id.et_mobile, "1380000");
        Stage.click(login, R.id.tv_btn_code);
        waitDialog("请输入正确的手机号");
        // A null last code proves no SMS was issued for the short number.
        assertEquals(null, server.lastSmsCode("1380000"));
        text(login, R.id.et_vcode, "123456");
        // With a code filled in but the mobile still invalid, the mobile error appears again,
        // which shows the mobile is checked before the code.
        Stage.click(login, R.id.btn_ensure);
        waitDialog("请输入正确的手机号");

        text(login, R.id.et_mobile, "13900000031");
        // A code of a single space counts as blank, so whitespace alone does not pass the code
        // check.
        text(login, R.id.et_vcode, " ");
        Stage.click(login, R.id.btn_ensure);
        waitDialog("请输入验证码");
        // No token is stored after the failed attempt.
        assertEquals(null, SPUtils.$().getString("user_token"));
    }

    /** The agreement link on login opens the terms page. */
    @Test
    public void agreementLinkOpensTerms() {
        LoginActivity login = Stage.start(LoginActivity.class, null);
        Stage.click(login, R.id.login_xy);
        ProtocolActivity terms = Stage.next(login, ProtocolActivity.class);
        WebView web = terms.findViewById(R.id.protocola_web);
        // The terms page loads a fixed URL into its WebView, and the shadow records the last URL
        // loaded.
        assertEquals("https://www.app-site.example/protocol/index.html", shadowOf(web).getLastLoadedUrl());
    }

    /** A new user picks relationship, complex and house; identity authentication opens with them. */
    @Test
    public void propertyAuthPicksHouse() {
        PropertyAuthActivity property = newUser("13900000051");
        // Waits until the relationship list has arrived from the server, because tapping before it
        // fills would find no "家属" view.
        Stage.waitFor("relationships", () -> Stage.texts(property.findViewById(R.id.rv_relationship)).contains("家属"));
        tap(property.findViewById(R.id.rv_relationship), "家属");
        Stage.click(property, R.id.tv_address);
        // The address picker goes level by level: city, district, street, then complex. Each tap
        // is made only after the next level's dialog shows that text.
        for (String level : new String[]{"上海市", "徐汇区", "枫林路街道", "枫林小区"}) tapInDialog(level);
        Stage.waitFor("house list", () -> "上海市徐汇区枫林路街道枫林小区".equals(textOf(property, R.id.tv_address)));
        Stage.click(property, R.id.tv_house);
        // A building changed after a unit was chosen offers the new building's units and rooms.
        for (String level : new String[]{"1号楼", "1单元", "2号楼", "1单元", "102室"}) tapInDialog(level);
        // The extras checked below come from the choice of 家属 and the house 2号楼1单元102室, which the
        // property screen hands to identity authentication as "200", type "2" and id "1202".
        Stage.waitFor("house", () -> "2号楼1单元102室".equals(textOf(property, R.id.tv_house)));
        Stage.click(property, R.id.btn_ensure);
        IdentityAuthActivity identity = Stage.next(property, IdentityAuthActivity.class);
        Bundle extras = identity.getIntent().getExtras();
        assertEquals("2", extras.getString("amAddressType"));
        assertEquals("1202", extras.getString("amAddressId"));
        assertEquals("200", extras.getString("relationship"));
    }

    /** A house QR code scanned from the title bar fills the complex and offers that unit's rooms. */
    @Test
    public void houseQrCodeOffersItsRooms() {
        PropertyAuthActivity property = newUser("13900000052");
        // The title bar's Scan entry starts CaptureActivity for a result; the test answers it
        // directly with receiveResult instead of running a camera.
        tap(property.getWindow().getDecorView(), "Scan");
        ShadowActivity.IntentForResult scan = shadowOf(property).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(property).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("ZXING_SCAN_RESULT", "https://www.qr-one.example/qr?type=u&id=111"));
        // The scanned code names a unit, so the complex hint is filled as 枫林小区1号楼 and the house
        // dialog starts at the room level.
        Stage.waitFor("complex", () -> "枫林小区1号楼".equals(textOf(property, R.id.tv_house_hint)));
        Stage.click(property, R.id.tv_house);
        tapInDialog("102室");
        Stage.waitFor("house", () -> "102室".equals(textOf(property, R.id.tv_house)));
    }

    /** Face and ID-card photos uploaded, the form filled; the server records the identity and house, main opens. */
    @Test
    public void identityAuthSubmits() {
        // A fresh user is needed so the server starts with no identity or house for this phone.
        newUser("13900000061");
        // Extras "2", "1102", "100": the "100" relationship shows up below as the member row's 户主.
        IdentityAuthActivity identity = identityAuth("2", "1102", "100");
        uploadFace(identity);
        uploadIdCard(identity);
        text(identity, R.id.et_name, "周杰");
        text(identity, R.id.et_number, "11010519491231002X");
        // The birth date is derived from the ID number. In 11010519491231002X the eighth to
        // fifteenth characters are 19491231, which the field must show before submitting.
        Stage.waitFor("birth read from the number", () -> "19491231".equals(textOf(identity, R.id.tv_birth)));
        text(identity, R.id.et_nation, "汉");
        text(identity, R.id.et_address, "上海市徐汇区枫林路1号");
        Stage.click(identity, R.id.et_sex);
        // The sex choice is a popup window, not a dialog, so its content view is taken from the
        // application shadow's latest popup.
        View sexes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(sexes, "Male");
        tap(sexes, "Confirm");
        Stage.click(identity, R.id.btn_ensure);
        Stage.next(identity, MainActivity.class);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());

        // Reads back the server's user row to check that every field was sent. Choosing "Male" is
        // stored as 男, and the ID-card type is stored as certType "11".
        Map<String, Object> user = user("13900000061");
        assertEquals("周杰", user.get("name"));
        assertEquals("男", user.get("sex"));
        assertEquals("11", user.get("certType"));
        assertEquals("19491231", user.get("dayOfBirth"));
        assertNotNull(server.image((String) user.get("face")));
        assertNotNull(server.image((String) user.get("certPhoto1")));
        // authFlag is compared as a Long, the number type the stored row holds. The members check
        // uses String.valueOf because houseId may be stored as a number rather than a string.
        assertEquals(1L, user.get("authFlag"));
        assertTrue(server.stored("members").stream().anyMatch(m -> m.get("userId").equals(user.get("id"))
                && "1102".equals(String.valueOf(m.get("houseId"))) && "户主".equals(m.get("relationship"))));
    }

    /** Identity form rules: house, relationship, face, card photo, number, ID checksum, name, sex are checked in that order. */
    @Test
    public void checksInFieldOrder() {
        newUser("13900000062");
        // No type and no house extras: the first check to fail must be the house.
        IdentityAuthActivity identity = identityAuth(null, null, "100");
        Stage.click(identity, R.id.btn_ensure);
        waitDialog("Please choose a house");
        // An empty relationship string counts as no relationship, even though the key is present.
        identity = identityAuth("2", "1101", "");
        Stage.click(identity, R.id.btn_ensure);
        waitDialog("Please choose the relationship");

        identity = identityAuth("2", "1101", "100");
        uploadFace(identity);
        tap(identity.getWindow().getDecorView(), identity.getString(R.string.ui_other_card));
        // Switching to another card type and back to the ID card leaves no card photo, so the card
        // check fires even though the face was uploaded.
        tap(identity.getWindow().getDecorView(), identity.getString(R.string.ui_id_card)); // switching the type drops an earlier card photo
        Stage.click(identity, R.id.btn_ensure);
        waitDialog("Please upload a card photo");
        uploadIdCard(identity);
        Stage.click(identity, R.id.btn_ensure);
        waitDialog("请填写证件号");
        text(identity, R.id.et_number, "110105194912310021");
        Stage.click(identity, R.id.btn_ensure);
        // This number differs from the valid one only in its last character, so the rejection
        // comes from the ID checksum, not from length or format.
        waitDialog("The ID card number is not valid");
        text(identity, R.id.et_number, "11010519491231002X");
        Stage.click(identity, R.id.btn_ensure);
        waitDialog("Please enter the name");
        text(identity, R.id.et_name, "周杰");
        Stage.click(identity, R.id.btn_ensure);
        waitDialog("请选择性别");
        // A fresh activity with the same extras starts without photos, so the face check, which
        // comes right after house and relationship, fires first.
        identity = identityAuth("2", "1101", "100"); // a new visit: the last visit's photos are not sent again
        Stage.click(identity, R.id.btn_ensure);
        waitDialog("Please upload a face photo");
        // None of the rejected submits marked the user as authenticated.
        assertEquals(0L, user("13900000062").get("authFlag"));
    }

    /** A user who never authenticated is stopped on the main screen and sent to property authentication. */
    @Test
    public void unauthenticatedUserIsSentToAuth() {
        newUser("13900000071");
        MainActivity main = Stage.start(MainActivity.class, null);
        // The main screen checks the user's authentication itself. The dialog is not cancelable,
        // so the only way on is through "Verify now".
        waitDialog("Please verify your identity first");
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        tapInDialog("Verify now");
        Stage.next(main, PropertyAuthActivity.class);
    }

    /** The server's token-invalid answer shows the re-login dialog; confirming signs out to login. */
    @Test
    public void invalidTokenLeadsToReLogin() {
        Stage.loggedIn("13800000001");
        // Replaces the stored token with one the server does not recognize, so the first
        // authenticated call gets the token-invalid answer.
        SPUtils.$().put("user_token", "expired-token");
        MainActivity main = Stage.start(MainActivity.class, null);
        waitDialog("Your login has expired, please log in again");
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        tapInDialog("OK");
        LoginActivity login = Stage.next(main, LoginActivity.class);
        // The RE_LOGIN extra tells login that it was reached by signing out, and the main screen
        // finishes so back does not return to it.
        assertTrue(login.getIntent().getBooleanExtra("RE_LOGIN", false));
        assertTrue(main.isFinishing());
    }

    /** The main screen of a street officer shows the street hub on the app tab; show(int) switches tabs. */
    @Test
    public void mainShellFollowsRole() {
        Stage.loggedIn("13800000004");
        MainActivity main = Stage.start(MainActivity.class, null);
        // The role is stored only after user info arrives, so the wait uses 3 as the default and
        // ends once this officer's role 2 has been stored.
        Stage.waitFor("role from user info", () -> SPUtils.$().getInt("user_role", 3) == 2);
        main.show(2);
        AppFragment app = main.findFragment(AppFragment.class);
        // On the app tab the AppFragment hosts a child fragment chosen by role; for role 2 that is
        // AppStreetFragment.
        Stage.waitFor("street hub", () -> app.isVisible() && app.findChildFragment(AppStreetFragment.class).isVisible());
        main.show(5);
        assertEquals(5, main.getCurrentTab());
        // Switching tabs hides the previous fragment rather than only showing the new one, so the
        // app fragment must report hidden.
        Stage.waitFor("door tab", () -> main.findFragment(NewDoorFragment.class).isVisible() && app.isHidden());
    }

    /** The face photo on the identity details opens in the image viewer, loaded from the server. */
    @Test
    public void imageViewerShowsPhoto() {
        Stage.loggedIn("13800000001");
        IdentityAuthDetailActivity detail = Stage.start(IdentityAuthDetailActivity.class, null);
        // The face is clicked only after the details show the user's name, so the image URL has
        // already loaded when the viewer opens.
        Stage.waitFor("details", () -> Stage.texts(detail.getWindow().getDecorView()).contains("张伟"));
        Stage.click(detail, R.id.iv_face);
        ImagePagerActivity viewer = Stage.next(detail, ImagePagerActivity.class);
        ImageView image = viewer.findViewById(R.id.image);
        // The viewer's ImageView holds a BitmapDrawable only once the photo bytes have arrived and
        // decoded, so the wait covers the network load.
        Stage.waitFor("photo", () -> image.getDrawable() instanceof BitmapDrawable);
    }

    /** The in-app browser loads the page its opener names. */
    @Test
    public void browserLoadsUrl() {
        Bundle bundle = new Bundle();
        // The browser reads its URL from the PARAM_URL extra; the page is only recorded as loaded,
        // not fetched.
        bundle.putString("PARAM_URL", "http://127.0.0.1/faq/guide.html");
        BrowserActivity browser = Stage.start(BrowserActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtras(bundle));
        assertEquals("http://127.0.0.1/faq/guide.html", shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** A picked photo of another certificate is compressed to at most 800 px and uploaded as type 3. */
    @Test
    public void photoPickCompressUpload() throws Exception {
        newUser("13900000091");
        IdentityAuthActivity identity = identityAuth("2", "1101", "100");
        tap(identity.getWindow().getDecorView(), identity.getString(R.string.ui_other_card));
        Stage.click(identity, R.id.btn_upload_card);
        // A 1600×1200 image scaled to at most 800 px keeps its 4:3 ratio, so the expected upload
        // is 800×600.
        pick(identity, 3072, 1600, 1200);
        Stage.waitFor("upload", () -> identity.findViewById(R.id.iv_card).getVisibility() == View.VISIBLE);
        // Finds the uploaded image row by type "3" and this user's id; get() throws if no such
        // upload was stored.
        Map<String, Object> row = server.stored("images").stream()
                .filter(m -> "3".equals(m.get("type")) && m.get("userId").equals(user("13900000091").get("id"))).findFirst().get();
        BufferedImage sent = ImageIO.read(new ByteArrayInputStream(server.image((String) row.get("uuid"))));
        assertEquals(800, sent.getWidth());
        assertEquals(600, sent.getHeight());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs a phone in on the login screen with the SMS code the server issues. */
    private void logIn(LoginActivity login, String phone) {
        text(login, R.id.et_mobile, phone);
        Stage.click(login, R.id.tv_btn_code);
        // Polls until the server has issued a code for this phone, because the request runs
        // asynchronously after the tap.
        Stage.waitFor("SMS code", () -> server.lastSmsCode(phone) != null);
        text(login, R.id.et_vcode, server.lastSmsCode(phone));
        Stage.click(login, R.id.btn_ensure);
    }

    /** A phone the server doesn't know, logged in: the login sends it on to property authentication. */
    private PropertyAuthActivity newUser(String phone) {
        // An unknown phone logs in like any other, and login then sends it to property
        // authentication instead of the main screen.
        LoginActivity login = Stage.start(LoginActivity.class, null);
        logIn(login, phone);
        return Stage.next(login, PropertyAuthActivity.class);
    }

    /** Identity authentication started with the extras property authentication puts (null: left out). */
    private IdentityAuthActivity identityAuth(String type, String house, String relationship) {
        Bundle b = new Bundle();
        // A null argument leaves the key out of the extras entirely, which differs from putting an
        // empty string; the relationship is always put, even when empty.
        if (type != null) b.putString("amAddressType", type);
        if (house != null) b.putString("amAddressId", house);
        b.putString("relationship", relationship);
        // Always puts an empty expiry time.
        b.putString("expiryTime", "");
        return Stage.start(IdentityAuthActivity.class, new Intent(RuntimeEnvironment.getApplication(), IdentityAuthActivity.class).putExtras(b));
    }

    private void uploadFace(IdentityAuthActivity identity) {
        // The face upload first shows a dialog whose button, taken from the app's strings, opens
        // the picker; the picker must be answered with the face request code.
        Stage.click(identity, R.id.btn_upload_face);
        tapInDialog(identity.getString(R.string.dialog_upload_face_btn));
        pick(identity, 3075, 300, 400);
        Stage.waitFor("face upload", () -> identity.findViewById(R.id.iv_face).getVisibility() == View.VISIBLE);
    }

    private void uploadIdCard(IdentityAuthActivity identity) {
        // Same path as the face upload, with the card dialog's button, the card request code and a
        // card-sized picture.
        Stage.click(identity, R.id.btn_upload_card);
        tapInDialog(identity.getString(R.string.dialog_upload_card_btn));
        pick(identity, 3073, 856, 540);
        Stage.waitFor("card upload", () -> identity.findViewById(R.id.iv_card).getVisibility() == View.VISIBLE);
    }

    /** Answers the photo picker the activity opens with a picked image of the given size. */
    private static void pick(Activity activity, int requestCode, int width, int height) {
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        // Polls because the picker is started only after the dialog button's click has been
        // handled.
        Stage.waitFor("photo picker", () -> (req[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_GET_CONTENT, req[0].intent.getAction());
        assertEquals(requestCode, req[0].requestCode);
        // Robolectric records a start-for-result in the plain started-activity queue as well, so
        // it is drained here and a later Stage.next does not see the picker.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction()); // the same start
        try {
            // Writes a blank RGB PNG of the requested size into the activity's cache directory and
            // returns it as the picked content URI.
            File photo = File.createTempFile("picked", ".png", activity.getCacheDir());
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", photo);
            shadowOf(activity).receiveResult(req[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        } catch (java.io.IOException e) {
            // An I/O failure while writing the fake photo fails the test instead of being hidden.
            throw new AssertionError(e);
        }
    }

    private Map<String, Object> user(String phone) {
        // Looks up the server's user row by exact phone; get() throws NoSuchElementException when
        // no such user exists.
        return server.stored("users").stream().filter(u -> phone.equals(u.get("phone"))).findFirst().get();
    }

    /**
     * Sets the text directly, without key events; only text watchers see the change.
     */
    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitDialog(String text) {
        // The dialog's texts must contain this exact string; a partial match does not count.
        Stage.waitFor("dialog " + text, () -> Stage.dialogTexts().contains(text));
    }

    private static void tapInDialog(String text) {
        waitDialog(text);
        // Searches only the latest dialog, so the text must be in the dialog that appeared last.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Clicks the text's nearest clickable view (the text itself or a row holding it). */
    private static void tap(View root, String text) {
        View v = findText(root, text);
        // Missing text fails with the text as message. From the match it climbs parents until a
        // clickable view is found, stopping at the root, whose parent is not a View, and clicking
        // that.
        assertNotNull(text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // Passes through Stage.waitFor with a condition that holds at once, so whatever that wait
        // does between checks happens once after each tap.
        Stage.waitFor("tap " + text, () -> true);
    }

    /**
     * Depth-first in child order, returning the first visible TextView whose text equals the
     * argument exactly.
     */
    private static View findText(View v, String text) {
        // A view that is not VISIBLE is skipped with all its children, so text on hidden pages or
        // collapsed rows is never matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when nothing in this subtree matches.
        return null;
    }
}
