/*
 * Robolectric tests of the full-report screen. Each test stores a member's email and password,
 * opens a person's record from the home tabs, taps through to the full report, and reads the
 * rendered views. The report fills in after its reply arrives, so each test polls with waitFor
 * until a count label changes, then idles the main looper before it reads the section rows. Every
 * expected count and text depends on what the server returns for the person searched.
 */
package com.TaldeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.TaldeTix.fragment.UserAllRecordFragment;
import com.TaldeTix.utill.TokenPreferences;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The full report: the ten sections, their counts, scrolling, empty sections, and a refused report. */
public class FullReportTest extends UiSupport {

    /**
     * Ids of the ten section count labels, in report order. counts() reads them in this order, and
     * the expected strings follow it, including the trailing spaces that some labels carry.
     */
    private static final int[] COUNTS = {R.id.txt_criminalRecords, R.id.txt_courtRecords, R.id.txt_addressRecords,
            R.id.txt_consumerRecords, R.id.txt_friendsRecords, R.id.txt_domainRecords, R.id.txt_marriageRecords,
            R.id.txt_businessRecords, R.id.txt_employmentRecords, R.id.txt_propertyRecords};

    /** Opens the person's full report with that member logged in. */
    private static View report(String name, String email, String password) {
        // The credentials are stored before the report opens because the report's request is made
        // with the stored member. reportRefusedToNonMemberShowsNothing relies on this.
        Hometabs home = home();
        TokenPreferences.savePreferences(home, "user_email", email);
        TokenPreferences.savePreferences(home, "user_password", password);
        click(PersonRecordTest.openRecord(home, name).getView(), R.id.txt_full_report);
        // Waits until UserAllRecordFragment is the top fragment and returns its root view, whose
        // content may still be loading.
        return waitForTop(home, UserAllRecordFragment.class).getView();
    }

    private static String[] counts(View report) {
        String[] texts = new String[COUNTS.length];
        for (int i = 0; i < COUNTS.length; i++) {
            texts[i] = text(report, COUNTS[i]);
        }
        return texts;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void fullReportShowsTenSectionsAndScrollsToOne() throws Exception {
        String member = PersonRecordTest.member();
        // Takes the server's recorded URI count before the report opens, so assertNoUrlHolds
        // checks only the requests made after this point.
        int since = StubServer.uris().size();
        View report = report("John Allen Smith", member, "secret1");
        assertEquals("John Allen Smith", text(report, R.id.txt_headerPersonName));
        // A count label shows only its bare title until the reply is applied, as the
        // refused-report test shows, so a number here means the data has arrived.
        waitFor(() -> text(report, R.id.txt_criminalRecords).equals("1 Criminal Records"));
        assertEquals(String.join("|", "1 Criminal Records", "1 Court Records", "2 Address Records", "1 Consumer Records",
                "2 Friends/Roommates", "1 Domain Records ", "1 Marriage Records ", "1 Business Records ",
                "1 Employment Records", "1 Property Records"), String.join("|", counts(report)));
        assertNoUrlHolds(since, "secret1");                          // the report's password went in the body
        LinearLayout sections = report.findViewById(R.id.lin_recordsView);
        assertEquals(10, sections.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));   // the lists attach their adapters
        View crime = PersonRecordTest.row(sections.getChildAt(0), R.id.rec_recordView, 0);
        assertEquals("Speeding, 15 mph over the limit", text(crime, R.id.txt1_criminal));
        PersonRecordTest.row(sections.getChildAt(2), R.id.rec_recordView, 1);   // a section's last row is laid out too

        // Tapping a count label scrolls the report to its section. After the scroll settles, the
        // ScrollView offset must equal the address section's top, and a positive top rules out a
        // section that just sits at zero.
        click(report, R.id.txt_addressRecords);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int top = sections.getChildAt(2).getTop();
        assertTrue(top > 0);
        assertEquals(top, ((ScrollView) report.findViewById(R.id.scrollView)).getScrollY());
    }

