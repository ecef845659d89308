/*
 * Drives the police-role screens of the app under Robolectric, checking both what the screens show
 * and what the server behind them stores. Each test starts logged in as the same police account
 * with role 1. It reaches a screen through the hub or by starting it directly, taps views found by
 * their visible text, waits for asynchronous loads with Stage.waitFor, and then reads records back
 * through Stage.server(). The static helpers at the end walk view trees, navigate between screens,
 * pick wheel-dialog rows, and read or seed server records. The tests rely on the server's seeded
 * data: order ids, phones, labels and texts all serve as keys.
 */
package com.velridex.fumen_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.fumen_android.ui.app.AppUserFindActivity;
import com.velridex.fumen_android.ui.app.LabelDetailActivity;
import com.velridex.fumen_android.ui.app.LabelUpdateActivity;
import com.velridex.fumen_android.ui.app.LabelUserActivity;
import com.velridex.fumen_android.ui.app.LabelViewActivity;
import com.velridex.fumen_android.ui.app.ResidentInfoActivity;
import com.velridex.fumen_android.ui.app.SelectLabelActivity;
import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceCommActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceCommDetailActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceDisputeActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceDisputeDetailActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceHandleActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceMyOrderActivity;
import com.velridex.fumen_android.ui.main.app.street.TogetherUserInfoActivity;
import com.velridex.fumen_android.ui.main.headline.police.PoliceCareDetailActivity;
import com.velridex.fumen_android.ui.main.headline.police.PoliceCareHandleActivity;
import com.velridex.fumen_android.ui.main.headline.police.PoliceEmigrationDetailActivity;
import com.velridex.fumen_android.ui.main.headline.police.PoliceEmigrationHandleActivity;
import com.velridex.fumen_android.ui.main.headline.police.PoliceImmigrationDetailActivity;
import com.velridex.fumen_android.ui.main.headline.police.PoliceImmigrationHandleActivity;
import com.velridex.fumen_android.ui.main.headline.police.PoliceOrderAccessRecordActivity;
import com.velridex.library.util.SPUtils;
import com.velridex.widget.wheel.DisplayText;
import com.velridex.widget.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Police jobs through the app. */
@RunWith(RobolectricTestRunner.class)
public class PoliceJobsTest {

    @Before
    public void setUp() {
        Stage.loggedIn("13800000003");
        // Role 1 is the police role the screens read from saved preferences.
        // role_disputeHandleOnlyForStaff raises it to 3 partway through to get the resident view.
        SPUtils.$().put("user_role", 1);
    }

    /** The App tab of a police user shows the police hub (not the street one); an entry opens the orders hub. */
    @Test
    public void policeHubOpensOrders() {
        // hub() returns only once the user info is cached and the App tab shows its entries.
        MainActivity main = hub();
        // Gathering every visible text lets the test tell the police hub from the street one by a
        // label that only one of them has.
        List<String> texts = Stage.texts(root(main));
        assertTrue(texts.contains("Jurisdiction"));
        assertFalse(texts.contains("Grid"));
        // clickText climbs from the label to the nearest clickable ancestor, so the tap works even
        // when only the entry's container has a listener.
        clickText(root(main), "搬离人员");
        PoliceMyOrderActivity orders = Stage.next(main, PoliceMyOrderActivity.class);
        // This address only appears once the move-out list has loaded, which shows the entry
        // opened the move-out tab.
        Stage.waitFor("move-outs", () -> Stage.texts(root(orders)).contains("枫林小区1号楼1单元"));
    }

    /** The orders hub opens on the asked tab; the handled toggle re-queries the lists. */
    @Test
    public void ordersHubTogglesHandled() {
        PoliceMyOrderActivity orders = orders(1);
        // Tab index 1 holds the move-outs; reading the ViewPager confirms the BUNDLE_SHOW_INDEX
        // extra selected it.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
        Stage.click(orders, R.id.tv_type_handled);
        // This timestamp belongs to a handled order only, so its appearance shows the toggle
        // fetched the handled list.
        Stage.waitFor("handled move-outs", () -> Stage.texts(root(orders)).contains("2023-10-20 18:00:00"));
        Stage.click(orders, R.id.tv_type_unhandled);
        // Its disappearance after switching back shows the list is queried again and replaced, not
        // appended to.
        Stage.waitFor("unhandled move-outs", () -> !Stage.texts(root(orders)).contains("2023-10-20 18:00:00"));
    }

