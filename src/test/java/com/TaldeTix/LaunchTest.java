/*
 * Robolectric tests of start-up and the home screen, all run on simulated main-looper time. They
 * cover the splash delay, the first-launch flag that routes the app to onboarding once, push
 * registration reaching StubServer, the tabs and their back stack, and the rating-prompt timer.
 * The tests read the app's own preference files by name to check what it stored.
 */
package com.TaldeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.TaldeTix.utill.TokenPreferences;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Launch, onboarding and push registration, and the home tabs. */
public class LaunchTest extends UiSupport {

    /**
     * Pins the splash delay: nothing has started at 2.9 seconds, and the next activity is there
     * after 100 more milliseconds. peek leaves the intent queued, while get takes it.
     */
    private static Intent launchAfterSplash() {
        Activity splash = resumed(splashscreenNew.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensOnboardingOnceThenHome() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Splashscreen.class.getName(), launchAfterSplash().getComponent().getClassName());
        // The default of true makes this fail if the first launch never wrote my_first_time.
        assertFalse(context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("my_first_time", true));

        // With the flag already cleared, a second launch goes to Hometabs. The login email saved
        // just before it is gone afterwards.
        TokenPreferences.savePreferences(context, "user_email", "someone@example.com");
        assertEquals(Hometabs.class.getName(), launchAfterSplash().getComponent().getClassName());
        assertEquals("", TokenPreferences.getStringPreference(context, "user_email"));
    }

    @Test
    public void onboardingRegistersForPushAndLeadsHome() {
        Activity onboarding = resumed(Splashscreen.class, new Intent());
        SharedPreferences gcm = onboarding.getSharedPreferences("gcm", Context.MODE_PRIVATE);
        // Registration runs in the background. First the id lands in the gcm preferences, then the
        // backend receives that same id.
        waitFor(() -> !gcm.getString(Splashscreen.PROPERTY_REG_ID, "").isEmpty());
        String id = gcm.getString(Splashscreen.PROPERTY_REG_ID, "");
        waitFor(() -> StubServer.tokens().contains(id));

        ViewPager pager = onboarding.findViewById(R.id.pager);
        View tryItNow = onboarding.findViewById(R.id.imgtryitnow);
        assertEquals(4, pager.getAdapter().getCount());
        // Passing false jumps to the page without animation, so visibility can be checked right
        // away. Only page 3 shows the button.
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            assertEquals(page == 3, tryItNow.getVisibility() == View.VISIBLE);
        }
        tryItNow.performClick();
        assertEquals(Hometabs.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void storedPushIdIsSentAgainOnTheNextLaunch() {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds the gcm preferences with an id and appVersion 1. The launch must then deliver that
        // stored id to StubServer.
        context.getSharedPreferences("gcm", Context.MODE_PRIVATE).edit().putString(Splashscreen.PROPERTY_REG_ID, "stored-id")
                .putInt("appVersion", 1).commit();
        resumed(Splashscreen.class, new Intent());
        waitFor(() -> StubServer.tokens().contains("stored-id"));
    }

    @Test
    public void tabsSwitchScreensAndBarAndClearPushedScreens() {
        Hometabs home = home();
        FragmentTabHost tabHost = home.findViewById(R.id.tabhost);
        View bar = home.findViewById(R.id.tab_bg);
        int[] buttons = {R.id.rel_recent, R.id.rel_about, R.id.rel_myAccount, R.id.rel_search};
        int[] backgrounds = {R.drawable.recent, R.drawable.aboutus, R.drawable.myaccount, R.drawable.search};
        String[] tabs = {"Recent", "About", "MyAccount", "Search"};
        // Buttons, backgrounds and tab tags share indexes. Each click must switch both the current
        // tab and the bar's drawable.
        for (int i = 0; i < buttons.length; i++) {
            click(home.getWindow().getDecorView(), buttons[i]);
            assertEquals(tabs[i], tabHost.getCurrentTabTag());
            assertEquals(backgrounds[i], shadowOf(bar.getBackground()).getCreatedFromResId());
        }

        // Pushes Fragmain onto the Search tab, then switches to About. Idling lets the pending pop
        // run, after which the back stack must be empty.
        click(tab(home, "Search").getView(), R.id.go_to_orignal_version_tv);
        assertTrue(top(home) instanceof Fragmain);
        click(home.getWindow().getDecorView(), R.id.rel_about);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void ratingPromptComesEveryTenMinutesWhileStarted() {
        Hometabs home = home();
        SharedPreferences rater = home.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Ten simulated minutes while the activity is started raise launch_count from absent to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(1, rater.getLong("launch_count", 0));

        // Seeds launch_count 4 and a first-launch time of 1, so the next ten-minute tick shows the
        // prompt.
        rater.edit().putLong("launch_count", 4).putLong("date_firstlaunch", 1).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.TaldeTix&hl=en",
                shadowOf(home).getNextStartedActivity().getDataString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(5, rater.getLong("launch_count", 0));
    }
}
