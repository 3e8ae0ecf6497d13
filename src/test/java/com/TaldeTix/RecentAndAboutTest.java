/*
 * Exercises the Recent and About tabs through Hometabs. Searches run from the tab buttons and the
 * inherited search helper. The Recent list is read by forcing a fixed 1080x1800 measure and layout
 * so its rows exist, and names are compared with runs of spaces collapsed. Restarts are made by
 * building a new Hometabs, so kept entries and deletions must survive into a new activity. About
 * actions are checked by popping each started intent in click order through started and chosen,
 * which assert the action before returning the intent.
 */
package com.TaldeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.TaldeTix.fragment.FindPeopleResultFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** Recent searches, the About tab, and the recent list's delete and select-all across a restart. */
public class RecentAndAboutTest extends UiSupport {

    /**
     * The store link that the rate action must use as is, and that the share texts and the share
     * link must end with or contain.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.TaldeTix&hl=en";

    /**
     * Tab buttons belong to the activity's window, so the click searches from the decor view.
     */
    private static void tabButton(Hometabs home, int id) {
        click(home.getWindow().getDecorView(), id);
    }

    /** Runs a search from the new search screen, as the user does. */
    private static void searchFromTab(Hometabs home, String name) {
        // Selects the Search tab first, so each search starts from the search form whichever tab
        // was showing.
        tabButton(home, R.id.rel_search);
        search(home, name);
    }

    /** The Recent tab's rows after a layout pass. */
    private static List<View> recent(Hometabs home) {
        // Measuring and laying out at a fixed size makes the recycler create its visible children
        // without a real frame; only those laid-out rows are returned, so a long list yields just
        // the rows that fit.
        ViewGroup list = tab(home, "Recent").getView().findViewById(R.id.newlistViewrecent);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> names(Hometabs home) {
        List<String> names = new ArrayList<>();
        // Runs of spaces are collapsed and the ends trimmed, so the comparison ignores the spacing
        // between name parts.
        for (View row : recent(home)) names.add(text(row, R.id.txtrecentname).replaceAll(" +", " ").trim());
        return names;
    }

    /**
     * Builds a new Hometabs and opens its Recent tab, so the list is rebuilt by a new activity.
     */
    private static Hometabs restartOnRecent() {
        Hometabs home = home();
        tabButton(home, R.id.rel_recent);
        return home;
    }

    /**
     * The list shows the newest search first, a row reruns its search, and Edit and Cancel show
     * and hide the check boxes and Select all.
     */
    @Test
    public void recentListsSearchesNewestFirstAndRerunsOne() {
        Hometabs home = home();
        searchFromTab(home, "John");
        tabButton(home, R.id.rel_recent);
        assertEquals(List.of("John"), names(home));
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(home);
        // An unrelated key is written to the same default preferences before more searches, so the
        // later check shows that storing recents keeps other keys.
        settings.edit().putString("another.setting", "kept").commit();
        searchFromTab(home, "Mary Smith");
        searchFromTab(home, "Karen Smith");
        tabButton(home, R.id.rel_recent);
        assertEquals(List.of("Karen Smith", "Mary Smith", "John"), names(home));
        assertEquals("kept", settings.getString("another.setting", null));     // the merge keeps other keys
        // No state was chosen in the search, so the row shows the All States label.
        assertEquals("All States", text(recent(home).get(0), R.id.txtrecentstate));

        // In newest-first order, index 1 is the middle search.
        recent(home).get(1).findViewById(R.id.rel_main).performClick();
        View results = waitForTop(home, FindPeopleResultFragment.class).getView();
        assertEquals("Result For Mary  Smith", text(results, R.id.header_titel_tv));
        waitFor(() -> "1".equals(text(results, R.id.totel_people_count_tv)));
        assertNotLogged("f_name=");                                    // the query stays out of the log

        tabButton(home, R.id.rel_recent);
        // Returning to the Recent tab leaves no screen pushed over tabcontent.
        assertNull(top(home));
        View screen = tab(home, "Recent").getView();
        click(screen, R.id.tvEdit);
        for (View row : recent(home)) assertEquals(View.VISIBLE, row.findViewById(R.id.rel_check).getVisibility());
        assertTrue(screen.findViewById(R.id.check_selectAll).isShown());
        click(screen, R.id.tvCancel);
        for (View row : recent(home)) assertEquals(View.GONE, row.findViewById(R.id.rel_check).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.check_selectAll).getVisibility());
    }

    /**
     * A deletion and a select-all delete must both still hold after each restart.
     */
    @Test
    public void deleteAndSelectAllAreKeptAcrossARestart() {
        Hometabs home = home();
        searchFromTab(home, "John");
        searchFromTab(home, "Mary Smith");
        tabButton(home, R.id.rel_recent);
        View screen = tab(home, "Recent").getView();
        click(screen, R.id.tvEdit);
        // The row is found by its name's index instead of a fixed position, so the check does not
        // depend on list order.
        View john = recent(home).get(names(home).indexOf("John"));
        john.findViewById(R.id.itemCheck).performClick();
        click(screen, R.id.tvDelete);
        assertEquals(List.of("Mary Smith"), names(home));

        home = restartOnRecent();
        assertEquals(List.of("Mary Smith"), names(home));
        screen = tab(home, "Recent").getView();
        click(screen, R.id.tvEdit);
        // Select all must check the row's box before Delete empties the list.
        click(screen, R.id.check_selectAll);
        assertTrue(((CheckBox) recent(home).get(0).findViewById(R.id.itemCheck)).isChecked());
        click(screen, R.id.tvDelete);
        assertEquals(List.of(), names(home));

        home = restartOnRecent();
        assertEquals(List.of(), names(home));
    }