    /** A new resident's order: detail with companions and chart, decide "no" with a preset remark. */
    @Test
    public void newResidentDecided() {
        // Tab 0 holds new residents. openOrder switches to the handled filter first when the
        // stored order has status 1.
        PoliceImmigrationDetailActivity detail = openOrder(0, "XZ20231101001", PoliceImmigrationDetailActivity.class);
        Stage.waitFor("companions", () -> Stage.texts(root(detail)).contains("Companions: 1"));
        Stage.click(detail, R.id.btn_handle);
        PoliceImmigrationHandleActivity handle = Stage.next(detail, PoliceImmigrationHandleActivity.class);
        // The "No" choice is followed by a preset remark chosen from the screen's options rather
        // than typed.
        clickText(root(handle), "No");
        clickText(root(handle), "快递人员");
        Stage.click(handle, R.id.btn_handle);
        Stage.waitFor("handled", handle::isFinishing);
        // The result is checked in the server's stored order, not just on screen.
        Map<String, Object> order = row("orders", "orderId", "XZ20231101001");
        assertEquals("快递人员", order.get("dealOpinion"));
        // The decision is stored as the string "0" for "No".
        assertEquals("0", order.get("dealResult"));
        // The detail screen still exists behind the handle screen and must reload itself to show
        // who handled the order.
        Stage.waitFor("detail refreshed", () -> Stage.texts(root(detail)).contains("王警官"));
    }

    /** A move-out order decided "not moved" with a reason; the membership stays. */
    @Test
    public void moveOutDecided() {
        PoliceEmigrationDetailActivity detail = openOrder(1, "BL20231102001", PoliceEmigrationDetailActivity.class);
        Stage.waitFor("detail", () -> Stage.texts(root(detail)).contains("13800000002"));
        Stage.click(detail, R.id.btn_handle);
        PoliceEmigrationHandleActivity handle = Stage.next(detail, PoliceEmigrationHandleActivity.class);
        // On a move-out, "No" means not moved, and the screen then expects a typed reason in
        // et_reason.
        clickText(root(handle), "No");
        ((EditText) handle.findViewById(R.id.et_reason)).setText("外出务工，房屋仍在住");
        Stage.click(handle, R.id.btn_handle);
        Stage.waitFor("handled", handle::isFinishing);
        Map<String, Object> order = row("orders", "orderId", "BL20231102001");
        assertEquals("外出务工，房屋仍在住", order.get("dealOpinion"));
        assertEquals("0", order.get("dealResult"));
        // row throws AssertionError when nothing matches, so this line alone asserts that user 2's
        // membership still exists after the decision.
        row("members", "userId", 2);
        Stage.waitFor("detail refreshed", () -> Stage.texts(root(detail)).contains("外出务工，房屋仍在住"));
    }

    /** Care persons filtered by label and care level, then followed up with a note. */
    @Test
    public void carePersonFollowedUp() {
        // Tab 2 is the care list.
        PoliceMyOrderActivity orders = orders(2);
        Stage.waitFor("care list", () -> Stage.texts(root(orders)).contains("2023-11-03 10:00:00"));
        orders.findViewById(R.id.label_name_view).performClick();
        // A label that excludes this person must empty the entry from the list.
        pick("重点人员");
        Stage.waitFor("filtered out", () -> !Stage.texts(root(orders)).contains("2023-11-03 10:00:00"));
        orders.findViewById(R.id.label_name_view).performClick();
        pick("独居老人");
        // The second filter is the care level, picked from its own wheel dialog.
        orders.findViewById(R.id.time_name_view).performClick();
        pick("一天内未开门提示我");
        Stage.waitFor("filtered in", () -> Stage.texts(root(orders)).contains("2023-11-03 10:00:00"));
        clickText(root(orders), "2023-11-03 10:00:00");
        PoliceCareDetailActivity detail = Stage.next(orders, PoliceCareDetailActivity.class);
        Stage.waitFor("detail", () -> Stage.texts(root(detail)).contains("13800000006"));
        Stage.click(detail, R.id.btn_handle);
        PoliceCareHandleActivity handle = Stage.next(detail, PoliceCareHandleActivity.class);
        ((EditText) handle.findViewById(R.id.et_content)).setText("已电话联系，身体无恙");
        Stage.click(handle, R.id.btn_handle);
        Stage.waitFor("handled", handle::isFinishing);
        // The follow-up note is stored as the order's dealOpinion.
        assertEquals("已电话联系，身体无恙", row("orders", "orderId", "GA20231103001").get("dealOpinion"));
    }

