/*
 * Drives the resident side of the app end to end under Robolectric, checking both what the screens
 * show and what the FumenServer instance stored. Each test first logs in through main(), then
 * opens screens by tapping through MainActivity's tabs or by starting them directly with Stage.
 * Every started screen is claimed with next or Stage.next, so claims must follow the order of the
 * clicks that caused them. Server effects are polled with waitForFeedback, matched on
 * faultDescription, and descriptions carry System.nanoTime() so a ticket stored by another test
 * cannot match. handleAsPolice plays the police side over plain HTTP.
 */
package com.velridex.fumen_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.velridex.fumen_android.cache.CurrentUserAddressCache;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.fumen_android.ui.main.app.citizen.AppCitizenFragment;
import com.velridex.fumen_android.ui.main.app.citizen.CaseProgressInquiryActivity;
import com.velridex.fumen_android.ui.main.app.citizen.CitizenCommDetailActivity;
import com.velridex.fumen_android.ui.main.app.citizen.CitizenCommHandledFragment;
import com.velridex.fumen_android.ui.main.app.citizen.CitizenCommUnhandledFragment;
import com.velridex.fumen_android.ui.main.app.citizen.CitizenDisputeActivity;
import com.velridex.fumen_android.ui.main.app.citizen.CitizenDisputeFillActivity;
import com.velridex.fumen_android.ui.main.app.citizen.CitizenInfoConsultActivity;
import com.velridex.fumen_android.ui.main.app.citizen.CitizenMoreActivity;
import com.velridex.fumen_android.ui.main.app.citizen.CitizenRepairReportActivity;
import com.velridex.fumen_android.ui.main.app.citizen.ConsultingActivity;
import com.velridex.fumen_android.ui.main.app.citizen.IDCardProgressInquiryActivity;
import com.velridex.fumen_android.ui.main.app.citizen.ManLostDetailActivity;
import com.velridex.fumen_android.ui.main.app.citizen.ManLostDirectionsActivity;
import com.velridex.fumen_android.ui.main.app.citizen.ManLostExampleActivity;
import com.velridex.fumen_android.ui.main.app.citizen.ManLostFillActivity;
import com.velridex.fumen_android.ui.main.app.citizen.ManLostHandleProgressActivity;
import com.velridex.fumen_android.ui.main.app.citizen.RepairFeedbackActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceDisputeDetailActivity;
import com.velridex.fumen_android.ui.main.door.citizen.CitizenInfoPublicityActivity;
import com.velridex.fumen_android.ui.main.mine.MyConsultationActivity;
import com.velridex.fumen_android.ui.other.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import fumenserver.FumenServer;