    /** The rerun sends what the search had: here a phone and an email with a '+'. */
    @Test
    public void rerunSendsThePhoneAndEmailOfTheSearch() {
        // Phone and email are typed into the expanded form before searching; the rerun from Recent
        // must return the same single match.
        Hometabs home = home();
        View form = tab(home, "Search").getView();
        click(form, R.id.show_more_search_option);
        type(form, R.id.phone_number_serach_people, "2125550101");
        type(form, R.id.email_serach_people, "john.smith3+home@example.com");
        assertEquals("1", text(search(home, "John Smith").getView(), R.id.totel_people_count_tv));
        tabButton(home, R.id.rel_recent);
        recent(home).get(0).findViewById(R.id.rel_main).performClick();
        View results = waitForTop(home, FindPeopleResultFragment.class).getView();
        waitFor(() -> "1".equals(text(results, R.id.totel_people_count_tv)));
    }

    /** With nothing stored, Edit, Select all, Delete and Cancel work on the empty list. */
    @Test
    public void editingAnEmptyList() {
        // With nothing stored, none of the edit controls may throw, and Edit is visible again
        // after Cancel.
        View screen = tab(restartOnRecent(), "Recent").getView();
        click(screen, R.id.tvEdit);
        click(screen, R.id.check_selectAll);
        click(screen, R.id.tvDelete);
        click(screen, R.id.tvCancel);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvEdit).getVisibility());
    }

    /** A row's box checked, then its row reused for another entry while scrolling: the entry stays checked. */
    @Test
    public void aCheckedEntryStaysCheckedWhenItsRowIsReused() {
        // Forty entries in JSON are written straight to prefarrayNew before the tab opens; that is
        // more rows than the 1800-pixel layout shows, so scrolling makes the list reuse row views.
        StringBuilder stored = new StringBuilder("[");
        for (int i = 0; i < 40; i++) stored.append(i == 0 ? "" : ",").append("{\"name\":\"Entry").append(i).append("\",\"mName\":\"\",\"lName\":\"\"}");
        Hometabs home = home();
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("prefarrayNew", stored + "]").commit();
        tabButton(home, R.id.rel_recent);
        View screen = tab(home, "Recent").getView();
        click(screen, R.id.tvEdit);
        recent(home).get(0).findViewById(R.id.itemCheck).performClick();
        RecyclerView list = screen.findViewById(R.id.newlistViewrecent);
        // Scrolling far makes the first row's view be reused for a later entry, and the call to
        // recent lays out the new positions before Delete.
        list.scrollBy(0, 100000);
        recent(home);
        click(screen, R.id.tvDelete);
        list.scrollToPosition(0);
        // Only Entry0 was checked, so after the delete Entry1 must be first.
        assertEquals("Entry1", names(home).get(0));
    }

    /**
     * Checks the version text, the embedded page, and the rate, feedback and share actions, then
     * the failure toasts once started activities must resolve.
     */
    @Test
    public void aboutTabShowsVersionPageRateFeedbackAndShares() {
        Hometabs home = home();
        tabButton(home, R.id.rel_about);
        View about = tab(home, "About").getView();
        assertEquals("Version 1.0", text(about, R.id.textversion));

        click(about, R.id.relabout);
        View page = waitForTop(home, FragmentAboutLink.class).getView();
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals("http://www.lookup-directory.example/about", shadowWeb.getLastLoadedUrl());
        // The web client returns true for a tel link and the page does not navigate, as the
        // unchanged last URL shows.
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "tel:5551234567"));
        assertEquals("http://www.lookup-directory.example/about", shadowWeb.getLastLoadedUrl());
        click(page, R.id.backarrowlink);
        assertNull(top(home));

        click(about, R.id.relrate);
        assertEquals(STORE, started(home, Intent.ACTION_VIEW).getDataString());
        click(about, R.id.relfeedback);
        Intent mail = chosen(home);
        assertEquals("feedback@directory-app.example", mail.getData().getSchemeSpecificPart());
        click(about, R.id.imgmail);
        mail = chosen(home);
        // The share mail has an empty recipient, and its text ends with the store link.
        assertEquals("", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        click(about, R.id.imgfacebook);
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + STORE, started(home, Intent.ACTION_VIEW).getDataString());
        click(about, R.id.imgtwitter);
        assertTrue(started(home, Intent.ACTION_VIEW).getDataString().startsWith("https://twitter.com/intent/tweet?"));
        // The tweet intent is still started, and a toast says the app was not found.
        assertEquals("Twitter app isn't found", toast());

        click(about, R.id.imgmessage);
        Intent sms = started(home, Intent.ACTION_VIEW);
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").endsWith(STORE));
        click(about, R.id.imgwhatsup);
        assertEquals("com.whatsapp", started(home, Intent.ACTION_SEND).getPackage());

        // no SMS app and no WhatsApp installed: the host refuses the intents
        shadowOf(home.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity fail for intents that no installed activity
        // resolves, which drives the two failure toasts.
        click(about, R.id.imgmessage);
        assertEquals("SMS faild, please try again later!", toast());
        click(about, R.id.imgwhatsup);
        assertEquals("Whatsapp have not been installed", toast());
    }

    /**
     * Pops one started intent per call and asserts its action, so the calls must follow the clicks
     * one for one.
     */
    private static Intent started(Hometabs home, String action) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }

    /**
     * Unwraps a chooser and checks that the inner intent is a SENDTO with a mailto URI.
     */
    private static Intent chosen(Hometabs home) {
        Intent mail = started(home, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        return mail;
    }
}
