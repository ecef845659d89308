/*
 * Drives the street-office hub as a logged-in street user. setUp stores that user's token and role
 * 2 before each test, and each test opens the hub through helpers shared with PoliceJobsTest. One
 * test checks which hub shows and opens resident help. One files a repair report under another
 * number with call, handles it on the street screens and checks the stored row. One follows the
 * grid entry to the browser.
 */
package com.velridex.fumen_android;

import static com.velridex.fumen_android.PoliceJobsTest.call;
import static com.velridex.fumen_android.PoliceJobsTest.clickText;
import static com.velridex.fumen_android.PoliceJobsTest.entry;
import static com.velridex.fumen_android.PoliceJobsTest.handleTicket;
import static com.velridex.fumen_android.PoliceJobsTest.hub;
import static com.velridex.fumen_android.PoliceJobsTest.root;
import static com.velridex.fumen_android.PoliceJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceCommActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceHandleActivity;
import com.velridex.fumen_android.ui.main.app.street.StreetRepairActivity;
import com.velridex.fumen_android.ui.main.app.street.StreetRepairDetailActivity;
import com.velridex.fumen_android.ui.other.BrowserActivity;
import com.velridex.library.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Street-office jobs through the app, as the street user (role 2). */
@RunWith(RobolectricTestRunner.class)
public class StreetJobsTest {

    @Before
    public void setUp() {
        // loggedIn goes through server() first, starting or resetting the backend for this test,
        // before the role is stored next to the token.
        Stage.loggedIn("13800000004");
        SPUtils.$().put("user_role", 2);
    }

    /** The App tab of a street user shows the street hub (not the police one); resident help is titled for the street. */
    @Test
    public void streetHubOpensResidentHelp() {
        MainActivity main = hub();
        List<String> texts = Stage.texts(root(main));
        // Grid present and Jurisdiction absent is what tells the street hub apart from the police
        // one.
        assertTrue(texts.contains("Grid"));
        assertFalse(texts.contains("Jurisdiction"));
        PoliceCommActivity help = entry(main, "居民求助", PoliceCommActivity.class);
        assertTrue(Stage.texts(root(help)).contains("Requests for help"));
    }

    /** A resident's public-facility repair report, handled without a reply (optional here). */
    @Test
    public void repairTicketHandled() throws Exception {
        // Key and value pairs follow the endpoint name. The fault description is the marker used
        // to find the ticket both in the list and in the stored table below.
        call("13800000001", "POST", "addQmFeedback", "problemType", "ggssbx", "disputeType", "ggssbx-sgbx", "faultDescription", "S2 地下室水管漏水");
        StreetRepairActivity repairs = entry(hub(), "公共设施维修", StreetRepairActivity.class);
        PoliceHandleActivity handle = handleTicket(repairs, "S2 地下室水管漏水", StreetRepairDetailActivity.class);
        Stage.click(handle, R.id.btn_handle);
        // Success is judged by the handle screen finishing itself; no reply text is typed first.
        Stage.waitFor("handled", handle::isFinishing);
        Map<String, Object> ticket = row("feedback", "faultDescription", "S2 地下室水管漏水");
        // The status is compared as the long 1L, and the handler must be 赵社区, the name expected
        // for the street user's account.
        assertEquals(1L, ticket.get("processingStatus"));
        assertEquals("赵社区", ticket.get("processingPerson"));
    }

    /** The grid (jurisdiction) overview opens the portal page in the browser screen. */
    @Test
    public void gridOverview() {
        MainActivity main = hub();
        clickText(root(main), "Grid");
        // The entry only appears after the Grid tab has loaded, so the test waits for it before
        // clicking.
        Stage.waitFor("grid entry", () -> Stage.texts(root(main)).contains("网格查看"));
        clickText(root(main), "网格查看");
        BrowserActivity browser = Stage.next(main, BrowserActivity.class);
        WebView web = browser.findViewById(R.id.web_view);
        assertEquals("https://portal.example/info/002.html", shadowOf(web).getLastLoadedUrl());
    }
}
