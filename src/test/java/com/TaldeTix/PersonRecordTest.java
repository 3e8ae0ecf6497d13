/*
 * Drives the person-record screen under Robolectric. Each test builds a fresh Hometabs, searches a
 * name with the inherited search helper, and opens the first card's full record through
 * openRecord. It then reads rows and clicks their action icons. Rows come from row, which first
 * advances the main looper so the RecyclerView has bound its holders. Started intents are popped
 * one at a time from the activity's shadow with next, so each click needs its own read, in click
 * order. Map screens are checked through mapText, which reads the text of the child fragment a
 * screen hosts under its map id.
 */
package com.TaldeTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.TaldeTix.Others.Consts;
import com.TaldeTix.fragment.FindPeopleResultFragment;
import com.TaldeTix.fragment.FindPeopleRrecordFragment;
import com.TaldeTix.fragment.MapFragmengt;
import com.TaldeTix.fragment.StreetMapFragment;
import com.TaldeTix.fragment.UserAllRecordFragment;
import com.TaldeTix.utill.TokenPreferences;
import com.github.alkurop.streetviewmarker.StreetMarkerView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The person record, street view, and the map with panorama; the record screen's requests 69 to 72. */
public class PersonRecordTest extends UiSupport {

    /**
     * The exact pin text the map child shows for the first address; the street-view test polls for
     * it with waitFor because the text is filled after a background reply.
     */
    static final String LA_PIN = "Pin: LOS ANGELES (100 Oak St, Los Angeles, CA 90012) at lat/lng: (34.0614,-118.2385)";
    /**
     * Coordinate suffix shared by the second address's pin and its panorama text, so both map
     * tests build their expected strings from it.
     */
    static final String SD = "lat/lng: (32.719,-117.1628)";

    /** Searches the name on the Search tab and opens the first card's Full Record. */
    static FindPeopleRrecordFragment openRecord(Hometabs home, String name) {
        // The search helper returns once the results fragment is on top; row then idles the looper
        // so the first card's holder exists before its button is clicked.
        FindPeopleResultFragment results = search(home, name);
        row(results.getView(), R.id.find_people_result_recycler_view, 0).findViewById(R.id.btn_full_record).performClick();
        // Waits until the record fragment replaces the results as the top of tabcontent; its view
        // is the root that the tests search for row ids.
        return waitForTop(home, FindPeopleRrecordFragment.class);
    }