    /** From a new resident's order: the hourly bar chart, the access log, and a companion's record. */
    @Test
    public void accessRecordAndCompanion() {
        PoliceImmigrationDetailActivity detail = openOrder(0, "XZ20231101001", PoliceImmigrationDetailActivity.class);
        Stage.waitFor("companions", () -> Stage.texts(root(detail)).contains("Companions: 1"));
        float opens = 0;
        // Each child of rv_chart holds one BarChart, found by a depth-first search of the child.
        RecyclerView charts = detail.findViewById(R.id.rv_chart);
        for (int i = 0; i < charts.getChildCount(); i++) {
            BarChart chart = (BarChart) first(charts.getChildAt(i), BarChart.class);
            // Laying out and drawing onto an off-screen 480x320 bitmap runs the chart through the
            // same measure and draw steps it gets on screen, before its data is read.
            chart.layout(0, 0, 480, 320);
            chart.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
            IBarDataSet set = chart.getData().getDataSetByIndex(0);
            // One entry per hour of the day.
            assertEquals(24, set.getEntryCount());
            for (int h = 0; h < 24; h++) opens += set.getEntryForIndex(h).getY();
        }
        assertEquals(2, charts.getChildCount());
        // The loop runs before the count check. With 2 charts of 24 entries each, the Y values
        // over all 48 entries must add up to exactly 2 openings.
        assertEquals(2f, opens, 0f);
        Stage.click(detail, R.id.btn_open_log);
        PoliceOrderAccessRecordActivity log = Stage.next(detail, PoliceOrderAccessRecordActivity.class);
        Stage.waitFor("access log", () -> Stage.texts(root(log)).contains("枫林小区2号楼1单元"));
        // The companion's name is tapped on the detail screen, which is still alive under the
        // access-log screen.
        clickText(root(detail), "张伟");
        TogetherUserInfoActivity companion = Stage.next(detail, TogetherUserInfoActivity.class);
        Stage.waitFor("companion", () -> Stage.texts(root(companion)).containsAll(Arrays.asList("13800000001", "Access records: 2")));
    }

    /** Browsing starts at the first address level; a search by name lists the person; the row opens the resident profile with labels. */
    @Test
    public void searchOpensResidentProfile() {
        // search returns without waiting, so the browse list below is checked before any search
        // result arrives.
        AppUserFindActivity find = search("孙丽");
        assertEquals(20, ((RecyclerView) find.findViewById(R.id.recycler_view)).getAdapter().getItemCount()); // browsing: first address level
        // Search results fill a separate RecyclerView from the browse list.
        Stage.waitFor("result", () -> Stage.texts(find.findViewById(R.id.search_recycler_view)).contains("孙丽"));
        clickText(find.findViewById(R.id.search_recycler_view), "孙丽");
        ResidentInfoActivity profile = Stage.next(find, ResidentInfoActivity.class);
        Stage.waitFor("profile", () -> Stage.texts(root(profile)).containsAll(Arrays.asList("13800000006", "独居老人")));
    }

    /** A label's people; following one at a care level, then unfollowing after confirming. */
    @Test
    public void labelCareMarked() throws Exception {
        // Seeds the label link for user 1 and label 1 through the server as the police account, so
        // the label's people list has someone to follow.
        call("13800000003", "GET", "addLabel", "userId", "1", "labelId", "1", "remark", "P8 老人独居");
        LabelViewActivity labels = Stage.start(LabelViewActivity.class, new Intent());
        Stage.waitFor("labels", () -> Stage.texts(root(labels)).contains("独居老人"));
        clickText(root(labels), "独居老人");
        LabelUserActivity people = Stage.next(labels, LabelUserActivity.class);
        Stage.waitFor("people", () -> Stage.texts(root(people)).contains("张伟"));
        // rowOf climbs to the RecyclerView row, so the care button tapped is the one in this
        // person's row and not in another.
        rowOf(root(people), "张伟").findViewById(R.id.btn_care).performClick();
        pick("三天内未开门提示我");
        Stage.waitFor("cared", () -> Boolean.TRUE.equals(userLabel(1, 1).get("care")));
        // The three-day option is stored as level "3", and care becomes Boolean.TRUE.
        assertEquals("3", userLabel(1, 1).get("level"));
        Stage.waitFor("shown cared", () -> Stage.texts(rowOf(root(people), "张伟")).contains("已关注"));
        Thread.sleep(1100); // the care button takes one tap a second
        rowOf(root(people), "张伟").findViewById(R.id.btn_care).performClick();
        // Unfollowing opens a confirmation dialog, and the change is sent only after its OK is
        // tapped.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        Stage.waitFor("uncared", () -> Boolean.FALSE.equals(userLabel(1, 1).get("care")));
    }

