/*
 * Shows one person's record categories as sticky-header sections, one per category label, and each
 * section holds a single row that hosts a nested RecyclerView. The constructor reads only the
 * first person of the first search result. It appends each non-null category list to finalist in a
 * fixed order and stores that list's size in the fragment's integerHashMap under the category
 * index. setPeople then pairs labels with those lists by position to build the sections. When a
 * row is bound, the section index picks the element type to cast to and the type code handed to
 * SubItemUserSearchAdapter, which renders the individual records. Header rows show the label and a
 * fixed hint.
 */
package com.TaldeTix.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TaldeTix.R;
import com.TaldeTix.fragment.UserAllRecordFragment;
import com.TaldeTix.pojo.SearchUserRecords;

import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

public class UserAllRecordSearchAdapter extends SectioningAdapter {
    /**
     * Section labels. The label at index i is paired with the list at finalist index i, and the
     * same index is the switch case and the sub-adapter type code in onBindItemViewHolder.
     */
    List<String> people = new ArrayList<>();
    ArrayList<Section> sections = new ArrayList<>();
    /**
     * Category lists in the order they were added. Each entry becomes the single item of one
     * section.
     */
    ArrayList<List<?>> finalist = new ArrayList<>();
    ArrayList<SearchUserRecords> searchUserRecordsArrayList;
    Context context;
    List<?> array;
    /**
     * These per-category fields are overwritten on each bind with the list being shown, so each
     * holds the last bound list of its type.
     */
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
     * Supplies integerHashMap, which receives record counts keyed by category index 0 to 9.
     */
    private UserAllRecordFragment userAllRecordFragment;

    public UserAllRecordSearchAdapter(ArrayList<SearchUserRecords> searchUserRecordsArrayList, FragmentActivity activity, final UserAllRecordFragment userAllRecordFragment) {
        this.searchUserRecordsArrayList = searchUserRecordsArrayList;
        this.context = activity;
        this.userAllRecordFragment = userAllRecordFragment;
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


        array = new ArrayList<>();
        array.clear();

        //criminal
        try {
            // Each check reads persons index 0 of result index 0. An empty result list or persons
            // list throws IndexOutOfBoundsException, which the catch below swallows, so setPeople
            // never runs and sections stays empty.
            if (searchUserRecordsArrayList.get(0).getPersons().get(0).getCriminalRecords() != null) {
                // A null category is skipped: nothing is added to finalist and no count is stored
                // under its key.
                finalist.add(searchUserRecordsArrayList.get(0).getPersons().get(0).getCriminalRecords());
                // The key matches the position of this category's label in people.
                userAllRecordFragment.integerHashMap.put(0, searchUserRecordsArrayList.get(0).getPersons().get(0).getCriminalRecords().size());
            }
            //debt record
            if (searchUserRecordsArrayList.get(0).getPersons().get(0).getDebtRecords() != null) {
                finalist.add(searchUserRecordsArrayList.get(0).getPersons().get(0).getDebtRecords());
                userAllRecordFragment.integerHashMap.put(1, searchUserRecordsArrayList.get(0).getPersons().get(0).getDebtRecords().size());
            }
            //address bean
            if (searchUserRecordsArrayList.get(0).getPersons().get(0).getAddresses() != null) {
                finalist.add(searchUserRecordsArrayList.get(0).getPersons().get(0).getAddresses());
                userAllRecordFragment.integerHashMap.put(2, searchUserRecordsArrayList.get(0).getPersons().get(0).getAddresses().size());
            }
            //consumer
            if (searchUserRecordsArrayList.get(0).getPersons().get(0).getConsumerProfiles() != null) {
                finalist.add(searchUserRecordsArrayList.get(0).getPersons().get(0).getConsumerProfiles());
                userAllRecordFragment.integerHashMap.put(3, searchUserRecordsArrayList.get(0).getPersons().get(0).getConsumerProfiles().size());
            }
            //Associate
            if (searchUserRecordsArrayList.get(0).getPersons().get(0).getAssociatesSummary() != null) {
                finalist.add(searchUserRecordsArrayList.get(0).getPersons().get(0).getAssociatesSummary());
                userAllRecordFragment.integerHashMap.put(4, searchUserRecordsArrayList.get(0).getPersons().get(0).getAssociatesSummary().size());
            }
            //Domain
            if (searchUserRecordsArrayList.get(0).getPersons().get(0).getDomainRecords() != null) {
                finalist.add(searchUserRecordsArrayList.get(0).getPersons().get(0).getDomainRecords());
                userAllRecordFragment.integerHashMap.put(5, searchUserRecordsArrayList.get(0).getPersons().get(0).getDomainRecords().size());
            }
            //MarriageRecords
            if (searchUserRecordsArrayList.get(0).getPersons().get(0).getMarriageRecords() != null) {
                finalist.add(searchUserRecordsArrayList.get(0).getPersons().get(0).getMarriageRecords());
                userAllRecordFragment.integerHashMap.put(6, searchUserRecordsArrayList.get(0).getPersons().get(0).getMarriageRecords().size());
            }

            //BusinessSummaryRecords
            if (searchUserRecordsArrayList.get(0).getPersons().get(0).getBusinessSummaryRecords() != null) {
                finalist.add(searchUserRecordsArrayList.get(0).getPersons().get(0).getBusinessSummaryRecords());
                userAllRecordFragment.integerHashMap.put(7, searchUserRecordsArrayList.get(0).getPersons().get(0).getBusinessSummaryRecords().size());
            }

            //WorkplaceRecords
            if (searchUserRecordsArrayList.get(0).getPersons().get(0).getWorkplaceRecords() != null) {
                finalist.add(searchUserRecordsArrayList.get(0).getPersons().get(0).getWorkplaceRecords());
                userAllRecordFragment.integerHashMap.put(8, searchUserRecordsArrayList.get(0).getPersons().get(0).getWorkplaceRecords().size());
            }
            //PropertyRecords
            if (searchUserRecordsArrayList.get(0).getPersons().get(0).getPropertyRecords() != null) {
                finalist.add(searchUserRecordsArrayList.get(0).getPersons().get(0).getPropertyRecords());
                userAllRecordFragment.integerHashMap.put(9, searchUserRecordsArrayList.get(0).getPersons().get(0).getPropertyRecords().size());
            }


            // Sections are built only after every category list has been collected, because
            // setPeople indexes finalist by label position.
            setPeople(people);


        } catch (Exception e) {
            // Any failure here, including one from setPeople, is only printed, and the adapter
            // keeps whatever sections were built before it.
            e.printStackTrace();
        }
    }

