/*
 * These Robolectric tests drive the original search screens reached from the new Search tab: the
 * Fragmain form, the Fragdisplaylist results, RefineActivity and the Fragpersoninfo detail screen.
 * The helpers chain together: openOriginal() sets home and opens the form, search() fills the form
 * and waits for the results fragment, and openPerson() uses both and then taps the first row.
 * ListView builds child views only for the rows that fit its laid-out height. So the tests lay the
 * list out at 400 px to reach a few rows, or at 1800 px to check every row of a short result.
 * Searches with hits are recorded in Consts.globalarray, and paging progress in
 * Consts.pagePosition.
 */
package com.TaldeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.TaldeTix.Others.Consts;
import com.TaldeTix.fragment.SearchPepolNewFragment;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The original search, its list, Refine and person info; the search's refusals and Refine's field rules. */
public class OriginalSearchTest extends UiSupport {

    /**
     * Set by openOriginal(); every helper that waits for a fragment or reads started intents goes
     * through it.
     */
    private Hometabs home;

    private View openOriginal() {
        home = home();
        // A link on the new search tab leads to the original form, which must come to the top
        // before the test goes on.
        click(tab(home, "Search").getView(), R.id.go_to_orignal_version_tv);
        return waitForTop(home, Fragmain.class).getView();
    }