    /** Tag a resident from the profile with a label and a note; the note shows on the label's page. */
    @Test
    public void labelAddedWithNote() {
        // BUNDLE_SHOW_ADD makes the profile show its add-label button. The user id travels as the
        // string "5".
        Intent intent = new Intent().putExtra("BUNDLE_SHOW_ADD", true).putExtra("userID", "5");
        ResidentInfoActivity profile = Stage.start(ResidentInfoActivity.class, intent);
        // Details and labels load in parallel; the add button reads the details when tapped.
        Stage.waitFor("profile", () -> Stage.texts(root(profile)).containsAll(Arrays.asList("+ Add label", "13800000005")));
        clickText(root(profile), "+ Add label");
        SelectLabelActivity select = Stage.next(profile, SelectLabelActivity.class);
        Stage.waitFor("labels", () -> Stage.texts(root(select)).contains("重点人员"));
        clickText(root(select), "重点人员");
        LabelUpdateActivity update = Stage.next(select, LabelUpdateActivity.class);
        ((EditText) update.findViewById(R.id.remark_edit_view)).setText("P9 多次深夜出入");
        Stage.click(update, R.id.btn_submit);
        // Saving closes the note screen and the label picker together, which returns the user to
        // the profile.
        Stage.waitFor("saved", () -> update.isFinishing() && select.isFinishing());
        // userLabel returns null when no link exists, so this asserts the link between user 5 and
        // label 2 was stored.
        assertNotNull(userLabel(5, 2));
        Stage.waitFor("chip", () -> Stage.texts(root(profile)).contains("重点人员"));
        // The new label appears as a chip on the profile, and tapping it opens the label's detail
        // with the note.
        clickText(root(profile), "重点人员");
        LabelDetailActivity detail = Stage.next(profile, LabelDetailActivity.class);
        Stage.waitFor("note", () -> Stage.texts(root(detail)).containsAll(Arrays.asList("P9 多次深夜出入", "王警官")));
    }

    /** A resident's message to the police, answered from the hub's public-opinion page. */
    @Test
    public void communicationTicketAnswered() throws IOException {
        // A resident's account files the ticket through the server, so it is waiting in the police
        // list before the hub opens.
        call("13800000001", "POST", "addQmFeedback", "problemType", "jmgt", "faultDescription", "P10 夜间施工噪音");
        PoliceCommActivity comm = entry(hub(), "警民沟通", PoliceCommActivity.class);
        assertTrue(Stage.texts(root(comm)).contains("Messages"));
        // handleTicket waits for the ticket in the list, opens its detail, waits for the handle
        // button, and returns the handle screen.
        PoliceHandleActivity handle = handleTicket(comm, "P10 夜间施工噪音", PoliceCommDetailActivity.class);
        ((EditText) handle.findViewById(R.id.et_content)).setText("已联系施工方停工");
        Stage.click(handle, R.id.btn_handle);
        Stage.waitFor("handled", handle::isFinishing);
        Map<String, Object> ticket = row("feedback", "faultDescription", "P10 夜间施工噪音");
        // The stored status is a Long, so it is compared with 1L. An int 1 would box to Integer
        // and fail assertEquals(Object, Object).
        assertEquals(1L, ticket.get("processingStatus"));
        // pocessingOpinions is the field name exactly as the server stores it.
        assertEquals("已联系施工方停工", ticket.get("pocessingOpinions"));
        assertEquals("王警官", ticket.get("processingPerson"));
    }

