/*
 * These Robolectric tests drive the new search form on the Search tab of Hometabs and the results
 * screen it opens. openForm() must run first in each test, because it sets the home and form
 * fields that every later step uses. A search with hits adds an entry to the static
 * Consts.globalarrayNew, so within one test an entry's index is the order of its search. The tests
 * read the sent birth date and SSN back from those entries. Paging is driven by hand: the list is
 * measured and laid out, scrolled past its end, and the main looper is advanced by the 3 s delay
 * before the next page arrives.
 */
package com.TaldeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.TaldeTix.Others.Consts;
import com.TaldeTix.utill.SecurePreferences;

import java.time.Duration;

import org.junit.Test;

/** The new search, its results list, and the form's checks. */
public class NewSearchTest extends UiSupport {

    /**
     * Set by openForm(): the Hometabs activity and the root view of the Search tab that the tests
     * type into.
     */
    private Hometabs home;
    private View form;

    private View search(String name) {
        // Delegates to the inherited search helper and returns the root view of the results
        // screen.
        return search(home, name).getView();
    }

    private void openForm() {
        home = home();
        form = tab(home, "Search").getView();
    }

    @Test
    public void searchWithHitsOpensResultsAndRecordsIt() {
        openForm();
        View results = search("John Smith");
        assertEquals("Result For John Smith", text(results, R.id.header_titel_tv));
        // The header shows the people found, here 4, while globalarrayNew gains one entry for the
        // search itself.
        assertEquals("4", text(results, R.id.totel_people_count_tv));
        assertEquals(1, Consts.globalarrayNew.size());
        assertEquals("John", Consts.globalarrayNew.get(0).getName());
        assertEquals("Smith", Consts.globalarrayNew.get(0).getlName());
        // A search with hits also writes tahoeId to SecurePreferences.
        assertEquals("th1004", SecurePreferences.getStringPreference(home, "tahoeId"));
    }

    @Test
    public void resultsListPagesToTheEndAndGoesBack() {
        openForm();
        View results = search("John");
        RecyclerView list = results.findViewById(R.id.find_people_result_recycler_view);
        assertEquals("10", text(results, R.id.totel_people_count_tv));
        // The first page has 10 rows, matching the header until more pages load.
        assertEquals(10, list.getAdapter().getItemCount());
        View card = row(list, 0);
        assertTrue(text(card, R.id.name_of_person_tv).matches("John Allen Smith - Age \\d+"));
        assertEquals("2 Addresses", text(card, R.id.totel_address_tv));
        assertEquals("1  Emails", text(card, R.id.totel_email_tv));
        assertEquals("1 Phone Numbers", text(card, R.id.totel_number_tv));
        assertEquals("2 Family Members & Associates", text(card, R.id.txt_count_family));

        // Scrolling past the end appends one loading row (10 + 1 = 11); after the 3 s delay page
        // 2's three people replace it, giving 13 rows and a header of 13.
        scrollToEnd(list);
        assertEquals(11, list.getAdapter().getItemCount()); // the loading row
        idle3s();
        waitFor(() -> "13".equals(text(results, R.id.totel_people_count_tv)));
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("John Galloway - Age Not Available", text(row(list, 10), R.id.name_of_person_tv));

        // page 3 is empty: the placeholder goes, the count stays, and no further load starts
        scrollToEnd(list);
        // Another scroll adds the placeholder again (13 + 1 = 14), and after the delay the empty
        // page removes it, back to 13.
        assertEquals(14, list.getAdapter().getItemCount());
        idle3s();
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        // One more scroll past the end must add no placeholder, so the count is still 13 after the
        // delay.
        scrollToEnd(list);
        idle3s();
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("13", text(results, R.id.totel_people_count_tv));

        click(results, R.id.back_arrow_btn);
        assertNull(top(home)); // nothing over the Search tab
    }

    @Test
    public void formChecksRefuseAndNoHitsSaySo() {
        openForm();
        click(form, R.id.btn_search);
        // The empty name is checked before any other field.
        assertEquals("Enter Full Name !!", toast());

        type(form, R.id.f_name_et, "Zed Nobody");
        // The button label follows the name as it is typed, and it falls back to plain "Search"
        // when the name is cleared at the end.
        assertEquals("Search Zed Nobody", text(form, R.id.btn_search));
        type(form, R.id.sociel_security_number1, "123");
        type(form, R.id.sociel_security_number2, "45");
        click(form, R.id.btn_search);
        // With only two of the three SSN parts filled the search is refused; the lowercase
        // "valide" tells this toast apart from the phone toast below.
        assertEquals("Enter valide number !!", toast());

        type(form, R.id.sociel_security_number3, "678");
        type(form, R.id.phone_number_serach_people, "55512345");
        click(form, R.id.btn_search);
        // An 8-digit phone is refused, and the 10-digit one below passes.
        assertEquals("Enter Valide number !!", toast());

        type(form, R.id.phone_number_serach_people, "5551234567");
        click(form, R.id.btn_search);
        // Every check now passes but the stub has no hits, so nothing covers the tab and no search
        // is recorded.
        waitForToast("no results were found!");
        assertNull(top(home)); // nothing over the Search tab
        assertTrue(Consts.globalarrayNew.isEmpty());

        type(form, R.id.f_name_et, "");
        assertEquals("Search", text(form, R.id.btn_search));
    }