    public List<String> getPeople() {
        return people;
    }

    /**
     * Rebuilds sections from the labels, giving section i the label people.get(i) and the single
     * list finalist.get(i). Each new section is added only when the next one starts, and the last
     * one after the loop. For example, 10 labels and 10 lists end with 10 sections of one item
     * each. finalist needs at least people.size() entries, or get(i) throws. An empty label list
     * adds a single null entry.
     */
    public void setPeople(List<String> people) {

        this.people = people;
        sections.clear();

        Section section = null;
        for (int i = 0; i < people.size(); i++) {

            if (section != null) {
                sections.add(section);
            }

            section = new Section();
            section.alpha = people.get(i);
            section.subData.add(finalist.get(i));

        }
        sections.add(section);
        // Makes the sticky-header base adapter re-query section and item counts.
        notifyAllSectionsDataSetChanged();
    }


    @Override
    public int getNumberOfSections() {
        Log.e("**** section size is", "" + sections.size());
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        Log.e("**** item size is", "" + sections.get(sectionIndex).subData.size());
        // This is always 1 after setPeople, since each section holds exactly one list.
        return sections.get(sectionIndex).subData.size();
    }


    /**
     * Holds the sub-adapter created by the most recent item bind; each bind replaces it before it
     * is assigned to the row.
     */
    SubItemUserSearchAdapter subItemUserSearchAdapter;

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section shows a header carrying its label.
        return true;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_records, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header_search_records, parent, false);
        return new HeaderViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, final int sectionIndex, final int itemIndex,
                                     int itemType) {

        ItemViewHolder ivh = (ItemViewHolder) viewHolder;
        Section section = sections.get(sectionIndex);

        Log.d("TestData", "Data : onBindItemViewHolder : " + sectionIndex + " : " + itemIndex + " : " + getItemCount());
        // A fresh LinearLayoutManager is set on every bind, so recycled rows also get a vertical
        // manager for the nested list.
        ivh.rec_subItem.setLayoutManager(new LinearLayoutManager(context));

        // The section index selects both the element type the stored list is cast to and the type
        // code 0 to 9 passed to SubItemUserSearchAdapter. The casts are unchecked, so they depend
        // on the section order matching the order in which lists were added to finalist.
        switch (sectionIndex) {

            //criminal
            case 0:
                // itemIndex is always 0 here, because each section holds one list.
                criminalRecordsBean = (List<SearchUserRecords.PersonsBean.CriminalRecordsBean>) section.subData.get(itemIndex);
                Log.e("size is ***criminal*** ", criminalRecordsBean.size() + "");
                subItemUserSearchAdapter = new SubItemUserSearchAdapter(context, criminalRecordsBean, 0);
                break;
            //liens & jedgement
            case 1:
                debtRecordsBean = (List<SearchUserRecords.PersonsBean.DebtRecordsBean>) section.subData.get(itemIndex);
                Log.e("size is ***debt*** ", debtRecordsBean.size() + "");
                subItemUserSearchAdapter = new SubItemUserSearchAdapter(context, debtRecordsBean, 1);
                break;

            //addressesBeans
            case 2:
                addressesBeanX = (List<SearchUserRecords.PersonsBean.AddressesBeanX>) section.subData.get(itemIndex);
                Log.e("size is ***debt*** ", criminalRecordsBean.size() + "");
                subItemUserSearchAdapter = new SubItemUserSearchAdapter(context, addressesBeanX, 2);
                break;

            //ConsumerProfiles
            case 3:
                consumerProfilesBean = (List<SearchUserRecords.PersonsBean.ConsumerProfilesBean>) section.subData.get(itemIndex);


                subItemUserSearchAdapter = new SubItemUserSearchAdapter(context, consumerProfilesBean, 3);
                break;

            //associatesSummaryBeans
            case 4:
                associatesSummaryBean = (List<SearchUserRecords.PersonsBean.AssociatesSummaryBean>) section.subData.get(itemIndex);
                subItemUserSearchAdapter = new SubItemUserSearchAdapter(context, associatesSummaryBean, 4);
                break;

            //domainRecordsBeans
            case 5:
                domainRecordsBean = (List<SearchUserRecords.PersonsBean.DomainRecordsBean>) section.subData.get(itemIndex);
                subItemUserSearchAdapter = new SubItemUserSearchAdapter(context, domainRecordsBean, 5);
                break;

            //marriageRecordsBean
            case 6:
                marriageRecordsBean = (List<SearchUserRecords.PersonsBean.MarriageRecordsBean>) section.subData.get(itemIndex);
                subItemUserSearchAdapter = new SubItemUserSearchAdapter(context, marriageRecordsBean, 6);
                break;

            //businessSummaryRecordsBean
            case 7:
                businessSummaryRecordsBean = (List<SearchUserRecords.PersonsBean.BusinessSummaryRecordsBean>) section.subData.get(itemIndex);
                subItemUserSearchAdapter = new SubItemUserSearchAdapter(context, businessSummaryRecordsBean, 7);
                break;

            //workplaceRecordsBeans
            case 8:
                workplaceRecordsBean = (List<SearchUserRecords.PersonsBean.WorkplaceRecordsBean>) section.subData.get(itemIndex);
                subItemUserSearchAdapter = new SubItemUserSearchAdapter(context, workplaceRecordsBean, 8);
                break;
            case 9:
                propertySummaryRecordsBean = (List<SearchUserRecords.PersonsBean.PropertyRecordsBean>) section.subData.get(itemIndex);
                subItemUserSearchAdapter = new SubItemUserSearchAdapter(context, propertySummaryRecordsBean, 9);
                break;
        }
        // If sectionIndex is outside 0 to 9, no case runs and the row receives the sub-adapter
        // from the previous bind.
        ivh.rec_subItem.setAdapter(subItemUserSearchAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, final int sectionIndex, int headerType) {

        HeaderViewHolder hvh = (HeaderViewHolder) viewHolder;
        Log.d("TestData", "Data : onBindItemViewHolder : " + sectionIndex + " : " + getItemCount());
        Section section = sections.get(sectionIndex);
        // alpha is the category label assigned in setPeople.
        hvh.titleTextView.setText(section.alpha);

        // Every header shows the same fixed hint at its end.
        hvh.titleTextViewAtEnd.setText("Scroll for all info");
    }

    @Override
    public boolean doesSectionHaveFooter(int i) {
        // No section has a footer, so no footer holders are ever requested.
        return false;
    }

    static final boolean USE_DEBUG_APPEARANCE = false;

    /**
     * Holds the section title and the trailing hint; a tap on the title only logs the view's y
     * position and height.
     */
    private class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder implements View.OnClickListener {
        TextView titleTextView, titleTextViewAtEnd;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            titleTextViewAtEnd = itemView.findViewById(R.id.titleTextViewAtEnd);
            titleTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.titleTextView) {
                int i = view.getHeight();
                Log.e(" y is ==>", view.getY() + "***** i is :" + i);

            }
        }
    }


    /**
     * Row holder for a section's single item; its nested RecyclerView shows the records of that
     * category.
     */
    private class ItemViewHolder extends SectioningAdapter.ItemViewHolder {


        RecyclerView rec_subItem;

        ItemViewHolder(View itemView) {
            super(itemView);
            rec_subItem = itemView.findViewById(R.id.rec_subItem);

        }
    }

    /**
     * One header label plus its item lists; alpha is the label text and subData receives exactly
     * one list in setPeople.
     */
    private class Section {
        String alpha;
        ArrayList<List<?>> subData = new ArrayList<>();
    }

}
