package com.velridex.fumen_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.velridex.fumen_android.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fumenserver.FumenServer;

/**
 * The start (README): boots the app under Robolectric from its launcher, SplashActivity, with the
 * backend stand-in running, and prints each screen it reaches with its visible texts. It walks
 * the first run: guide, then login; with -Dphone=NUMBER it asks for an SMS code, types the code
 * the stand-in issued and logs in. Run: mvn -B -ntp test -Dtest=StartApp [-Dphone=13800000001]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        FumenServer server = Stage.server();
        System.out.println("backend stand-in: " + server.baseUrl());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        String phone = System.getProperty("phone", "");
        // A cap on the number of hops so the walk always ends.
        for (int step = 0; step < 4; step++) {
            Intent next = waitNext(screen);
            if (next == null) {
                break;
            }
            screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            // An always-true condition makes waitFor return as soon as HTTP has been quiet for two
            // turns, so the printed texts include data the screen loaded.
            Stage.waitFor("the screen to settle", () -> true);
            print(screen);
            if (screen.findViewById(R.id.banner_guide_content) != null) {
                BGABanner banner = screen.findViewById(R.id.banner_guide_content);
                // The enter button is looked up in the view of the last banner page, index size -
                // 1.
                banner.getItemView(banner.getViews().size() - 1).findViewById(R.id.btn_guide_enter).performClick();
            } else if (screen.findViewById(R.id.et_mobile) != null) {
                // Without -Dphone the walk stops at login, since it has no number to log in with.
                if (phone.isEmpty()) {
                    break;
                }
                ((EditText) screen.findViewById(R.id.et_mobile)).setText(phone);
                Stage.click(screen, R.id.tv_btn_code);
                Stage.waitFor("the SMS code", () -> server.lastSmsCode(phone) != null);
                ((EditText) screen.findViewById(R.id.et_vcode)).setText(server.lastSmsCode(phone));
                Stage.click(screen, R.id.btn_ensure);
            } else {
                break;
            }
        }
    }

    /**
     * Returns null after 15 s of real time without a start. Each round idles the app through
     * Stage.waitFor, whose always-true condition returns as soon as HTTP is quiet.
     */
    private static Intent waitNext(Activity from) {
        long end = System.currentTimeMillis() + 15000;
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Stage.waitFor("a step", () -> true);
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== screen: " + screen.getClass().getSimpleName());
        System.out.println("   texts: " + Stage.texts(screen.getWindow().getDecorView()));
        // Only visible fragments that have a view are printed. Their texts may also appear in the
        // decor view's list above when the fragment sits inside the activity's layout.
        if (screen instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                View v = f.getView();
                if (v != null && f.isVisible()) {
                    System.out.println("   fragment " + f.getClass().getSimpleName() + ": " + Stage.texts(v));
                }
            }
        }
    }
}