    private View search(View form, String name, String state) {
        type(form, R.id.editName, name);
        Spinner states = form.findViewById(R.id.spinnerState);
        // The state is chosen by its label; the last matching item wins, and with no match the
        // spinner keeps its current item.
        for (int i = 0; i < states.getCount(); i++) {
            if (state.equals(states.getItemAtPosition(i).toString())) states.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the spinner reports its selection, as before a tap
        click(form, R.id.btnSearch);
        // Returns the results root only once Fragdisplaylist is on top, so callers can read its
        // header at once.
        return waitForTop(home, Fragdisplaylist.class).getView();
    }

    private static ListView layout(View screen, int height) {
        // Measures and lays out the results ListView at full width and the given height; only the
        // rows within that height have child views afterwards.
        ListView list = screen.findViewById(R.id.lvDetails);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /** Lays out the list's current rows, then scrolls to its last row; the list's scroll listener hears it on the layout pass. */
    private static void scrollToEnd(View screen) {
        ListView list = layout(screen, 400);
        list.setSelection(list.getCount() - 1);
        layout(screen, 400);
    }

    private View openPerson() {
        // The first row has a child view only after layout, so the list is laid out before it is
        // tapped.
        layout(search(openOriginal(), "Smith", "All States"), 400).getChildAt(0).performClick();
        return waitForTop(home, Fragpersoninfo.class).getView();
    }

    @Test
    public void originalSearchFindsRecordsItAndLinksToTheNewVersion() {
        View screen = search(openOriginal(), "Smith", "New York");
        assertEquals("Results for Smith", text(screen, R.id.txtresfor));
        assertEquals("4", text(screen, R.id.txtTotal));
        ListView list = layout(screen, 1800);
        assertEquals(4, list.getCount());
        // At 1800 px all four rows are laid out, so each child can be checked for the New York
        // state code.
        for (int i = 0; i < 4; i++) assertTrue(text(list.getChildAt(i), R.id.tvCityStateZip).contains(" NY "));
        assertEquals(1, Consts.globalarray.size());
        // The recorded search serializes its name and state as they were entered, with name
        // directly before state.
        assertTrue(new Gson().toJson(Consts.globalarray.get(0)).contains("\"name\":\"Smith\",\"state\":\"New York\""));

        click(screen, R.id.backarrow);
        // Fragmain must be back on top before its link to the new version is tapped.
        click(waitForTop(home, Fragmain.class).getView(), R.id.go_to_new_version_tv);
        assertTrue(top(home) instanceof SearchPepolNewFragment);
    }

    @Test
    public void originalSearchRefusesAnEmptyNameAndSaysWhenNothingIsFound() {
        View form = openOriginal();
        EditText name = form.findViewById(R.id.editName);
        click(form, R.id.btnSearch);
        // An empty name is reported as an error on the field itself, not as a toast.
        assertEquals("Error please enter a name", name.getError().toString());
        // The error is cleared by hand so the next check proves that a name of a single space sets
        // it again.
        name.setError(null);
        type(form, R.id.editName, " ");
        click(form, R.id.btnSearch);
        assertEquals("Error please enter a name", name.getError().toString());

        type(form, R.id.editName, "Zzyzx");
        click(form, R.id.btnSearch);
        waitForToast("no results were found!");
        // No hits keep the form on top and record nothing in globalarray.
        assertTrue(top(home) instanceof Fragmain);
        assertTrue(Consts.globalarray.isEmpty());
    }

    @Test
    public void originalListShowsRowsPagesToTheEndAndOpensRefine() {
        View screen = search(openOriginal(), "Smith", "All States");
        // The header shows all 15 people, though only the first 10 rows load, with pagePosition at
        // 1.
        assertEquals("15", text(screen, R.id.txtTotal));
        ListView list = layout(screen, 400);
        View first = list.getChildAt(0);
        assertEquals("JOHN SMITH", text(first, R.id.tvPersonName));
        assertEquals("100 OAK ST", text(first, R.id.tvAddress));
        assertEquals("LOS ANGELES CA 90012", text(first, R.id.tvCityStateZip));
        assertEquals("(213)555-0101", text(first, R.id.tvPhoneNumber));
        assertEquals(10, list.getCount());
        assertEquals(1, Consts.pagePosition);

        // The first scroll loads the second page (10 + 5 = 15); the second lays out the new last
        // rows so their children can be read.
        scrollToEnd(screen);
        waitFor(() -> list.getCount() == 15);
        scrollToEnd(screen);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("KAREN SMITH", text(last, R.id.tvPersonName));
        // A row without a phone hides the phone view entirely rather than showing it empty.
        assertEquals(View.GONE, last.findViewById(R.id.tvPhoneNumber).getVisibility());
        assertEquals("5550", text(list.getChildAt(list.getChildCount() - 2), R.id.tvPhoneNumber));   // too short to format
        assertEquals(2, Consts.pagePosition); // 15 records: no third page asked for
        assertEquals(15, list.getCount());

        click(screen, R.id.filterarrow);
        // Refine is started for a result, so it is read from the for-result queue and not from the
        // plain started list.
        Intent refine = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RefineActivity.class.getName(), refine.getComponent().getClassName());
        click(screen, R.id.backarrow);
        assertTrue(top(home) instanceof Fragmain);
    }

    @Test
    public void refineReplacesTheListWithTheFilteredFirstPage() {
        View screen = search(openOriginal(), "Smith", "All States");
        click(screen, R.id.filterarrow);
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        // The intent the list started is reused, so the result handed back below answers that same
        // request.
        Activity refine = resumed(RefineActivity.class, started);
        View form = refine.findViewById(android.R.id.content);
        click(form, R.id.rbtncity);
        type(form, R.id.edtCity, "Los Angeles");
        click(form, R.id.btnRefine);
        // Refine finishes itself with RESULT_OK and returns the typed city under "result".
        assertTrue(refine.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(refine).getResultCode());
        Intent data = shadowOf(refine).getResultIntent();
        assertEquals("Los Angeles", data.getStringExtra("result"));

        // Handing the result back to home makes the list load the filtered first page; the header
        // drops from 15 to 3.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, data);
        waitFor(() -> "3".equals(text(screen, R.id.txtTotal)));
        ListView list = layout(screen, 1800);
        assertEquals(3, list.getCount());
        for (int i = 0; i < 3; i++) assertTrue(text(list.getChildAt(i), R.id.tvCityStateZip).startsWith("LOS ANGELES CA"));
    }

    @Test
    public void refineEnablesOnlyThePickedFieldAndRefusesItEmpty() {
        Activity refine = resumed(RefineActivity.class, new Intent());
        View form = refine.findViewById(android.R.id.content);
        int[] radios = {R.id.rbtncity, R.id.rbtnphone, R.id.rbtnemail, R.id.rbtnzip};
        int[] fields = {R.id.edtCity, R.id.edtphone, R.id.edtemail, R.id.edtzip};
        String[] refusals = {"Please Enter City Name", "Please Enter phone number", "Please Enter Email Address",
                "Please Enter Zip Code"};
        for (int i = 0; i < 4; i++) {
            // All four fields get "x" first, so the radio tap can be seen clearing every field but
            // the picked one.
            for (int field : fields) type(form, field, "x");
            click(form, radios[i]);
            for (int j = 0; j < 4; j++) {
                // Only field i keeps its text and stays focusable; for i = 1 (phone), the phone
                // field holds "x" and the other three are empty and not focusable.
                assertEquals(i == j ? "x" : "", text(form, fields[j]));
                assertEquals(i == j, form.findViewById(fields[j]).isFocusable());
            }
            click(form, R.id.btnRefine);
            // The key is the 1-based index of the picked field: city "1", phone "2", email "3",
            // zip "4".
            assertEquals(String.valueOf(i + 1), shadowOf(refine).getResultIntent().getStringExtra("key"));
            assertEquals("x", shadowOf(refine).getResultIntent().getStringExtra("result"));
            click(form, R.id.btnclear);
            for (int field : fields) assertEquals("", text(form, field));
            click(form, R.id.btnRefine);
            // With the picked field cleared, Refine refuses with the toast for that field, in the
            // same order as the radios.
            assertEquals(refusals[i], toast());
        }
    }

    @Test
    public void personInfoShowsTheRowStepsThroughTheListAndMapsTheAddress() {
        View info = openPerson();
        assertEquals("JOHN SMITH", text(info, R.id.txtname));
        assertEquals("Email: john.smith1@example.com", text(info, R.id.tvEmailAddress));
        assertEquals("100 OAK ST", text(info, R.id.tvAddress));
        assertEquals("LOS ANGELES CA 90012", text(info, R.id.tvCityStateZip));
        assertEquals("Phone: (213)555-0101", text(info, R.id.tvPhoneNumber));
        // The first row has no previous row, so its previous button is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.btnprevious).getVisibility());
        // The map child fragment's view is read as a TextView whose text lists the pins it has
        // been given.
        TextView map = (TextView) top(home).getChildFragmentManager().findFragmentById(R.id.mapFragment).getView();
        waitFor(() -> map.getText().toString().contains("\nPin: LOS ANGELES (100 Oak St) at lat/lng: (34.0614,-118.2385)"));

        click(info, R.id.btnnext);
        assertEquals("AUSTIN TX 78701", text(info, R.id.tvCityStateZip));
        assertEquals(View.VISIBLE, info.findViewById(R.id.btnprevious).getVisibility());
        waitFor(() -> map.getText().toString().endsWith("\nPin: AUSTIN (137 Maple Ave) at lat/lng: (30.2711,-97.7437)"));
        // Splitting on "Pin:" gives one more piece than there are pins, so 1 means the move to the
        // next row replaced the old pin rather than adding one.
        assertEquals(1, map.getText().toString().split("Pin:").length - 1);
        // steps starts at 1 for the tap above; tapping next until it hides takes 9 steps from row
        // 0, so the screen ends on row 9.
        int steps = 1;
        while (info.findViewById(R.id.btnnext).getVisibility() == View.VISIBLE) {
            click(info, R.id.btnnext);
            steps++;
        }
        assertEquals(9, steps); // the last of the 10 rows
        assertEquals("MICHAEL SMITH", text(info, R.id.txtname));

        click(info, R.id.textclickhere);
        // The link replaces the person screen with an about page, whose web view loads a fixed
        // address.
        View page = waitForTop(home, FragmentAboutLink.class).getView();
        assertEquals("About People", text(page, R.id.aboutlinklable));
        assertEquals("http://www.offers-portal.example/?a=85&c=837&m=7&s1=",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void personInfoCallsMessagesMailsSharesAddsAndCopies() {
        View info = openPerson();
        PackageManager pm = home.getPackageManager();
        // With telephony reported absent, the call menu's first item only toasts; with it back on,
        // the same item starts ACTION_CALL with the number stripped of formatting.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        click(info, R.id.ivCall);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Not supports calling.", toast());
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        click(info, R.id.ivCall);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("tel:2135550101", started(Intent.ACTION_CALL).getDataString());
        click(info, R.id.tvPhoneNumber);
        // Tapping the phone text opens a menu whose second item starts an SMS view intent carrying
        // the address in its body.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent sms = started(Intent.ACTION_VIEW);
        assertEquals("sms:2135550101", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("Address: 100 OAK ST"));

        click(info, R.id.ivEmail);
        // Email goes through a chooser, and the SENDTO intent is carried as the chooser's
        // EXTRA_INTENT.
        Intent mail = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:john.smith1@example.com", mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart());
        assertEquals("John, I found you on directory-app.example", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        ResolveInfo app = new ResolveInfo(); // one app here takes shared text
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.notes";
        app.activityInfo.name = "com.example.notes.Share";
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        click(info, R.id.ivShare);
        String shared = started(Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text carries the formatted name and phone, and the assertion message prints
        // the whole text if either is missing.
        assertTrue(shared, shared.contains("Name: JOHN SMITH") && shared.contains("Phone: (213)555-0101"));

        // Both result codes are tried, since OK and CANCELED give different toasts; each time the
        // insert intent carries the formatted phone.
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            click(info, R.id.ivAddContact);
            ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(ContactsContract.Intents.Insert.ACTION, add.intent.getAction());
            assertEquals("(213)555-0101", add.intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
            shadowOf(home).receiveResult(add.intent, result, null);
            assertEquals(result == Activity.RESULT_OK ? "Contact Added!" : "Contact Not Added!", toast());
        }

        ClipboardManager clipboard = home.getSystemService(ClipboardManager.class);
        // A long press copies the raw value, first the phone's digits without formatting and then
        // the email, each replacing the previous clip.
        info.findViewById(R.id.tvPhoneNumber).performLongClick();
        assertEquals("2135550101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        info.findViewById(R.id.tvEmailAddress).performLongClick();
        assertEquals("john.smith1@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private Intent started(String action) {
        // Pops the next started activity, so calls must follow the order in which the taps started
        // them, and the action check fails at once if an unexpected start comes first.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }
}