    /** A dispute mediation request, mediated from the hub. */
    @Test
    public void disputeMediated() throws IOException {
        // The disputeType code goes along with problemType, so the ticket lands in the dispute
        // list instead of the message list.
        call("13800000001", "POST", "addQmFeedback", "problemType", "jftj", "disputeType", "jftj-lljf", "faultDescription", "P11 占用公共走廊");
        PoliceDisputeActivity disputes = entry(hub(), "纠纷调解", PoliceDisputeActivity.class);
        PoliceHandleActivity handle = handleTicket(disputes, "P11 占用公共走廊", PoliceDisputeDetailActivity.class);
        ((EditText) handle.findViewById(R.id.et_content)).setText("双方协商清理走廊");
        Stage.click(handle, R.id.btn_handle);
        Stage.waitFor("handled", handle::isFinishing);
        assertEquals("双方协商清理走廊", row("feedback", "faultDescription", "P11 占用公共走廊").get("pocessingOpinions"));
    }

    /** Rule: a decision or reply without the reason the screen asks for is not sent. */
    @Test
    public void rule_decisionWithoutReasonRefused() {
        // An OrderUser built from JSON with only id and type is enough to start the handle screen
        // directly, with no list or detail before it.
        OrderUser moveOut = new Gson().fromJson("{\"id\":\"2\",\"type\":\"move\"}", OrderUser.class);
        // The stored opinion is captured before the attempt, so the final check shows that nothing
        // was written.
        Object opinion = row("orders", "id", 2).get("dealOpinion");
        PoliceEmigrationHandleActivity handle = Stage.start(PoliceEmigrationHandleActivity.class,
                new Intent().putExtra("BUNDLE_ORDER", moveOut));
        clickText(root(handle), "Yes");
        Stage.click(handle, R.id.btn_handle);
        // The refusal shows as a toast, and the screen stays open.
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        assertFalse(handle.isFinishing());
        assertEquals(opinion, row("orders", "id", 2).get("dealOpinion"));
    }

    /** Rule: an empty search asks nothing, so the last results stay. */
    @Test
    public void rule_emptySearchKeepsResults() {
        AppUserFindActivity find = search("张伟");
        View results = find.findViewById(R.id.search_recycler_view);
        Stage.waitFor("result", () -> Stage.texts(results).contains("张伟"));
        EditText box = find.findViewById(R.id.search_content_view);
        box.setText("");
        // Firing the IME search action is the same path the keyboard's search key takes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        int[] turns = {0};
        // The counter makes the condition pass only on its 21st check. That gives the screen about
        // twenty waiting turns to send any query, which would have replaced the results.
        Stage.waitFor("a while", () -> ++turns[0] > 20);
        assertTrue(Stage.texts(results).contains("张伟"));
    }