    /** The form's phone, SSN and email narrow the search, and a name's extra spaces don't count. */
    @Test
    public void phoneSsnEmailAndSpacedNamesAreSearchedFor() {
        openForm();
        click(form, R.id.show_more_search_option);
        type(form, R.id.phone_number_serach_people, "2125550101");
        View results = search("John Smith");
        assertEquals("1", text(results, R.id.totel_people_count_tv));
        // With the phone set, the single hit is the one person that number narrows to.
        assertTrue(text(row(results.findViewById(R.id.find_people_result_recycler_view), 0), R.id.name_of_person_tv).startsWith("John Paul Smith"));

        click(results, R.id.back_arrow_btn);
        type(form, R.id.phone_number_serach_people, "");
        type(form, R.id.sociel_security_number1, "123");
        type(form, R.id.sociel_security_number2, "45");
        type(form, R.id.sociel_security_number3, "678");
        results = search("John Smith");
        assertEquals("1", text(results, R.id.totel_people_count_tv));
        // Index 1 is this second search, and the three SSN parts are sent joined with dashes.
        assertEquals("123-45-678", Consts.globalarrayNew.get(1).getSsn());
        assertNotLogged("45-678");                                    // the SSN stays out of the log

        click(results, R.id.back_arrow_btn);
        for (int id : new int[]{R.id.sociel_security_number1, R.id.sociel_security_number2, R.id.sociel_security_number3}) {
            type(form, id, "");
        }
        type(form, R.id.email_serach_people, "john.smith3+home@example.com");
        assertEquals("1", text(search("John Smith"), R.id.totel_people_count_tv));

        // The results view of this search was not kept, so the top fragment's view is used to go
        // back.
        click(top(home).getView(), R.id.back_arrow_btn);
        type(form, R.id.email_serach_people, "");
        // Leading, trailing and repeated inner spaces in the name still give the single hit.
        assertEquals("1", text(search("  John  Allen   Smith "), R.id.totel_people_count_tv));
    }

    @Test
    public void expandFormTogglesTheMoreFields() {
        openForm();
        // The extra fields start hidden, and each tap swaps the label between "Less" and "Expand
        // Form".
        assertFalse(form.findViewById(R.id.email_serach_people).isShown());
        click(form, R.id.show_more_search_option);
        assertEquals("Less", text(form, R.id.show_more_search_option));
        assertTrue(form.findViewById(R.id.email_serach_people).isShown());
        click(form, R.id.show_more_search_option);
        assertEquals("Expand Form", text(form, R.id.show_more_search_option));
        assertFalse(form.findViewById(R.id.email_serach_people).isShown());
    }

    @Test
    public void dateOfBirthIsSentOnlyWithAMonth() {
        openForm();
        click(form, R.id.show_more_search_option);
        select(form, R.id.spinnerDate, "14");
        select(form, R.id.spinnerYear, "1975");
        View results = search("John Smith");
        // A day and a year without a month send no birth date, so the hits are the same 4 as a
        // plain search.
        assertEquals("", Consts.globalarrayNew.get(0).getBrithdate());
        assertEquals("4", text(results, R.id.totel_people_count_tv));

        click(results, R.id.back_arrow_btn);
        select(form, R.id.spinnerMonth, "March");
        results = search("John Smith");
        // Index 1 is the second search; with a month the date is sent as MM/DD/YYYY and narrows
        // the hits to 1.
        assertEquals("03/14/1975", Consts.globalarrayNew.get(1).getBrithdate());
        assertEquals("1", text(results, R.id.totel_people_count_tv));

        click(results, R.id.back_arrow_btn);                         // a later search without a month sends none
        // Picking the "Month" prompt item clears the month again.
        select(form, R.id.spinnerMonth, "Month");
        results = search("John Smith");
        assertEquals("", Consts.globalarrayNew.get(2).getBrithdate());
        assertEquals("4", text(results, R.id.totel_people_count_tv));
    }

    private static void select(View root, int id, String item) {
        Spinner spinner = root.findViewById(id);
        // The last item whose text equals item is selected; with no match the selection stays
        // unchanged.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
            }
        }
        // Idling the main looper lets the spinner deliver its selection callback before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // The row is scrolled into view and laid out first, since findViewHolderForAdapterPosition
        // returns null for a position with no bound holder.
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(RecyclerView list) {
        // The list gets an explicit 1080 x 1500 size, so rows are created and bound within that
        // area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
    }

    private static void scrollToEnd(RecyclerView list) {
        layout(list);
        // 100000 px is far beyond any row total, so the list lands at its end and its scroll
        // handling sees the last row.
        list.scrollBy(0, 100000);
    }

    /** The results screen waits 3 s before it asks for the next page. */
    private static void idle3s() {
        // Advancing the clock 3 s runs the delayed page request without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
