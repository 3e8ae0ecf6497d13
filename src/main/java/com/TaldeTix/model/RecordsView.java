/*
 * A LinearLayout that inflates records_view and shows one category of a person-search report,
 * chosen by an index from 0 to 9 that matches the label list people. The constructor fills the ten
 * labels first, then initView reads the chosen category's list from the first person of the first
 * result, sets the header and any not-found text, and wraps the list in a
 * SubItemUserSearchAdapter. The adapter is attached to the RecyclerView one second later through a
 * Handler. Clicks on the hint text go to the TxtListner given to setOnClickListner, and setPeople
 * regroups labels and finalist into Section objects.
 */
package com.TaldeTix.model;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TaldeTix.R;
import com.TaldeTix.adapters.SubItemUserSearchAdapter;
import com.TaldeTix.pojo.SearchUserRecords;

import java.util.ArrayList;
import java.util.List;

public class RecordsView extends LinearLayout {

    private List<SearchUserRecords.PersonsBean.CriminalRecordsBean> criminalRecordsBean = new ArrayList<>();

    private List<SearchUserRecords.PersonsBean.DebtRecordsBean> debtRecordsBean = new ArrayList<>();

    private List<SearchUserRecords.PersonsBean.AddressesBeanX> addressesBeanX = new ArrayList<>();

    List<SearchUserRecords.PersonsBean.ConsumerProfilesBean> consumerProfilesBean = new ArrayList<>();

    List<SearchUserRecords.PersonsBean.AssociatesSummaryBean> associatesSummaryBean = new ArrayList<>();

    List<SearchUserRecords.PersonsBean.DomainRecordsBean> domainRecordsBean = new ArrayList<>();

    List<SearchUserRecords.PersonsBean.MarriageRecordsBean> marriageRecordsBean = new ArrayList<>();

    List<SearchUserRecords.PersonsBean.BusinessSummaryRecordsBean> businessSummaryRecordsBean = new ArrayList<>();

    List<SearchUserRecords.PersonsBean.WorkplaceRecordsBean> workplaceRecordsBean = new ArrayList<>();

    List<SearchUserRecords.PersonsBean.PropertyRecordsBean> propertySummaryRecordsBean = new ArrayList<>();

    /**
     * Category labels, indexed to match the switch in initView; for example, index 2 is "Address
     * Records" and index 9 is "Property Records".
     */
    List<String> people = new ArrayList<String>();
    private SubItemUserSearchAdapter subItemUserSearchAdapter;
    /**
     * Lists taken from the report; a single initView call adds at most one, so the chosen category
     * always sits at index 0.
     */
    ArrayList<List<?>> finalist = new ArrayList<List<?>>();
    /**
     * Rebuilt by setPeople, pairing each label with the finalist entry at the same position.
     */
    ArrayList<Section> sections = new ArrayList<Section>();
    /**
     * Stays null until setOnClickListner is called, and hint clicks are ignored while it is null.
     */
    TxtListner txtListner;
    TextView txt_ifDataNotAvailable, txt_clickHint;
    String personName;

    public RecordsView(Context context, ArrayList<SearchUserRecords> searchUserRecordsBean, int i, String personName) {
        super(context);
        // The labels must be filled before initView runs, because it reads people.get(i) for the
        // header.
        people.add("Criminal Records");
        people.add("Liens & Judgements");
        people.add("Address Records");
        people.add("Consumer Report");
        people.add("Friends/Roommates");
        people.add("Domain Record");
        people.add("Marriage Record");
        people.add("Business Record");
        people.add("Employment Records");
        people.add("Property Records");
        this.personName = personName;

        initView(context, i, searchUserRecordsBean);
    }