    /** The list's row as the screen lays it out after a frame; a row that is not laid out fails here. */
    static View row(View root, int listId, int position) {
        // Advancing the paused main looper by 100 ms lets pending layout and frame callbacks run,
        // so the list has bound holders for its visible positions before one is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = root.findViewById(listId);
        // The lookup is by adapter position, so position 1 is the second data item even after
        // scrolling; a position with no bound holder yields null, and the test fails here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Registers a new account through signUp with a random UUID in its address, so repeated runs
     * against the same StubServer never reuse an email; callers log in with the fixed password.
     */
    static String member() throws Exception {
        String email = "rec-" + UUID.randomUUID() + "@example.com";
        signUp(email, "secret1");
        return email;
    }

    /**
     * Each call consumes one recorded intent, so reading twice for one click would return the next
     * click's intent, or none.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Asserts that the latest alert dialog is showing, so the caller must have opened the login
     * dialog first; returning the dialog lets callers check that it stays open after a refused
     * login.
     */
    private static AlertDialog loginDialog(String email, String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        type(dialog.getWindow().getDecorView(), R.id.edt_email, email);
        type(dialog.getWindow().getDecorView(), R.id.edt_password, password);
        click(dialog.getWindow().getDecorView(), R.id.button_login);
        return dialog;
    }

    /**
     * Checks the header and counts, one row of each list, every row action's intent, the call and
     * SMS choices with and without telephony, and then the full report that needs a logged-in
     * member.
     */
    @Test
    public void personRecordShowsThePersonAndItsActions() throws Exception {
        Hometabs home = home();
        View record = openRecord(home, "John Allen Smith").getView();
        assertEquals("John Allen Smith", text(record, R.id.header_titel_tv));
        assertEquals("2 Addresses", text(record, R.id.txt_address_count));
        assertEquals("1 Phone Numbers", text(record, R.id.txt_number_count));
        assertEquals("1 Emails", text(record, R.id.txt_email_count));
        assertEquals("2 Family Members & Associates", text(record, R.id.txt_family_count));
        View address = row(record, R.id.rec_addresses, 1);
        assertEquals("20 Birch Rd, San Diego, CA 92101", text(address, R.id.full_addresss_tv));
        View number = row(record, R.id.rec_numbers, 0);
        assertEquals("2135550101", text(number, R.id.full_number_tv));
        View email = row(record, R.id.rec_emails, 0);
        assertEquals("john.smith1@example.com", text(email, R.id.full_email_tv));
        // The age is worked out from today, so the test holds on any run date; Period.between
        // counts completed years only, so on 1 June a birthday of 2 June is not yet counted.
        int age = Period.between(LocalDate.of(1977, 6, 2), LocalDate.now()).getYears();
        assertEquals("Mary Smith - Age  " + age + " : 6/2/1977", text(row(record, R.id.rec_family, 0), R.id.txt_family_persone_fullname_age));

        // Address sharing goes through a chooser, so the send intent is unwrapped from the
        // chooser's EXTRA_INTENT.
        address.findViewById(R.id.share_btn_img).performClick();
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Address: 20 Birch Rd, San Diego, CA 92101"));

        // Email sharing starts the send intent directly, with no chooser, and puts the address in
        // the EXTRA_EMAIL array.
        email.findViewById(R.id.mail_share_img).performClick();
        shared = next(home);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertArrayEquals(new String[]{"john.smith1@example.com"}, shared.getStringArrayExtra(Intent.EXTRA_EMAIL));

        number.findViewById(R.id.add_contact_img).performClick();
        Intent contact = next(home);
        assertEquals(ContactsContract.Intents.Insert.ACTION, contact.getAction());
        // The insert-contact intent carries the number formatted with parentheses and a dash,
        // while the call and SMS URIs below use the bare digits.
        assertEquals("(213)555-0101", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("John Allen Smith", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));

        number.findViewById(R.id.call_img).performClick();               // the host has no telephony yet
        // The call icon opens a list dialog in which item 0 is call and item 1 is SMS, as the
        // assertions below show; without the telephony feature, calling only shows a toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Not supports calling.", toast());
        // Both the telephony feature flag and the CALL_PHONE grant are set before the next click,
        // and with them the call item starts ACTION_CALL.
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        number.findViewById(R.id.call_img).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent call = next(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:2135550101", call.getDataString());
        number.findViewById(R.id.call_img).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent sms = next(home);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:2135550101", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("Hey John Allen Smith"));

        // the full report needs a member: the login dialog (69), then the report
        String member = member();
        // The full report opens the login dialog; once the new member logs in, the report screen
        // is pushed, the email is stored in TokenPreferences and the results screen's login label
        // becomes Logout.
        click(record, R.id.txt_full_report);
        loginDialog(member, "secret1");
        UserAllRecordFragment report = waitForTop(home, UserAllRecordFragment.class);
        assertEquals("John Allen Smith", text(report.getView(), R.id.txt_headerPersonName));
        assertEquals(member, TokenPreferences.getStringPreference(home, "user_email"));
        assertEquals("Logout", FindPeopleResultFragment.txt_login.getText().toString());
    }

    /** On a 360x640dp phone with real text, scrolled to its end, the record shows its last row; each email shares itself. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void everyRowIsReachedAndEachEmailSharesItself() {
        Hometabs home = home();
        View record = openRecord(home, "Carlos Ramirez").getView();
        ((View) record.findViewById(R.id.rec_family).getParent().getParent()).scrollTo(0, 100000);
        // The family list's grandparent is scrolled by a large offset to reach the bottom of the
        // record; the last row must then report a visible rect on this small screen.
        View last = row(record, R.id.rec_family, 1);
        assertTrue(text(last, R.id.txt_family_persone_fullname_age).startsWith("Nora Ramirez"));
        assertTrue(last.getGlobalVisibleRect(new Rect()));
        // The second email row's share button must carry its own address, not the first row's.
        row(record, R.id.rec_emails, 1).findViewById(R.id.mail_share_img).performClick();
        assertArrayEquals(new String[]{"cramirez@mail.example.com"}, next(home).getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** A relative's age counts the birthdays that have passed; Henry's comes on 31 December. */
    @Test
    public void relativesAgeIsInCompletedYears() {
        // With a birthday on 31 December, the completed-year count is one less than the difference
        // of the years on every day but that date: from 31 Dec 1977 to 30 Dec 2024 gives 46, not
        // 47.
        View record = openRecord(home(), "John Hartwell").getView();
        int age = Period.between(LocalDate.of(1977, 12, 31), LocalDate.now()).getYears();
        assertEquals("Henry Hartwell - Age  " + age + " : 12/31/1977",
                text(row(record, R.id.rec_family, 1), R.id.txt_family_persone_fullname_age));
    }

    /** Grace Okafor has no email and Aisha Patel no address: their rows' actions still work. */
    @Test
    public void actionsOfAPersonWithoutEmailOrAddress() {
        Hometabs home = home();
        // Only the chooser's wrapped text is checked here, and it must contain the one address
        // row's address.
        row(openRecord(home, "Grace Okafor").getView(), R.id.rec_addresses, 0).findViewById(R.id.share_btn_img).performClick();
        Intent shared = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Address: 219 Pine St, Miami, FL 33130"));

        // A new Hometabs is built for the second person, so next reads intents from the new
        // activity, not from the first.
        home = home();
        View number = row(openRecord(home, "Aisha Patel").getView(), R.id.rec_numbers, 0);
        number.findViewById(R.id.add_contact_img).performClick();
        Intent contact = next(home);
        assertEquals("(212)555-0104", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // With no address, the contact intent's postal extra is an empty string.
        assertEquals("", contact.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
        number.findViewById(R.id.call_img).performClick();
        // Item 1 is SMS, and it starts its intent even though this host never gets the telephony
        // feature.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(next(home).getStringExtra("sms_body").startsWith("Hey Aisha Patel"));
    }

    /**
     * A refused login keeps the dialog open; the forgot-password dialog sends a reset and closes;
     * register starts InAppBilling for a result, and a RESULT_OK reopens the login with its second
     * hint shown.
     */
    @Test
    public void recordLoginDialogRequestsReachTheRecordScreen() throws Exception {
        Hometabs home = home();
        FindPeopleRrecordFragment record = openRecord(home, "John Allen Smith");
        click(record.getView(), R.id.txt_full_report);
        AlertDialog login = loginDialog("nobody@example.com", "wrong");     // 69 refused
        // The refusal comes back from the server asynchronously, so the toast is polled rather
        // than read once.
        waitForToast("Invalid email or password");
        assertTrue(login.isShowing());

        click(login.getWindow().getDecorView(), R.id.txt_forgotpassword);  // 70
        Dialog forgot = ShadowDialog.getLatestDialog();
        // The member is created after the refused login, so the reset request names an existing
        // account.
        String member = member();
        type(forgot.getWindow().getDecorView(), R.id.edt_forgotpassword, member);
        click(forgot.getWindow().getDecorView(), R.id.txt_send);
        waitForToast("Password reset instructions sent to " + member);
        assertFalse(forgot.isShowing());

        click(login.getWindow().getDecorView(), R.id.login_register);      // 72, then sign-up for result
        // Peeking does not consume the intent, so the test polls with peek until the billing
        // activity has been started and only then takes it.
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent billing = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(InAppBilling.class.getName(), billing.getComponent().getClassName());
        assertEquals("findPeopleRecord", billing.getStringExtra(InAppBilling.WHERE_I_AM_CALLING_FROM));
        // Handing RESULT_OK with no data back to Hometabs is what makes the record screen show the
        // login dialog again.
        shadowOf(home).receiveResult(billing, Activity.RESULT_OK, null);
        AlertDialog again = loginDialog(member, "secret1");                // 71
        assertEquals(View.VISIBLE, again.findViewById(R.id.txt_loginHint2).getVisibility());
        waitForTop(home, UserAllRecordFragment.class);
    }

    /**
     * Opens the street map from each address row, by the row itself and by its map icon, and
     * checks the pin text, the street-view text and that the address is kept out of the log.
     */
    @Test
    public void streetViewOfAnAddress() {
        Hometabs home = home();
        View record = openRecord(home, "John Allen Smith").getView();
        row(record, R.id.rec_addresses, 0).findViewById(R.id.address_rel_fullsell).performClick();
        StreetMapFragment map = waitForTop(home, StreetMapFragment.class);
        // The pin text is filled asynchronously, so it is polled.
        waitFor(() -> mapText(map).contains(LA_PIN));
        StreetMarkerView street = map.getView().findViewById(R.id.marker_view);
        assertTrue(street.getStreetView().getText().toString().startsWith("Street view at lat/lng: (34.0614,-118.2385)"));
        assertNotLogged("Oak");                                     // the address stays out of the log

        // Back pops the street map so the record is on top again and its second row can be
        // clicked.
        click(map.getView(), R.id.back_arrow_btn);
        row(record, R.id.rec_addresses, 1).findViewById(R.id.map_indicator_btn_img).performClick();
        StreetMapFragment second = waitForTop(home, StreetMapFragment.class);
        // Reference inequality shows that the second address gets a new StreetMapFragment and not
        // the first one again.
        assertTrue(second != map);
        waitFor(() -> mapText(second).contains("Pin: SAN DIEGO (20 Birch Rd, San Diego, CA 92101) at " + SD));
    }

    @Test
    public void mapWithPanoramaFollowsTheAddress() {
        Hometabs home = home();
        // The assertion confirms the record flow has filled Consts.personsList before the map is
        // built from indexes into it.
        openRecord(home, "John Allen Smith");   // fills Consts.personsList as the app does
        assertEquals("th1001", Consts.personsList.get(0).getTahoeId());
        Bundle args = new Bundle();
        // positionPeople 0 and positionAddresses 1 pick the first person's second address, whose
        // pin and panorama text are then awaited.
        args.putInt("positionPeople", 0);
        args.putInt("positionAddresses", 1);
        MapFragmengt map = new MapFragmengt();
        map.setArguments(args);
        // The map is added to tabcontent by hand, with a back-stack entry, as if the app had
        // pushed it.
        home.getSupportFragmentManager().beginTransaction().add(R.id.tabcontent, map).addToBackStack(null).commit();
        waitFor(() -> mapText(map).contains("Pin: SAN DIEGO (20 Birch Rd, San Diego, CA 92101) at " + SD));
        // The panorama is a child fragment under streetviewpanorama whose view the test reads as a
        // TextView, like the map child.
        Fragment panorama = map.getChildFragmentManager().findFragmentById(R.id.streetviewpanorama);
        waitFor(() -> ((TextView) panorama.getView()).getText().toString().startsWith("Street view at " + SD));
    }

    /**
     * Reads the child fragment found under the map id and returns the text of its view, which must
     * be a TextView.
     */
    static String mapText(Fragment screen) {
        Fragment map = screen.getChildFragmentManager().findFragmentById(R.id.map);
        return ((TextView) map.getView()).getText().toString();
    }
}