    @Test
    public void emptySectionsSayNoRecordsAndOfferTheNotAvailableDialog() throws Exception {
        View report = report("Mary Ellen Smith", PersonRecordTest.member(), "secret1");
        // A zero count only appears once the reply has loaded, because the label has no number
        // before that.
        waitFor(() -> text(report, R.id.txt_criminalRecords).equals("0 Criminal Records"));
        assertEquals(String.join("|", "0 Criminal Records", "0 Court Records", "1 Address Records", "1 Consumer Records",
                "1 Friends/Roommates", "0 Domain Records ", "1 Marriage Records ", "0 Business Records ",
                "1 Employment Records", "1 Property Records"), String.join("|", counts(report)));
        LinearLayout sections = report.findViewById(R.id.lin_recordsView);
        // Expected empty-state text for each section. Null marks a section that has records, where
        // both the message and the hint must be GONE. Indexes 0, 1, 5 and 7 match the zero counts
        // asserted above.
        String[] empty = {"No Criminal Records Found ", "No Liens & Judgements Records Found ", null, null, null,
                "No Domain Records Found ", null, "No Business Records Found ", null, null};
        for (int i = 0; i < 10; i++) {
            View section = sections.getChildAt(i);
            int shown = empty[i] == null ? View.GONE : View.VISIBLE;
            assertEquals("section " + i, shown, section.findViewById(R.id.txt_ifDataNotAvailable).getVisibility());
            assertEquals("section " + i, shown, section.findViewById(R.id.txt_clickHint).getVisibility());
            if (empty[i] != null) {
                assertEquals(empty[i], text(section, R.id.txt_ifDataNotAvailable));
            }
        }
        // Index 5 is the empty domain section. Its hint opens a dialog, and that dialog's close
        // image must dismiss it.
        click(sections.getChildAt(5), R.id.txt_clickHint);
        Dialog notAvailable = ShadowDialog.getLatestDialog();
        assertTrue(notAvailable.isShowing());
        click(notAvailable.getWindow().getDecorView(), R.id.img_close);
        assertFalse(notAvailable.isShowing());
    }

    /** Emily Nguyen's records lack parts: an address without neighbours, a domain without contacts, a job
     *  without its experience, a property without address or owners. Each row shows what it has. */
    @Test
    public void recordsMissingPartsShowTheRest() throws Exception {
        View report = report("Emily Nguyen", PersonRecordTest.member(), "secret1");
        waitFor(() -> text(report, R.id.txt_domainRecords).equals("1 Domain Records "));
        LinearLayout sections = report.findViewById(R.id.lin_recordsView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));   // the lists attach their adapters
        View address = PersonRecordTest.row(sections.getChildAt(2), R.id.rec_recordView, 1);
        assertEquals("3 Quarry Rd, Barstow, CA 92311", text(address, R.id.txt1_address));
        assertTrue(address.findViewById(R.id.txt1_address).isShown());
        assertEquals("nguyen-design.example", text(PersonRecordTest.row(sections.getChildAt(5), R.id.rec_recordView, 0), R.id.txt1_domain));
        // The employment row still binds even though its record lacks a part, with an empty
        // workplace text.
        assertEquals("", text(PersonRecordTest.row(sections.getChildAt(8), R.id.rec_recordView, 0), R.id.txt1_workPlace));
        assertEquals("San Bernardino", text(PersonRecordTest.row(sections.getChildAt(9), R.id.rec_recordView, 0), R.id.txt2_property));
    }

    @Test
    public void reportRefusedToNonMemberShowsNothing() {
        View report = report("John Allen Smith", "not-a-member@example.com", "secret1");
        // Right after the report opens, the latest dialog is the loading one. Once it is gone, the
        // refused reply has been handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // No sections are added and the label keeps its bare title, so nothing from the refused
        // reply reached the screen.
        assertEquals(0, ((LinearLayout) report.findViewById(R.id.lin_recordsView)).getChildCount());
        assertEquals("Criminal Records", text(report, R.id.txt_criminalRecords));
    }
}
