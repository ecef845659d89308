/*
 * Robolectric tests that drive the main screen's headline, home and mine tabs against the server
 * reached through Stage, and check what the tabs list and which screen a tap starts. Each test
 * logs in through the main, tab and clickText helpers of MineJobsTest. It then compares the texts
 * in the views with the records the server holds in its stored collections. A tap is checked by
 * reading the started intent back from the launching activity's shadow. Stage.start brings a
 * target screen up only where its own content must be checked.
 */
package com.velridex.fumen_android;

import static com.velridex.fumen_android.MineJobsTest.clickText;
import static com.velridex.fumen_android.MineJobsTest.main;
import static com.velridex.fumen_android.MineJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceCommDetailActivity;
import com.velridex.fumen_android.ui.main.fragment.HeadlineFragment;
import com.velridex.fumen_android.ui.main.fragment.HomePageFragment;
import com.velridex.fumen_android.ui.main.fragment.NewMineFragment;
import com.velridex.fumen_android.ui.main.mine.system.MsgDetailActivity;
import com.velridex.fumen_android.ui.main.mine.system.SystemMsgActivity;
import com.velridex.fumen_android.ui.main.mine.system.UserGuideActivity;
import com.velridex.fumen_android.ui.other.BrowserActivity;
import com.velridex.library.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Headline, news and messages, from the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class HeadlineJobsTest {

    @Before
    public void setUp() {
        // Stage.server() is reached before any screen is built, and the tests read its stored
        // collections afterwards to know what each list must show.
        Stage.server();
    }

    /** The headline tab shows the police pages for a stored police role and the citizen pages for a resident. */
    @Test
    public void headlineTabFollowsRole() {
        Stage.loggedIn("13800000003");
        // The role goes into preferences after login, and main(null) then builds the screen
        // without logging in again, so this stored role is the one the tab reads.
        SPUtils.$().put("user_role", 1);
        // Waiting for a label that only the police pages carry proves the police branch was chosen
        // before the texts are compared.
        View police = tab(main(null), 0, HeadlineFragment.class, "Moved out");
        assertTrue(Stage.texts(police).contains("Residents in care"));
        assertFalse(Stage.texts(police).contains("Public notices"));

        // A second main screen, built with a resident login, covers the other branch of the same
        // tab.
        View citizen = tab(main("13800000001"), 0, HeadlineFragment.class, "Public notices");
        assertFalse(Stage.texts(citizen).contains("Moved out"));
    }

    /** The publicity list shows the server's news; a tap opens the browser on the news link. */
    @Test
    public void newsListOpensContent() {
        MainActivity main = main("13800000001");
        // The first stored news item is what the list must show: its title is both what the tab
        // waits for and what gets tapped, and its url is what the browser intent must carry.
        Map<String, Object> news = Stage.server().stored("news").get(0);
        View headline = tab(main, 0, HeadlineFragment.class, (String) news.get("title"));
        clickText(headline, (String) news.get("title"));
        // The intent is read from the shadow rather than run, so only its target class and extras
        // are checked here.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(news.get("url"), open.getStringExtra("PARAM_URL"));
    }

    /** The push list shows the tickets the server pushed; a tap opens the ticket's detail. */
    @Test
    public void pushedTicketOpensDetail() {
        MainActivity main = main("13800000001");
        // Only feedback flagged push belongs in the push list, so the first such record is taken;
        // get() fails the test if the server holds none.
        Map<String, Object> pushed = Stage.server().stored("feedback").stream()
                .filter(fb -> Boolean.TRUE.equals(fb.get("push"))).findFirst().get();
        View headline = tab(main, 0, HeadlineFragment.class, (String) pushed.get("faultDescription"));
        clickText(headline, (String) pushed.get("faultDescription"));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PoliceCommDetailActivity.class.getName(), open.getComponent().getClassName());
        GetQmFeedbackRecord record = (GetQmFeedbackRecord) open.getSerializableExtra("record");
        assertEquals(pushed.get("faultDescription"), record.getFaultDescription());
        // The detail's title extra is the ticket's problem type with a fixed suffix appended.
        assertEquals(pushed.get("problemType") + "详情", open.getStringExtra("title"));
        // The detail screen is started with the very intent the tap produced, so the serialized
        // record it carries is what it renders, and the wait below allows for that rendering to
        // finish.
        PoliceCommDetailActivity detail = Stage.start(PoliceCommDetailActivity.class, open);
        Stage.waitFor("the ticket's text", () -> Stage.texts(detail.getWindow().getDecorView()).contains(pushed.get("faultDescription")));
    }

    /** The home tab hosts the news list; its banner opens the user guide. */
    @Test
    public void homePageShowsNewsAndGuide() {
        MainActivity main = main("13800000001");
        // The home tab waits for the same first news title that the headline tab shows.
        View home = tab(main, 4, HomePageFragment.class, (String) Stage.server().stored("news").get(0).get("title"));
        ImageView banner = home.findViewById(R.id.home_banner_img);
        // A non-null drawable shows the banner image was set before it is tapped.
        assertNotNull(banner.getDrawable());
        banner.performClick();
        assertEquals(UserGuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The dot shows while messages are unread; opening each one reads it, and the unread count follows. */
    @Test
    public void messagesAndUnreadDotFollowReading() {
        // The controller is kept, not only the activity, because the end of the test drives the
        // main screen through pause and resume.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = MineJobsTest.mainController("13800000001");
        MainActivity main = controller.get();
        View mine = tab(main, 7, NewMineFragment.class, "System messages");
        // The dot can only show if the user has at least one unread message when the tab loads.
        Stage.waitFor("the unread dot", () -> mine.findViewById(R.id.mine_msg_num).getVisibility() == View.VISIBLE);

        mine.findViewById(R.id.mine_msg).performClick();
        SystemMsgActivity list = Stage.next(main, SystemMsgActivity.class);
        // The unread list is taken from the server before anything is opened, and it must not be
        // empty, or the loop would check nothing.
        List<Map<String, Object>> toRead = unread();
        assertFalse(toRead.isEmpty());
        for (Map<String, Object> msg : toRead) {
            Stage.waitFor("message " + msg.get("title"), () -> Stage.texts(list.getWindow().getDecorView()).contains(msg.get("title")));
            clickText(list.getWindow().getDecorView(), (String) msg.get("title"));
            // Opening the detail is the only step taken per message, so the wait for all read
            // below relies on it alone to mark each message read.
            MsgDetailActivity detail = Stage.next(list, MsgDetailActivity.class);
            assertTrue(Stage.texts(detail.getWindow().getDecorView()).contains(msg.get("content")));
        }
        // Reading is polled on the server because marking a message read may complete after the
        // detail screen has shown.
        Stage.waitFor("all read", () -> unread().isEmpty());

        // The pause and resume cycle comes before the dot check, so the check runs against the
        // state after resumption rather than the one loaded at start.
        controller.pause().resume();
        Stage.waitFor("the dot to go", () -> mine.findViewById(R.id.mine_msg_num).getVisibility() != View.VISIBLE);
    }

    /**
     * Collects the stored messages for user id 1 that are not read. String.valueOf lets an integer
     * and a string id match alike, and Boolean.TRUE.equals counts a missing read flag as unread.
     */
    private static List<Map<String, Object>> unread() {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> m : Stage.server().stored("messages")) {
            if ("1".equals(String.valueOf(m.get("userId"))) && !Boolean.TRUE.equals(m.get("read"))) out.add(m);
        }
        return out;
    }
}