/** Resident jobs of seed resident 13800000001, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ResidentJobsTest {
    /**
     * The account whose session main() sets up before MainActivity is built.
     */
    private static final String RESIDENT = "13800000001";
    /**
     * Only used for the token in handleAsPolice's PUT, so the handling is done as this account
     * rather than the resident.
     */
    private static final String POLICE = "13800000003";

    /**
     * Replaced before every test; read for stored rows, uploaded images, the base URL and tokens.
     */
    private FumenServer server;

    @Before
    public void setUp() {
        server = Stage.server();
    }

    /** The App tab's resident hub, the door tab's resident grid and the Service tab lead to the resident screens. */
    @Test
    public void citizenHubOpensEachService() {
        MainActivity main = main();
        // The hub fragment is looked up only after this switch; fragmentView fails the test if
        // AppCitizenFragment has no view yet.
        main.show(2);
        ViewPager hub = fragmentView(main, AppCitizenFragment.class).findViewById(R.id.view_pager);
        clickText(hub, str(R.string.door_app_info_consulting));
        // The local next pops the started intent, so the following next sees only the start caused
        // by the following click.
        next(main, ConsultingActivity.class);
        // Page 2 of the hub holds the repair and phone tiles; idle lets the pager lay it out
        // before clickText searches it.
        hub.setCurrentItem(2);
        idle();
        clickText(hub, str(R.string.app_public_repair));
        Intent repair = next(main, RepairFeedbackActivity.class);
        // The repair tile passes the same problemType that repairIntent builds by hand in the
        // other tests.
        assertEquals("ggssbx", repair.getStringExtra("problemType"));
        clickText(hub, str(R.string.app_convenience_tel));
        // Only the suffix is checked here; staticInquiriesAndPhoneDirectory checks the full URL
        // the WebView loads.
        assertTrue(next(main, BrowserActivity.class).getStringExtra(BrowserActivity.PARAM_URL).endsWith("/info/001.html"));

        main.show(1);
        clickText(main.findViewById(R.id.rv_app), str(R.string.door_app_more));
        // Stage.next yields the activity instance, unlike the local next which yields only the
        // Intent; the instance is needed to click inside it.
        Activity more = Stage.next(main, CitizenMoreActivity.class);
        ((ViewPager) more.findViewById(R.id.view_pager)).setCurrentItem(2);
        clickText(more.getWindow().getDecorView(), str(R.string.app_mediate_apply));
        next(more, CitizenDisputeActivity.class);

        // Same MainActivity, so the Service tab's rows are found by id after the switch.
        main.show(6);
        main.findViewById(R.id.ll_service_info_public).performClick();
        next(main, CitizenInfoPublicityActivity.class);
        main.findViewById(R.id.ll_service_ask).performClick();
        next(main, ConsultingActivity.class);
    }

    /** A question is answered with matching FAQ titles; a title gives its answer, the trailing link the consult form. */
    @Test
    public void consultingChatAnswersFromFaq() {
        // Called only for its login and filled caches; the activity it returns is not needed.
        main();
        ConsultingActivity chat = Stage.start(ConsultingActivity.class, new Intent());
        ((TextView) chat.findViewById(R.id.et_msg)).setText("家庭成员怎么加");
        Stage.click(chat, R.id.btn_send);
        // The reply lists FAQ titles as text containing the title; waitForText polls until one
        // appears.
        TextView answer = waitForText(chat, "如何添加家庭成员");
        // span finds the single ClickableSpan over the title; clicking it makes the chat show that
        // entry's answer.
        span(answer, "如何添加家庭成员").onClick(answer);
        waitForText(chat, "在“我的-家庭成员”中点击添加");
        // The consult-form link lies in the same text view as the titles, so the same answer view
        // is searched for it.
        span(answer, "提交我的问题").onClick(answer);
        next(chat, CitizenInfoConsultActivity.class);
    }

    /** A consultation with its description goes to the server as a jmgt ticket of the resident. */
    @Test
    public void consultationSubmittedToPolice() {
        main();
        String question = "R3 楼下夜里很吵 " + System.nanoTime();
        Map<String, Object> stored = consult(question);
        assertEquals("jmgt", stored.get("problemType"));
        // Going through Number accepts the value whether the stored map holds it as Integer or
        // Long.
        assertEquals(1L, ((Number) stored.get("nameId")).longValue());
        assertEquals(0L, ((Number) stored.get("processingStatus")).longValue());
    }

    /** The Mine tab's consultation row lists my unhandled consultation, and its detail. */
    @Test
    public void myConsultationsListedUnhandled() {
        MainActivity main = main();
        String question = "R4 小区门口停车 " + System.nanoTime();
        consult(question);
        main.show(3);
        // layout_question is the Mine tab's consultation row; this tab is reached after consult()
        // has already stored the ticket.
        main.findViewById(R.id.layout_question).performClick();
        MyConsultationActivity mine = Stage.next(main, MyConsultationActivity.class);
        waitForText(mine, question);
        // Clicking by text inside the pager finds the row whichever list page holds it.
        clickText(mine.findViewById(R.id.view_pager), question);
        CitizenCommDetailActivity detail = Stage.next(mine, CitizenCommDetailActivity.class);
        waitForText(detail, question);
        // An unhandled consultation has no reply yet, so the reply block must be hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_reply).getVisibility());
    }

    /** A repair of a type picked from the server's list, with a photo uploaded first, is stored with that photo. */
    @Test
    public void repairReportWithPhoto() throws IOException {
        main();
        RepairFeedbackActivity form = Stage.start(RepairFeedbackActivity.class, repairIntent());
        // The type list comes from the server asynchronously, so each attempt reopens the picker
        // and checks whether the newest dialog lists the type; a sheet opened before the list
        // loaded lacks it and the wait tries again.
        Stage.waitFor("repair types", () -> {
            form.findViewById(R.id.tv_dispute_type).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            return sheet != null && Stage.texts(sheet.getWindow().getDecorView()).contains("水管报修");
        });
        // The latest dialog is the sheet from the attempt that succeeded.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "水管报修");
        byte[] photo = "R5 photo of a burst pipe".getBytes(StandardCharsets.UTF_8);
        // The photo is picked before submitting, so the upload precedes the report on submit.
        pickPhoto(form, photo);
        String desc = "R5 水管爆了 " + System.nanoTime();
        ((TextView) form.findViewById(R.id.et_content)).setText(desc);
        Stage.click(form, R.id.btn_submit);
        Map<String, Object> stored = waitForFeedback(desc);
        assertEquals("ggssbx", stored.get("problemType"));
        // The stored disputeType differs from repairIntent's, which shows the picked type replaced
        // the one the intent passed.
        assertEquals("ggssbx-sgbx", stored.get("disputeType"));
        // imgUuids is used as the image key; the bytes read back must equal exactly those written
        // by pickPhoto.
        assertTrue(Arrays.equals(photo, server.image((String) stored.get("imgUuids"))));
    }

    /** The Mine tab's repair row lists my unhandled repair; the list's button opens a new repair form. */
    @Test
    public void repairReportsTracked() {
        MainActivity main = main();
        // Submitted with repairIntent's types unchanged, so no type picker is involved.
        RepairFeedbackActivity form = Stage.start(RepairFeedbackActivity.class, repairIntent());
        String desc = "R6 路灯不亮 " + System.nanoTime();
        ((TextView) form.findViewById(R.id.et_content)).setText(desc);
        Stage.click(form, R.id.btn_submit);
        // Waiting for the stored row first ensures the list screen's fetch will include it.
        waitForFeedback(desc);
        main.show(3);
        main.findViewById(R.id.layout_repair_report).performClick();
        CitizenRepairReportActivity reports = Stage.next(main, CitizenRepairReportActivity.class);
        waitForText(reports, desc);
        Stage.click(reports, R.id.btn_report);
        // The list's report button passes a disputeType that is checked to equal repairIntent's.
        assertEquals("ggssbx-ldbx", next(reports, RepairFeedbackActivity.class).getStringExtra("disputeType"));
    }

    /** A dispute of a picked type is filed from the mediation screen, then listed and opened there. */
    @Test
    public void disputeMediationAppliedAndFollowed() {
        main();
        CitizenDisputeActivity disputes = Stage.start(CitizenDisputeActivity.class, new Intent());
        // An empty list offers the report in its empty view, a filled one in the button under it.
        View[] report = new View[1];
        // The one-slot array lets the lambda hand back whichever view appeared; shown returns null
        // for absent or hidden views, so polling goes on until the list has loaded in either form.
        Stage.waitFor("dispute list", () -> (report[0] = shown(disputes, R.id.layout_report)) != null
                || (report[0] = shown(disputes, R.id.btn_report)) != null);
        report[0].performClick();
        // Stage.next here returns the fill form started by the report click, whichever of the two
        // views was clicked.
        CitizenDisputeFillActivity fill = Stage.next(disputes, CitizenDisputeFillActivity.class);
        Stage.waitFor("dispute types", () -> {
            fill.findViewById(R.id.tv_dispute_type).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            return sheet != null && Stage.texts(sheet.getWindow().getDecorView()).contains("邻里纠纷");
        });
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邻里纠纷");
        String desc = "R7 邻居占用楼道 " + System.nanoTime();
        ((TextView) fill.findViewById(R.id.et_content)).setText(desc);
        Stage.click(fill, R.id.btn_submit);
        // The picked type is stored as its code, not the label shown in the sheet.
        assertEquals("jftj-lljf", waitForFeedback(desc).get("disputeType"));

        // A fresh screen so its list is fetched after the dispute was stored.
        CitizenDisputeActivity again = Stage.start(CitizenDisputeActivity.class, new Intent());
        // The row is taken as the description's parent; the type label must be among its texts,
        // tying label and description to the same entry.
        View row = (View) waitForText(again, desc).getParent();
        assertTrue(Stage.texts(row).contains("邻里纠纷"));
        clickText(again.findViewById(R.id.view_pager), desc);
        PoliceDisputeDetailActivity detail = Stage.next(again, PoliceDisputeDetailActivity.class);
        waitForText(detail, desc);
        // The handling button must stay hidden on the detail when a resident opens it.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_handle).getVisibility());
    }

    /** The lost-person screens: the notice, the form, the progress list with its detail, the example. */
    @Test
    public void lostPersonScreens() {
        // No main() call here: these screens are exercised without logging in.
        ManLostDirectionsActivity directions = Stage.start(ManLostDirectionsActivity.class, new Intent());
        Stage.click(directions, R.id.btn_handle_start);
        assertTrue(Stage.texts(Stage.next(directions, ManLostFillActivity.class).getWindow().getDecorView())
                .contains(str(R.string.ui_fill_in_the_details_of_the_missing_perso)));
        // The fill form's start was already popped above, so this Stage.next sees only the
        // progress screen.
        Stage.click(directions, R.id.btn_handle_progress);
        ManLostHandleProgressActivity progress = Stage.next(directions, ManLostHandleProgressActivity.class);
        clickText(progress.findViewById(R.id.recycler_view), "寻找老年痴呆的爷爷");
        Stage.next(progress, ManLostDetailActivity.class);
        // directions is reused after two other screens were started from it; Robolectric leaves
        // its views clickable.
        Stage.click(directions, R.id.tv_example);
        Stage.next(directions, ManLostExampleActivity.class);
    }

    /** The ID-card and case progress notes and the phone directory page, from the hub's service page. */
    @Test
    public void staticInquiriesAndPhoneDirectory() {
        // BUNDLE_SHOW of 2 opens the service page directly, skipping the hub.
        CitizenMoreActivity more = Stage.start(CitizenMoreActivity.class,
                new Intent().putExtra(CitizenMoreActivity.BUNDLE_SHOW, 2));
        // The same pager is searched again after each start, as the starts do not change the more
        // screen.
        View grid = more.findViewById(R.id.view_pager);
        clickText(grid, "身份证办理进度查询");
        assertTrue(Stage.texts(Stage.next(more, IDCardProgressInquiryActivity.class).getWindow().getDecorView())
                .contains(str(R.string.ui_enter_your_id_card_number_to_check_the_p)));
        clickText(grid, "案件进度查询");
        assertTrue(Stage.texts(Stage.next(more, CaseProgressInquiryActivity.class).getWindow().getDecorView())
                .contains(str(R.string.ui_enter_your_case_number_at_the_police_ser)));
        clickText(grid, "便民电话");
        BrowserActivity tel = Stage.next(more, BrowserActivity.class);
        // getLastLoadedUrl shows the exact URL the browser screen handed to its WebView.
        assertEquals("https://portal.example/info/001.html",
                shadowOf((WebView) tel.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Rule: each form refuses a submission with a required field empty, and nothing reaches the server. */
    @Test
    public void rule_emptyFieldsBlockSubmission() {
        main();
        // A row count taken before, compared at the end, so rows stored by other tests do not
        // matter.
        int before = server.stored("feedback").size();
        CitizenInfoConsultActivity consult = Stage.start(CitizenInfoConsultActivity.class, new Intent());
        ((TextView) consult.findViewById(R.id.et_content)).setText("   ");
        Stage.click(consult, R.id.btn_submit);
        assertDialog(str(R.string.hint_input_desc));

        // The repair form with no description at all, types filled from repairIntent.
        Stage.click(Stage.start(RepairFeedbackActivity.class, repairIntent()), R.id.btn_submit);
        assertDialog(str(R.string.hint_input_desc));

        CitizenDisputeFillActivity dispute = Stage.start(CitizenDisputeFillActivity.class, new Intent());
        ((TextView) dispute.findViewById(R.id.et_content)).setText("R 有描述但没有类型");
        Stage.click(dispute, R.id.btn_submit);
        assertDialog(str(R.string.form_hint_please_select_dispute_type));
        // None of the three refused forms may have added a row.
        assertEquals(before, server.stored("feedback").size());
    }

    /** Rule: photos go up before the report; when an upload is refused, no report is sent. */
    @Test
    public void rule_failedPhotoUploadSendsNoReport() throws IOException {
        main();
        RepairFeedbackActivity form = Stage.start(RepairFeedbackActivity.class, repairIntent());
        // An empty file is picked; the upload of it is expected to be refused.
        pickPhoto(form, new byte[0]);
        String desc = "R photo refused " + System.nanoTime();
        ((TextView) form.findViewById(R.id.et_content)).setText(desc);
        Stage.click(form, R.id.btn_submit);
        // The refusal dialog is the sign the submit flow has stopped.
        Stage.waitFor("upload refused", () -> Stage.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择图片"));
        // Checked only after the refusal showed, so a report sent late would not slip past unseen.
        assertFalse(server.stored("feedback").stream().anyMatch(f -> desc.equals(f.get("faultDescription"))));
    }

    /** Rule: a consultation the police handled leaves the unhandled list for the handled one, with the reply. */
    @Test
    public void rule_handledConsultationMovesToHandledList() throws IOException {
        main();
        String handled = "R 垃圾没人收 " + System.nanoTime();
        // The stored row's id is passed as is, so the PUT addresses exactly this ticket.
        handleAsPolice(consult(handled).get("id"), "已通知物业清运");
        String open = "R 电梯异响 " + System.nanoTime();
        consult(open);

        // Started after both tickets are in their final state, so both lists load current data.
        MyConsultationActivity mine = Stage.start(MyConsultationActivity.class, new Intent());
        View unhandledList = fragmentView(mine, CitizenCommUnhandledFragment.class);
        View handledList = fragmentView(mine, CitizenCommHandledFragment.class);
        // Both fragments sit in the same pager; the wait holds until each list shows its expected
        // entry.
        Stage.waitFor("both lists", () -> find(unhandledList, open) != null && find(handledList, handled) != null);
        // Each ticket must appear in only one of the two lists.
        assertNull(find(unhandledList, handled));
        assertNull(find(handledList, open));
        clickText(handledList, handled);
        CitizenCommDetailActivity detail = Stage.next(mine, CitizenCommDetailActivity.class);
        waitForText(detail, "已通知物业清运");
    }

    // ---------------------------------------------------------------- helpers

    private MainActivity main() {
        // Login must precede building MainActivity, which reads the session on start.
        Stage.loggedIn(RESIDENT);
        // setup runs the activity through create, start, resume and becoming visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Screens read these caches, so tests go on only after both have been filled in the
        // background.
        Stage.waitFor("user and address cached", () -> UserInfoCache.getUserInfo() != null
                && CurrentUserAddressCache.getCurrentUserAddress() != null);
        // Drops any starts made while loading, so a test's next sees only what its own clicks
        // started.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static Intent repairIntent() {
        // The types a repair form gets when opened from the hub's repair tile, as checked in
        // citizenHubOpensEachService.
        return new Intent().putExtra("problemType", "ggssbx").putExtra("disputeType", "ggssbx-ldbx");
    }

    /** Submits a consultation through its form and returns the ticket the server stored. */
    private Map<String, Object> consult(String question) {
        CitizenInfoConsultActivity form = Stage.start(CitizenInfoConsultActivity.class, new Intent());
        ((TextView) form.findViewById(R.id.et_content)).setText(question);
        Stage.click(form, R.id.btn_submit);
        // The stored row is found first; the success alert is also awaited so the form's flow has
        // finished before the caller moves on.
        Map<String, Object> stored = waitForFeedback(question);
        Stage.waitFor("success alert", () -> Stage.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(str(R.string.msg_submit_success)));
        return stored;
    }

    /**
     * Every poll scans all stored rows; if several match, the last in list order is kept.
     */
    private Map<String, Object> waitForFeedback(String description) {
        // A one-slot array so the lambda can hand back the match; a generic array needs the
        // unchecked cast.
        @SuppressWarnings("unchecked") Map<String, Object>[] found = new Map[1];
        Stage.waitFor("feedback " + description, () -> {
            for (Map<String, Object> f : server.stored("feedback")) {
                if (description.equals(f.get("faultDescription"))) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Picks one photo with these bytes: the picker is asked for, and answers with the file's Uri. */
    private static void pickPhoto(Activity form, byte[] bytes) throws IOException {
        // The file is written to the app's cache dir and returned to the form as a file Uri in the
        // result data.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = File.createTempFile("photo", ".jpg", app.getCacheDir());
        Files.write(file.toPath(), bytes);
        idle();
        ((ViewGroup) form.findViewById(R.id.rv_photo)).getChildAt(0).performClick(); // the add tile
        idle();
        // The pending result-request is taken, its action checked, and the same intent answered
        // with RESULT_OK so the form handles it as a picked photo.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Lets the form finish processing the result before the caller goes on.
        idle();
    }

    private void handleAsPolice(Object id, String opinion) throws IOException {
        // The opinion is URL-encoded because it is non-ASCII; the query parameter name is used
        // exactly as the server expects it.
        URL url = new URL(server.baseUrl() + "upQmFeedback?token=" + server.tokenOf(POLICE) + "&id=" + id
                + "&pocessingOpinions=" + URLEncoder.encode(opinion, "UTF-8"));
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setRequestMethod("PUT");
        // Reading the input stream sends the request; an error status makes it throw IOException,
        // failing the test.
        String body = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The body serves as the failure message, so a refusal shows the server's reply.
        assertTrue(body, body.contains("\"status\":0"));
    }

    /** The view of the fragment of this class, looked for in the activity and in nested fragments. */
    private static View fragmentView(FragmentActivity activity, Class<? extends Fragment> cls) {
        // Runs queued main-looper tasks first so pending fragment commits have created their
        // views.
        idle();
        View view = fragmentView(activity.getSupportFragmentManager(), cls);
        assertNotNull(cls.getSimpleName() + " not shown", view);
        return view;
    }

    private static View fragmentView(FragmentManager fm, Class<? extends Fragment> cls) {
        for (Fragment f : fm.getFragments()) {
            // Depth first: a matching fragment's view, else a search of its child fragments; a
            // match with no view yet is passed over and the search goes on.
            View view = cls.isInstance(f) ? f.getView() : fragmentView(f.getChildFragmentManager(), cls);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        // isShown also requires every ancestor to be visible and the view attached, not just the
        // view itself.
        return v != null && v.isShown() ? v : null;
    }

    private static void assertDialog(String message) {
        // Checks the newest dialog lists the message among its texts, then dismisses it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<String> texts = Stage.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(message));
        dialog.dismiss();
    }

    /** Waits for a text view under the activity showing this text, and returns it. */
    private static TextView waitForText(Activity activity, String part) {
        TextView[] found = new TextView[1];
        // Polls the whole decor view until some visible text view contains the part.
        Stage.waitFor("text " + part, () -> (found[0] = find(activity.getWindow().getDecorView(), part)) != null);
        return found[0];
    }

    private static TextView find(View view, String part) {
        // A view not VISIBLE cuts off its whole subtree, so text on hidden pages or rows is never
        // matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching is by substring, first hit in child order wins; the root itself may be the
        // match.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), part);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view around the text, as a tap on it would. */
    private static void clickText(View root, String text) {
        idle();
        View v = find(root, text);
        assertNotNull("no view shows " + text + " in " + Stage.texts(root), v);
        // Climbs from the text to the first ancestor with a click listener, as a row usually holds
        // the listener rather than its label.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static ClickableSpan span(TextView view, String covering) {
        Spanned text = (Spanned) view.getText();
        // lastIndexOf picks the last occurrence; for a title of 8 characters found at 10, spans
        // overlapping 10 to 18 are collected, and exactly one must be a ClickableSpan.
        int at = text.toString().lastIndexOf(covering);
        ClickableSpan[] spans = text.getSpans(at, at + covering.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        return spans[0];
    }

    /** The next activity the screen starts: its intent, checked to name the expected class. */
    private static Intent next(Activity from, Class<? extends Activity> expected) {
        // Pops the oldest unclaimed start, so each call consumes one; comparing class names
        // rejects a start of the wrong screen.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " not started", started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper, flushing posted UI work between steps.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
