package com.TaldeTix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.TaldeTix.Others.Consts;
import com.TaldeTix.fragment.FindPeopleResultFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** What every test shares: the stand-in server, the home screen, and waiting for replies. */
@RunWith(AppRunner.class)
public abstract class UiSupport {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void clearSharedState() {
        Consts.globalarray.clear();
        Consts.globalarrayNew.clear();
        Consts.personsList.clear();
    }

    /** Runs the main looper until the condition holds: replies arrive from background threads. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    public static Hometabs home() {
        return Robolectric.buildActivity(Hometabs.class).setup().get();
    }

    /** The screen pushed last over the tabs. */
    public static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.tabcontent);
    }

    public static <T extends Fragment> T waitForTop(FragmentActivity activity, Class<T> type) {
        waitFor(() -> type.isInstance(top(activity)));
        return type.cast(top(activity));
    }

    /** Searches the name on the new search form and waits for the results screen. */
    public static FindPeopleResultFragment search(Hometabs home, String name) {
        View form = tab(home, "Search").getView();
        type(form, R.id.f_name_et, name);
        click(form, R.id.btn_search);
        return waitForTop(home, FindPeopleResultFragment.class);
    }

    public static Fragment tab(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Signs a member up with the stand-in backend, as a paid purchase would (tests only). */
    public static void signUp(String email, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Consts.BASE_URL1 + "user_register.mobileapp.php").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("fullname=Test%20Member&email=" + URLEncoder.encode(email, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8")
                + "&plan_id=1&stripe_id=GPA.test&response_code=charge&renewal_date=30&chg_amt=9.99").getBytes("UTF-8"));
        try (InputStream in = connection.getInputStream()) {
            in.readAllBytes();
        }
    }

    /** Fails when the app has written the text to the device log. */
    public static void assertNotLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, String.valueOf(item.msg).contains(text));
        }
    }

    /** Fails when a request that the stand-in server got after the first `since` carried the text in its URL. */
    public static void assertNoUrlHolds(int since, String text) {
        List<String> uris = StubServer.uris();
        for (String uri : uris.subList(since, uris.size())) {
            assertFalse(uri, uri.contains(text));
        }
    }

    public static Activity resumed(Class<? extends Activity> type, android.content.Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