    /** Rule: a handled ticket shows its reply without a handle button; handling it again is refused. */
    @Test
    public void rule_ticketAlreadyHandled() {
        // hub() caches the logged-in user's info, which the detail and handle screens are started
        // without.
        hub();
        GetQmFeedbackRecord handled = new GetQmFeedbackRecord();
        // Id 2 is a seeded dispute that already carries its reply.
        handled.setId(2);
        Intent intent = new Intent().putExtra("record", handled);
        PoliceDisputeDetailActivity detail = Stage.start(PoliceDisputeDetailActivity.class, intent);
        Stage.waitFor("reply", () -> Stage.texts(root(detail)).contains("已上门调解"));
        assertNotEquals(View.VISIBLE, detail.findViewById(R.id.btn_handle).getVisibility());
        // The same intent starts the handle screen directly, bypassing the hidden button, so the
        // refusal must come from the handle step itself.
        PoliceHandleActivity again = Stage.start(PoliceHandleActivity.class, intent);
        ((EditText) again.findViewById(R.id.et_content)).setText("再次调解");
        Stage.click(again, R.id.btn_handle);
        // The refusal arrives in a dialog, and none may be open yet, hence the null check before
        // reading its texts.
        Stage.waitFor("refusal", () -> ShadowDialog.getLatestDialog() != null
                && Stage.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该反馈已处理"));
        // The original reply is unchanged in storage.
        assertEquals("已上门调解", row("feedback", "id", 2).get("pocessingOpinions"));
    }

    /** Role: the dispute detail offers "handle" to staff (role below 3) only. */
    @Test
    public void role_disputeHandleOnlyForStaff() throws IOException {
        call("13800000001", "POST", "addQmFeedback", "problemType", "jftj", "disputeType", "jftj-fwjf", "faultDescription", "role 漏水纠纷");
        GetQmFeedbackRecord open = new GetQmFeedbackRecord();
        // The id is read back from the server's record as a Number, since its stored boxed type
        // need not be Long.
        open.setId(((Number) row("feedback", "faultDescription", "role 漏水纠纷").get("id")).longValue());
        Intent intent = new Intent().putExtra("record", open);
        PoliceDisputeDetailActivity police = Stage.start(PoliceDisputeDetailActivity.class, intent);
        // Under role 1 the handle button must become visible.
        Stage.waitFor("police view", () -> police.findViewById(R.id.btn_handle).getVisibility() == View.VISIBLE);
        // Only activities started after this line read role 3; the first screen keeps its view.
        SPUtils.$().put("user_role", 3);
        PoliceDisputeDetailActivity resident = Stage.start(PoliceDisputeDetailActivity.class, intent);
        // Waiting for the description first ensures the screen has loaded before the button is
        // checked. Otherwise the check could pass before the screen decides the button's
        // visibility.
        Stage.waitFor("resident view", () -> Stage.texts(root(resident)).contains("role 漏水纠纷"));
        assertNotEquals(View.VISIBLE, resident.findViewById(R.id.btn_handle).getVisibility());
    }

    /** The main screen of the logged-in user on its App tab, once the user info is cached. */
    static MainActivity hub() {
        // setup() runs the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 selects the App tab.
        main.show(2);
        Stage.waitFor("hub", () -> UserInfoCache.getUserInfo() != null && Stage.texts(root(main)).contains("人员查询"));
        return main;
    }

    /** Opens a hub entry of the public-opinion page. */
    static <A extends Activity> A entry(MainActivity main, String entry, Class<A> cls) {
        // Entries of the public-opinion page load after the tab is shown, so the helper waits for
        // the entry's text before tapping it.
        clickText(root(main), "Public opinion");
        Stage.waitFor(entry, () -> Stage.texts(root(main)).contains(entry));
        clickText(root(main), entry);
        return Stage.next(main, cls);
    }

    /** From a ticket list: the ticket's detail, then its handle screen. */
    static PoliceHandleActivity handleTicket(Activity list, String text, Class<? extends Activity> detailClass) {
        // The detail is only usable once both its handle button is visible and the ticket text has
        // loaded, so both are awaited before the tap.
        Stage.waitFor(text, () -> Stage.texts(root(list)).contains(text));
        clickText(root(list), text);
        Activity detail = Stage.next(list, detailClass);
        Stage.waitFor("detail", () -> detail.findViewById(R.id.btn_handle).getVisibility() == View.VISIBLE
                && Stage.texts(root(detail)).contains(text));
        Stage.click(detail, R.id.btn_handle);
        return Stage.next(detail, PoliceHandleActivity.class);
    }

    /**
     * Opens the find screen, taps head_right_layout to reveal the search box, types the key, and
     * fires the search action without waiting for results.
     */
    static AppUserFindActivity search(String key) {
        AppUserFindActivity find = Stage.start(AppUserFindActivity.class, new Intent());
        Stage.click(find, R.id.head_right_layout);
        EditText box = find.findViewById(R.id.search_content_view);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return find;
    }

    /** A request to the backend stand-in as the user with this phone (test data set-up). */
    static void call(String phone, String method, String path, String... params) throws IOException {
        // Every parameter goes into the query string after the token, even for POST, and the
        // request sends no body. Parameters come as name,value pairs; for example "userId","1"
        // appends &userId=1. An odd count makes params[i + 1] throw.
        StringBuilder url = new StringBuilder(Stage.server().baseUrl()).append(path)
                .append("?token=").append(Stage.server().tokenOf(phone));
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
        c.setRequestMethod(method);
        // Reading the input stream sends the request; a failing HTTP status throws IOException
        // here.
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The server must answer with status 0, and the full body becomes the failure message
        // otherwise.
        assertTrue(body, body.contains("\"status\":0"));
    }

    /**
     * Returns the first stored link whose userId and labelId match, compared as longs through
     * Number; it returns null if none matches.
     */
    static Map<String, Object> userLabel(long userId, long labelId) {
        for (Map<String, Object> r : Stage.server().stored("userLabels")) {
            if (((Number) r.get("userId")).longValue() == userId && ((Number) r.get("labelId")).longValue() == labelId) return r;
        }
        return null;
    }

    /** The list row holding the text. */
    static View rowOf(View root, String text) {
        // The text must sit inside a RecyclerView row. Climbing stops at the child whose parent is
        // the RecyclerView, which is the row itself.
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Opens an order's detail from the orders hub tab, under the handled filter if it is handled. */
    static <A extends Activity> A openOrder(int tab, String orderId, Class<A> detail) {
        Map<String, Object> order = row("orders", "orderId", orderId);
        // The order's gaoTimeEnd is the text its list row shows, so it serves as the row's key.
        String time = (String) order.get("gaoTimeEnd");
        PoliceMyOrderActivity orders = orders(tab);
        // Handled orders, with status 1, only show under the handled filter.
        if (((Number) order.get("status")).intValue() == 1) {
            Stage.click(orders, R.id.tv_type_handled);
        }
        Stage.waitFor(orderId, () -> Stage.texts(root(orders)).contains(time));
        clickText(root(orders), time);
        return Stage.next(orders, detail);
    }

    /** Picks the row shown as text in the open wheel dialog and confirms. */
    static void pick(String text) {
        // Acts on the most recently shown dialog, which must be the wheel picker just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView<?> wheel = (WheelView<?>) first(dialog.getWindow().getDecorView(), WheelView.class);
        // Steps the wheel from position 0 until an item's display text matches. For a target third
        // in the list, positions 0, 1 and 2 are tried, and the loop breaks at 2.
        for (int i = 0; ; i++) {
            wheel.setSelectedPosition(i);
            Object item = wheel.getSelectedItem();
            // Past the last item the wheel either returns no item or does not move to i, so the
            // loop fails here instead of running forever.
            assertTrue(text + " not offered", item != null && i == wheel.getSelectedPosition());
            if (((DisplayText) item).displayText().equals(text)) break;
        }
        // The pick only counts once the dialog's confirm button is tapped.
        clickText(dialog.getWindow().getDecorView(), "确定");
    }

    /**
     * Depth-first search that returns the view itself or its first match among the descendants.
     * Unlike find, it does not skip invisible views.
     */
    static View first(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The orders hub once its first lists have answered: a person toggles after they show, and an earlier tap races them. */
    static PoliceMyOrderActivity orders(int tab) {
        // BUNDLE_SHOW_INDEX picks the starting tab: 0 new residents, 1 move-outs, 2 care.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoliceMyOrderActivity.class).putExtra("BUNDLE_SHOW_INDEX", tab);
        PoliceMyOrderActivity orders = Stage.start(PoliceMyOrderActivity.class, intent);
        // An always-true condition still passes once through waitFor before the hub is handed
        // back, so later toggles follow the first lists instead of racing them.
        Stage.waitFor("first lists", () -> true);
        return orders;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Values are compared as strings, so row("orders", "id", 2) matches a stored 2, 2L or "2". A
     * missing record fails the test with the kind, key and value.
     */
    static Map<String, Object> row(String kind, String key, Object value) {
        for (Map<String, Object> r : Stage.server().stored(kind)) {
            if (String.valueOf(value).equals(String.valueOf(r.get(key)))) return r;
        }
        throw new AssertionError("no " + kind + " with " + key + "=" + value);
    }

    static View find(View v, String text) {
        // Hidden or gone subtrees are skipped, so only text the user could see is matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matches the whole text exactly and returns the first hit in depth-first order.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void clickText(View root, String text) {
        View v = find(root, text);
        // Failing lists every visible text under the root to show what was on screen.
        assertTrue("no " + text + " in " + Stage.texts(root), v != null);
        while (!v.hasOnClickListeners() && !v.isClickable()) v = (View) v.getParent();
        // After climbing to the first ancestor that is clickable or has a listener, the click goes
        // there. If none is found the climb runs past the root.
        v.performClick();
        // A waiting pass after each click lets the click's effects run before the caller looks at
        // the screen.
        Stage.waitFor("click", () -> true);
    }
}
