package com.velridex.fumen_android;

import com.velridex.fumen_android.ui.GuideActivity;
import com.velridex.fumen_android.ui.SplashActivity;
import com.velridex.fumen_android.ui.entry.LoginActivity;
import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.library.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Entry jobs (E1-E8) from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {

    @Before
    public void setUp() {
        Stage.server();
    }

    /** E1: after the update check, a first run goes to the guide, no token to login, a token to the main screen. */
    @Test
    public void e1_splashRoutesByFirstRunAndToken() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Stage.next(splash, GuideActivity.class);

        SPUtils.$().put("isFirst", false);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Stage.next(splash, LoginActivity.class);

        Stage.loggedIn("13800000001");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Stage.next(splash, MainActivity.class);
    }
}
