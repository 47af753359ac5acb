/*
 * Checks that MainActivity, when the server's answer for the device calls for it, finishes and
 * starts a notice screen in place of itself. openedBy picks the preset case through the device id,
 * builds MainActivity, waits until it is finishing and returns the intent it started for the
 * expected screen. Each test then rebuilds that screen from the intent and clicks its buttons,
 * checking what each click starts and whether the screen closes. The server is started once per
 * class, so both tests share it and differ only in the device id.
 */
package com.brinorel.stocktheme;

import static com.brinorel.stocktheme.Server.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two screens that MainActivity opens instead of itself, as the server's member says. */
@RunWith(RobolectricTestRunner.class)
public class MemberNoticeActivityTest {
    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /** Starts the app as the preset member; returns the screen it opened, after checking that it finished. */
    private static Intent openedBy(String androidId, Class<? extends Activity> screen) {
        Server.asDevice(androidId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen choice is made after setup returns, so the test waits for MainActivity to
        // finish before asking which screen it started.
        Server.waitFor(main::isFinishing);
        return next(main, screen);
    }

    @Test
    public void stateMessageIsShownInsteadOfTheApp() {
        Intent intent = openedBy("stub-state-message", StateMessageActivity.class);
        StateMessageActivity activity = Robolectric.buildActivity(StateMessageActivity.class, intent).setup().get();
        assertEquals("서버 점검 중입니다. 잠시 후 다시 이용해주세요.",
                ((TextView) activity.findViewById(R.id.message)).getText().toString());

        // The talk button must do two things: start a view of the ask link and close the notice.
        activity.findViewById(R.id.talk).performClick();
        assertEquals("https://service.example/etc/ask/link", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
        // Each toolbar button gets a fresh instance built from the same intent, because the first
        // instance is already finishing after the talk click.
        for (int id : new int[] {R.id.toolbarClose, R.id.toolbarBack}) {
            Activity again = Robolectric.buildActivity(StateMessageActivity.class, intent).setup().get();
            again.findViewById(id).performClick();
            assertTrue(again.isFinishing());
        }
    }

    @Test
    public void upgradeSendsTheMemberToTheStorePage() {
        Intent intent = openedBy("stub-upgrade", UpgradeActivity.class);
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();
        activity.findViewById(R.id.upgrade).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the app's package name on a market: URI.
        assertEquals("market://details?id=com.brinorel.stocktheme", store.getDataString());
    }
}
