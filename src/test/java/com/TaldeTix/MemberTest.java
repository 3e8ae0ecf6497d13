/*
 * Robolectric tests of member login. Each test builds a home screen and runs a search, so the
 * results fragment's login label can show the login state as Login or Logout. Members are signed
 * up under random emails, so tests don't share an address. The sign-in page tests feed a redirect
 * URL straight to the WebView's client, using a code read from the sign-in page's HTML.
 */
package com.TaldeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.TaldeTix.fragment.FindPeopleResultFragment;
import com.TaldeTix.fragment.MemberLoginFragment;
import com.TaldeTix.utill.TokenPreferences;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Login and logout, forgot password, the member sign-in page, and the login dialog's refusals. */
public class MemberTest extends UiSupport {

    /**
     * Set by results(), so results() must run before openSignInPage or any TokenPreferences check
     * in a test.
     */
    private Hometabs home;

    private View results() {
        home = home();
        return search(home, "John Smith").getView();
    }

    private AlertDialog loginDialog(View results) {
        click(results, R.id.txt_login);
        // While logged out, the login label opens an AlertDialog, and the latest one shown is
        // taken as the login dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String email() {
        // A random UUID makes each address unknown to the server until signUp registers it.
        return "member-" + UUID.randomUUID() + "@example.com";
    }

    @Test
    public void memberLogsInAndOut() throws Exception {
        String email = email();
        signUp(email, "pass1");
        View results = results();
        AlertDialog dialog = loginDialog(results);
        type(dialog.getWindow().getDecorView(), R.id.edt_email, email);
        type(dialog.getWindow().getDecorView(), R.id.edt_password, "pass1");
        // Marks the request count so assertNoUrlHolds looks only at the login's own requests.
        int since = StubServer.uris().size();
        click(dialog.getWindow().getDecorView(), R.id.button_login);
        waitFor(() -> "Logout".equals(text(results, R.id.txt_login)));
        assertNoUrlHolds(since, "pass1");                             // the password went in the body
        assertEquals("Welcome back, Test Member", toast());
        assertFalse(dialog.isShowing());
        assertEquals(StubServer.members().get(email).get("id"), TokenPreferences.getStringPreference(home, "userId"));
        assertEquals(email, TokenPreferences.getStringPreference(home, "user_email"));

        // Tapping the label while logged in logs out at once, with no dialog, and clears the
        // stored userId.
        click(results, R.id.txt_login);
        assertEquals("Login", text(results, R.id.txt_login));
        assertEquals("", TokenPreferences.getStringPreference(home, "userId"));
    }

    @Test
    public void loginDialogRefusals() {
        View results = results();
        AlertDialog dialog = loginDialog(results);
        View view = dialog.getWindow().getDecorView();
        // The checks run in order. Empty fields, then a bad email format, are each refused on the
        // device with a toast. Only a well-formed unknown address reaches the server, and the
        // dialog stays open after that refusal.
        click(view, R.id.button_login);
        assertEquals("Please enter all details", toast());
        type(view, R.id.edt_email, "not-an-email");
        type(view, R.id.edt_password, "pass1");
        click(view, R.id.button_login);
        assertEquals("Please enter valid email", toast());
        type(view, R.id.edt_email, email());
        click(view, R.id.button_login);
        waitForToast("Invalid email or password");
        assertEquals("Login", text(results, R.id.txt_login));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void forgotPasswordFromLoginDialog() throws Exception {
        String email = email();
        signUp(email, "pass1");
        AlertDialog login = loginDialog(results());
        click(login.getWindow().getDecorView(), R.id.txt_forgotpassword);
        Dialog forgot = ShadowDialog.getLatestDialog();
        View view = forgot.getWindow().getDecorView();
        // An address with nothing after the @ fails the check on the device, and the dialog stays
        // open for another try.
        type(view, R.id.edt_forgotpassword, "nobody@");
        click(view, R.id.txt_send);
        assertEquals("Please Enter valid Email Address", toast());
        assertTrue(forgot.isShowing());
        type(view, R.id.edt_forgotpassword, email);
        click(view, R.id.txt_send);
        waitForToast("Password reset instructions sent to " + email);
        assertFalse(forgot.isShowing());
    }

    @Test
    public void signInPageRedirectSignsIn() throws Exception {
        View results = results();
        WebView web = openSignInPage();
        // The WebView loads the member site's authorization page with a client_id.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("members.example/oauth?client_id="));

        String code = signInCode();
        // The client claims the redirect by returning true, then signs in with its code and stores
        // that code as Token.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.google.com/?code=" + code));
        waitFor(() -> "Logout".equals(text(results, R.id.txt_login)));
        assertEquals(code, TokenPreferences.getStringPreference(home, "Token"));
        waitForTop(home, FindPeopleResultFragment.class); // the sign-in page closed

        // the code was taken: a second use is refused with the server's error
        web = openSignInPage();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.google.com/?code=" + code);
        waitForToast("Sign-in code unknown or already used");
        assertEquals("Login", text(results, R.id.txt_login));
        waitForTop(home, FindPeopleResultFragment.class);
    }

    /** Back before the sign-in's reply: the reply is dropped with the page, and nothing is signed in. */
    @Test
    public void leavingTheSignInPageBeforeItsReply() throws Exception {
        View results = results();
        WebView web = openSignInPage();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.google.com/?code=" + signInCode());
        Dialog signingIn = ShadowDialog.getLatestDialog();
        // Pops the page while the sign-in request is in flight. The test then waits for the
        // signing-in dialog to close before checking that nothing was stored.
        home.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> !signingIn.isShowing());
        assertEquals("Login", text(results, R.id.txt_login));
        assertEquals("", TokenPreferences.getStringPreference(home, "Token"));
    }

    /** A code from the sign-in page, as its redirect link carries it. */
    private static String signInCode() throws Exception {
        // Fetches the sign-in page and takes the code from its first redirect link. A code works
        // only once, as signInPageRedirectSignsIn shows.
        try (InputStream in = new URL("http://members.example/oauth?client_id=x&response_type=code").openStream()) {
            Matcher m = Pattern.compile("google\\.com/\\?code=(\\w+)").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            return m.group(1);
        }
    }

    private WebView openSignInPage() {
        MemberLoginFragment page = new MemberLoginFragment();
        // The page goes on the back stack so popBackStackImmediate can remove it. waitFor lets the
        // commit run until the view exists.
        home.getSupportFragmentManager().beginTransaction().add(R.id.tabcontent, page).addToBackStack(null).commit();
        waitFor(() -> page.getView() != null);
        return page.getView().findViewById(R.id.webview);
    }
}
