/*
 * Covers the InAppBilling sign-up, opened both from the results screen's login dialog and
 * directly. The activity is built with resumed from its launching intent, and the tests wait until
 * the plans are shown. The form is filled with fill and sent with pay, which clicks the Pay button
 * and idles the looper so the toast is set. A paid purchase is passed straight to
 * onPurchasesUpdated, StubServer.members shows what was registered, and the activity's result is
 * handed back to Hometabs to reach the login dialog.
 */
package com.TaldeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Sign-up with a plan (InAppBilling): plans, the form's refusals, unpaid and paid purchases. */
public class SignUpTest extends UiSupport {

    @Test
    public void signUpWithAPlanReturnsToTheResults() throws Exception {
        Hometabs home = home();
        View results = search(home, "John Smith").getView();
        click(results, R.id.txt_login);
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.login_register);
        // The register link starts InAppBilling for a result; its intent is used both to build the
        // activity and to send the result back.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(InAppBilling.class.getName(), started.intent.getComponent().getClassName());

        InAppBilling billing = (InAppBilling) resumed(InAppBilling.class, started.intent);
        View page = billing.getWindow().getDecorView();
        RadioButton plan1 = billing.findViewById(R.id.radiobtnPlan1), plan2 = billing.findViewById(R.id.radiobtnPlan2);
        // The plans appear asynchronously, so the test waits until the second one is shown before
        // reading their texts.
        waitFor(plan2::isShown);
        assertEquals("Personal Monthly - $9.99 a month", plan1.getText().toString());
        assertEquals("Business Monthly - $29.99 a month", plan2.getText().toString());
        assertTrue(plan1.isChecked());
        assertFalse(plan2.isChecked());

        String email = "signup-" + UUID.randomUUID() + "@example.com";
        fill(page, "New Member", email, "pw1", "pw1");
        // The first pay ends in a cancelled-payment toast, and no member is stored for the email.
        pay(page);
        assertEquals("Error : Payment cancelled.", toast());
        assertFalse(StubServer.members().containsKey(email));

        // a paid purchase, made by the test alone
        billing.onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(new Purchase("{\"orderId\":\"GPA.1111-2222\"}", "signature")));
        // Registration completes asynchronously after the purchase callback; the member is stored
        // with plan 1, the purchase's orderId as stripe_id and the typed password.
        waitForToast("Registration successful, welcome New Member");
        Map<String, String> member = StubServer.members().get(email);
        assertEquals("1", member.get("plan_id"));
        assertEquals("GPA.1111-2222", member.get("stripe_id"));
        assertEquals("pw1", member.get("password"));

        // Idling 500 ms of looper time lets the billing activity's delayed finish run before its
        // result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(billing.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(billing).getResultCode());
        // the results screen gets the result and asks the new member to log in
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(billing).getResultIntent());
        // Idling after the result is delivered lets the results screen show the login dialog with
        // its second hint.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(login.isShowing());
        assertTrue(login.findViewById(R.id.txt_loginHint2).isShown());
    }

    @Test
    public void signUpFormRefusals() {
        // Started directly with a WHERE_I_AM_CALLING_FROM extra instead of from the results
        // screen.
        Intent intent = new Intent().putExtra("WHERE_I_AM_CALLING_FROM", "MyAccount");
        InAppBilling billing = (InAppBilling) resumed(InAppBilling.class, intent);
        View page = billing.getWindow().getDecorView();
        waitFor(billing.findViewById(R.id.radiobtnPlan1)::isShown);
        String email = "refused-" + UUID.randomUUID() + "@example.com";

        // Each pay gives one toast: empty fields first, then email format, then password match;
        // none of them stores a member.
        pay(page);
        assertEquals("Fields Can not be empty", toast());
        fill(page, "Ann Lee", "ann@", "pw1", "pw1");
        pay(page);
        assertEquals("Please Enter Valid Email", toast());
        fill(page, "Ann Lee", email, "pw1", "pw2");
        pay(page);
        assertEquals("Password mismatch please enter same password", toast());
        assertFalse(StubServer.members().containsKey(email));
    }

    private static void fill(View page, String name, String email, String password, String again) {
        type(page, R.id.edit_firstname, name);
        type(page, R.id.edit_email, email);
        type(page, R.id.edit_password, password);
        type(page, R.id.edit_reenter_password, again);
    }

    private static void pay(View page) {
        ArrayList<View> buttons = new ArrayList<>();
        // Finds views whose text contains Pay, ignoring case, and clicks the first one.
        page.findViewsWithText(buttons, "Pay", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