    private void initView(Context context, final int i, ArrayList<SearchUserRecords> searchUserRecordsBean) {
        // Inflating with attachToRoot set to true makes this layout the parent, so the lookups
        // below find the child views inside this RecordsView.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.records_view, this, true);
        TextView txt_header = view.findViewById(R.id.txt_header);
        TextView txt_headerHint = view.findViewById(R.id.txt_headerHint);
        txt_ifDataNotAvailable = view.findViewById(R.id.txt_ifDataNotAvailable);
        txt_clickHint = view.findViewById(R.id.txt_clickHint);
        RecyclerView rec_recordsView = view.findViewById(R.id.rec_recordView);
        rec_recordsView.setLayoutManager(new LinearLayoutManager(context));
        // The click passes the hint TextView itself to the listener, so the receiver can tell
        // which view was tapped.
        txt_clickHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtListner != null) {
                    txtListner.onTextClickListner(txt_clickHint);

                }
            }
        });
        // Each case adds the category's list, which the report never gives as null (a list the
        // reply leaves out reads as empty); an empty list shows the not-found text and the click
        // hint instead.
        switch (i) {
            case 0:
                // This reads element 0 of both the result list and its persons list, so it needs
                // at least one result with at least one person.
                if (searchUserRecordsBean.get(0).getPersons().get(0).getCriminalRecords() != null) {
                    finalist.add(searchUserRecordsBean.get(0).getPersons().get(0).getCriminalRecords());
                    // finalist was empty before the add, so get(0) is the list just added; an
                    // empty criminal list shows "No Criminal Records Found " and the hint.
                    if (finalist.get(0).size() == 0) {
                        txt_ifDataNotAvailable.setVisibility(VISIBLE);
                        txt_clickHint.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setText("No Criminal Records Found ");
                    }
                    txt_header.setText(people.get(i));
                }
                break;
            // The "Liens & Judgements" label is backed by getDebtRecords.
            case 1:
                if (searchUserRecordsBean.get(0).getPersons().get(0).getDebtRecords() != null) {
                    finalist.add(searchUserRecordsBean.get(0).getPersons().get(0).getDebtRecords());
                    // Unlike case 0, the header is set before the empty check; the order has no
                    // visible effect.
                    txt_header.setText(people.get(i));
                    if (finalist.get(0).size() == 0) {
                        txt_clickHint.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setText("No Liens & Judgements Records Found ");
                    }
                }
                break;
            case 2:
                if (searchUserRecordsBean.get(0).getPersons().get(0).getAddresses() != null) {
                    finalist.add(searchUserRecordsBean.get(0).getPersons().get(0).getAddresses());
                    txt_header.setText(people.get(i));
                    if (finalist.get(0).size() == 0) {
                        txt_clickHint.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setText("No Address Records Found ");
                    }
                }
                break;
            // The "Consumer Report" label is backed by getConsumerProfiles.
            case 3:
                if (searchUserRecordsBean.get(0).getPersons().get(0).getConsumerProfiles() != null) {
                    finalist.add(searchUserRecordsBean.get(0).getPersons().get(0).getConsumerProfiles());
                    txt_header.setText(people.get(i));
                    if (finalist.get(0).size() == 0) {
                        txt_clickHint.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setText("No Consumer Records Found ");
                    }
                }
                break;
            // The "Friends/Roommates" label is backed by getAssociatesSummary.
            case 4:
                if (searchUserRecordsBean.get(0).getPersons().get(0).getAssociatesSummary() != null) {
                    finalist.add(searchUserRecordsBean.get(0).getPersons().get(0).getAssociatesSummary());
                    txt_header.setText(people.get(i));
                    if (finalist.get(0).size() == 0) {
                        txt_clickHint.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setText("No Friends/Roommates Records Found ");
                    }
                }
                break;
            case 5:
                if (searchUserRecordsBean.get(0).getPersons().get(0).getDomainRecords() != null) {
                    finalist.add(searchUserRecordsBean.get(0).getPersons().get(0).getDomainRecords());
                    txt_header.setText(people.get(i));
                    if (finalist.get(0).size() == 0) {
                        txt_clickHint.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setText("No Domain Records Found ");
                    }
                }
                break;
            case 6:
                if (searchUserRecordsBean.get(0).getPersons().get(0).getMarriageRecords() != null) {
                    finalist.add(searchUserRecordsBean.get(0).getPersons().get(0).getMarriageRecords());
                    txt_header.setText(people.get(i));
                    if (finalist.get(0).size() == 0) {
                        txt_clickHint.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setText("No Marriage Records Found ");
                    }
                }
                break;
            // The "Business Record" label is backed by getBusinessSummaryRecords.
            case 7:
                if (searchUserRecordsBean.get(0).getPersons().get(0).getBusinessSummaryRecords() != null) {
                    finalist.add(searchUserRecordsBean.get(0).getPersons().get(0).getBusinessSummaryRecords());
                    txt_header.setText(people.get(i));
                    if (finalist.get(0).size() == 0) {
                        txt_ifDataNotAvailable.setVisibility(VISIBLE);
                        txt_clickHint.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setText("No Business Records Found ");
                    }
                }
                break;
            // The "Employment Records" label is backed by getWorkplaceRecords.
            case 8:
                if (searchUserRecordsBean.get(0).getPersons().get(0).getWorkplaceRecords() != null) {
                    finalist.add(searchUserRecordsBean.get(0).getPersons().get(0).getWorkplaceRecords());
                    txt_header.setText(people.get(i));
                    if (finalist.get(0).size() == 0) {
                        txt_clickHint.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setText("No Employment Records Found ");
                    }
                }
                break;
            case 9:
                // The "Property Records" label is backed by getPropertyRecords, which is stored in
                // the field named propertySummaryRecordsBean.
                if (searchUserRecordsBean.get(0).getPersons().get(0).getPropertyRecords() != null) {
                    finalist.add(searchUserRecordsBean.get(0).getPersons().get(0).getPropertyRecords());
                    txt_header.setText(people.get(i));
                    if (finalist.get(0).size() == 0) {
                        txt_clickHint.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setVisibility(VISIBLE);
                        txt_ifDataNotAvailable.setText("No Property Records Found ");
                    }
                }
                break;
        }
        // finalist.get(0) needs one list to have been added above, which holds when i is 0 to 9.
        subItemUserSearchAdapter = new SubItemUserSearchAdapter(context, finalist.get(0), i);
        // A Handler made with no Looper argument posts to the Looper of the thread that builds
        // this view, and the RecyclerView stays empty for the 1000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rec_recordsView.setAdapter(subItemUserSearchAdapter);
            }
        }, 1000);
    }

    /**
     * Replaces any earlier listener, and the next hint click goes only to the new one.
     */
    public void setOnClickListner(TxtListner txtListner) {
        this.txtListner = txtListner;

    }

    /**
     * Returns the live label list rather than a copy, so changes made by the caller show up here.
     */
    public List<String> getPeople() {
        return people;
    }

    /**
     * Replaces the labels and builds one Section per label, holding the label and finalist.get(i),
     * so finalist needs at least as many entries as people. For example, with labels A and B, the
     * first pass creates A, the second adds A and creates B, and the final add after the loop
     * appends B, giving [A, B].
     */
    public void setPeople(List<String> people) {
        this.people = people;
        // Clearing first stops repeated calls from piling up sections from earlier label lists.
        this.sections.clear();
        Section section = null;
        for (int i = 0; i < people.size(); i++) {
            // The section built in the previous pass is added only once the next one starts, which
            // is why the last section is added after the loop.
            if (section != null)
                sections.add(section);

            section = new Section();
            section.alpha = people.get(i);

            section.subData.add(finalist.get(i));
        }

        sections.add(section);
    }

    /**
     * Groups one label (alpha) with the record lists filed under it (subData).
     */
    private class Section {
        String alpha;

        ArrayList<List<?>> subData = new ArrayList<List<?>>();
    }

    /**
     * Callback for taps on the hint text; it receives the TextView that was clicked.
     */
    public interface TxtListner {
        void onTextClickListner(TextView textCilck);
    }
}
