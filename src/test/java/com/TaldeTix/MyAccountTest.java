/*
 * These Robolectric tests drive the My Account tab of Hometabs against StubServer, using helpers
 * inherited from UiSupport. Each test sets its starting state by writing the stored email and
 * password through account() before it taps the tab. Empty values give the logged-out login
 * dialog, and a stored member gives the account screen. Results are checked through the stub's
 * members map and the stored preferences afterwards. The count of stub URIs taken just before a
 * tap lets assertNoUrlHolds look only at the requests that tap caused.
 */
package com.TaldeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.TaldeTix.utill.TokenPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** My Account: the login dialog and its requests 75/76, change password (77), cancel membership (78). */
public class MyAccountTest extends UiSupport {

    /** The My Account tab as its tab button opens it; email and password are the stored member, if any. */
    private static View account(Hometabs home, String email, String password) {
        // Both preferences are written before the tap so the tab opens with them in place; passing
        // empty strings gives the logged-out state the first test needs for its login dialog.
        TokenPreferences.savePreferences(home, "user_email", email);
        TokenPreferences.savePreferences(home, "user_password", password);
        click(home.findViewById(android.R.id.content), R.id.rel_myAccount);
        return tab(home, "MyAccount").getView();
    }

    private static View latest() {
        // Each change-password tap opens a new dialog, so callers fetch this again after every tap
        // rather than keep an earlier view.
        return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
    }

    @Test
    public void loginDialogOpensByItselfWithForgotPasswordRegisterAndLogin() throws Exception {
        Hometabs home = home();
        account(home, "", "");
        // No login button is tapped: with an empty stored email the dialog is already the latest
        // alert dialog once the tab has opened.
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(login.isShowing());
        View dialog = login.getWindow().getDecorView();
        String email = PersonRecordTest.member();

        click(dialog, R.id.txt_forgotpassword);                      // 75 reaches the account screen
        Dialog forgot = ShadowDialog.getLatestDialog();
        View forgotView = forgot.getWindow().getDecorView();
        // The malformed address only draws a toast, and the same dialog is reused for the valid
        // address that follows.
        type(forgotView, R.id.edt_forgotpassword, "not an email");
        click(forgotView, R.id.txt_send);
        assertEquals("Please Enter valid Email Address", toast());
        type(forgotView, R.id.edt_forgotpassword, email);
        click(forgotView, R.id.txt_send);
        waitForToast("Password reset instructions sent to " + email);
        assertFalse(forgot.isShowing());

        click(dialog, R.id.login_register);
        // Register does not go through the stub; it starts InAppBilling with an extra that names
        // the calling screen.
        Intent billing = shadowOf(home).getNextStartedActivity();
        assertEquals(InAppBilling.class.getName(), billing.getComponent().getClassName());
        assertEquals("MyAccount", billing.getStringExtra(InAppBilling.WHERE_I_AM_CALLING_FROM));

        type(dialog, R.id.edt_email, email);                         // 76
        type(dialog, R.id.edt_password, "wrong");
        click(dialog, R.id.button_login);
        waitForToast("Invalid email or password");
        // The refused login stores nothing, so the email is still the empty string account()
        // wrote.
        assertEquals("", TokenPreferences.getStringPreference(home, "user_email"));
        type(dialog, R.id.edt_password, "secret1");
        // since is the number of requests the stub had seen before the accepted login, so only the
        // later ones are searched for the password.
        int since = StubServer.uris().size();
        click(dialog, R.id.button_login);
        waitForToast("Welcome back, Test Member");
        assertNoUrlHolds(since, "secret1");                          // the password went in the body
        assertEquals(email, TokenPreferences.getStringPreference(home, "user_email"));
        assertEquals("secret1", TokenPreferences.getStringPreference(home, "user_password"));
        // userId must equal the id the stub holds for this member, so it is read from
        // StubServer.members() rather than written out.
        assertEquals(StubServer.members().get(email).get("id"), TokenPreferences.getStringPreference(home, "userId"));
        assertFalse(login.isShowing());
        shadowOf(home).getNextStartedActivity();                     // the refusal restarts the tabs too
        // The second queued start belongs to the accepted login; the flag check requires the
        // restart to clear the existing task rather than stack on it.
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(Hometabs.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void memberChangesPassword() throws Exception {
        String email = PersonRecordTest.member();
        Hometabs home = home();
        View account = account(home, email, "secret1");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());        // a member gets no login dialog
        click(account, R.id.lin_changePassword);
        View dialog = latest();
        click(dialog, R.id.txt_send);
        // Tapping send with both fields empty only toasts, and the same dialog then takes the
        // wrong old password.
        assertEquals("field can not be empty", toast());
        type(dialog, R.id.edit_oldPassword, "wrong");
        type(dialog, R.id.edit_newPassword, "secret2");
        click(dialog, R.id.txt_send);                                // 77 refused
        waitForToast("Old password is incorrect");
        // A refused change leaves the stored password as it was.
        assertEquals("secret1", TokenPreferences.getStringPreference(home, "user_password"));

        click(account, R.id.lin_changePassword);
        dialog = latest();
        type(dialog, R.id.edit_oldPassword, "secret1");
        type(dialog, R.id.edit_newPassword, "secret2");
        int since = StubServer.uris().size();
        click(dialog, R.id.txt_send);                                // 77
        waitForToast("Password changed");
        // Matching the prefix "secret" covers both the old and the new password in every URL sent
        // since the tap.
        assertNoUrlHolds(since, "secret");
        // The change must reach both the stub's record and the stored preference.
        assertEquals("secret2", StubServer.members().get(email).get("password"));
        assertEquals("secret2", TokenPreferences.getStringPreference(home, "user_password"));
    }

    @Test
    public void memberCancelsMembership() throws Exception {
        String email = PersonRecordTest.member();
        Hometabs home = home();
        // The stored password is deliberately wrong here, so the first confirmation must fail; the
        // right one is stored before the second attempt.
        View account = account(home, email, "not-the-password");
        click(account, R.id.lin_cancelMemberShip);
        int asked = StubServer.uris().size();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // 78 refused
        // A refusal may show no toast to wait for, so the test waits for the request to reach the
        // stub and then lets one more second of wall-clock time pass.
        waitFor(() -> StubServer.uris().size() > asked);
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);            // the refusal's reply is handled
        // String.valueOf turns a missing toast into the text "null", so this passes whether the
        // refusal showed some other toast or none.
        assertFalse(String.valueOf(toast()).endsWith("SuccessFully"));
        assertEquals(email, TokenPreferences.getStringPreference(home, "user_email"));

        TokenPreferences.savePreferences(home, "user_password", "secret1");
        click(account, R.id.lin_cancelMemberShip);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the message shows that the latest alert dialog is the confirmation and not some
        // other dialog.
        assertEquals("Are you sure you want to cancel MemberShip !!!", shadowOf(ask).getMessage().toString());
        int since = StubServer.uris().size();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // 78
        waitForToast("Membership of " + email + " cancelled SuccessFully");
        assertNoUrlHolds(since, "secret1");
        // A successful cancel logs the member out locally and marks the stub's record with "1".
        assertEquals("", TokenPreferences.getStringPreference(home, "user_email"));
        assertEquals("1", StubServer.members().get(email).get("cancelled"));
    }
}
