/*
 * Binds one kind of person-search record per list row. The constructor fixes both the list and a
 * type code from 0 to 9, and every row uses that one code. The code picks which section of the
 * shared subitem_adapter layout to fill and which record class each element is cast to.
 * onCreateViewHolder inflates the layout, and SubItemHolder looks up every section's views once
 * per inflated row. onBindViewHolder first blanks all section texts, then writes only the non-null
 * fields of the element at that position. Address rows and domain rows also hand a nested list to
 * SubItemInsideDataAdapter inside rec_subData_addressHolder, which the other types hide.
 */
package com.TaldeTix.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TaldeTix.R;
import com.TaldeTix.pojo.SearchUserRecords;
import com.TaldeTix.utill.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter whose behaviour depends entirely on the type given at construction. The element
 * class of the list must match that type, otherwise the casts in onBindViewHolder throw
 * ClassCastException. For example, type 4 needs AssociatesSummaryBean elements.
 */
public class SubItemUserSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept for building the nested list's LinearLayoutManager and for SubItemInsideDataAdapter.
     * Row inflation uses the parent's context instead.
     */
    Context context;
    /**
     * Selects the switch case in onBindViewHolder for every row alike. Values 0 to 9 each have a
     * case; any other value leaves a recycled or new row with its texts blanked and nothing else
     * set.
     */
    int type;

    /**
     * Holds the caller's list itself, not a copy, once the constructor runs, so the initial empty
     * ArrayList is always replaced. getItemCount and onBindViewHolder read whatever the caller's
     * list holds at that moment.
     */
    private List<?> criminalRecordsBean = new ArrayList<>();
    /**
     * Only the nested adapter made by the most recent address or domain bind is kept here. Each
     * such bind overwrites it, so it says nothing about other rows.
     */
    private SubItemInsideDataAdapter subItemInsideDataAdapter;

    /**
     * The list is a wildcard so one adapter class can carry any of the ten record classes, and the
     * type argument tells onBindViewHolder which class to cast to.
     */
    public SubItemUserSearchAdapter(Context context, List<?> bean, int type) {
        this.context = context;

        this.criminalRecordsBean = bean;
        this.type = type;
        bean.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, whatever the type, inflates the same layout holding all ten sections. Passing
        // false leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subitem_adapter, parent, false);
        // The view type is ignored because getItemViewType is not overridden, so every holder is a
        // SubItemHolder and the cast in onBindViewHolder holds.
        return new SubItemHolder(view);

    }

    /**
     * Called by RecyclerView for each visible position, which is always below getItemCount, so
     * get(position) stays inside the list. A row's texts are blanked first, then the type's case
     * fills its section and sets the nested list's visibility.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        SubItemHolder mHolder = (SubItemHolder) holder;
        // A recycled row still shows the record it had before, and the cases below set only the
        // fields the new record has, so every section's texts are cleared first.
        ViewGroup row = (ViewGroup) mHolder.itemView;
        // Only direct LinearLayout children of the row count as sections, so other direct children
        // such as the nested RecyclerView or view_line are left alone. Every child of a section is
        // cast to TextView, so the layout must keep sections made only of TextViews.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof LinearLayout) {
                ViewGroup section = (ViewGroup) row.getChildAt(i);
                for (int j = 0; j < section.getChildCount(); j++) {
                    ((TextView) section.getChildAt(j)).setText("");
                }
            }
        }

        // The switch is on the adapter-wide type, not on position, so every row of one adapter
        // shows the same section.
        switch (type) {
            // Criminal rows fill up to four texts: offence description, charges-filed date, source
            // state and disposition. The nested list is hidden before any element is read.
            case 0://CriminalRecords
                mHolder.lin_criminal.setVisibility(View.VISIBLE);
                mHolder.rec_subData_addressHolder.setVisibility(View.GONE);
                if (criminalRecordsBean == null && criminalRecordsBean.size() == 0) {
                    Log.e("data not available", "***debt***");

                } else {
                    // Each field is written only when non-null. A missing field therefore stays as
                    // the blank set by the clearing loop, rather than keeping the previous
                    // record's text.
                    if (((SearchUserRecords.PersonsBean.CriminalRecordsBean) criminalRecordsBean.get(position)).getOffenseDesc1() != null) {
                        mHolder.txt1_criminal.setText(((SearchUserRecords.PersonsBean.CriminalRecordsBean) criminalRecordsBean.get(position)).getOffenseDesc1());
                    }


                    if (((SearchUserRecords.PersonsBean.CriminalRecordsBean) criminalRecordsBean.get(position)).getChargesFiledDate() != null) {
                        // The charges-filed date is not a String here, so its toString() form is
                        // what the row shows.
                        mHolder.txt2_criminal.setText(((SearchUserRecords.PersonsBean.CriminalRecordsBean) criminalRecordsBean.get(position)).getChargesFiledDate().toString());
                    }


                    if (((SearchUserRecords.PersonsBean.CriminalRecordsBean) criminalRecordsBean.get(position)).getSourceState() != null) {
                        mHolder.txt3_criminal.setText(((SearchUserRecords.PersonsBean.CriminalRecordsBean) criminalRecordsBean.get(position)).getSourceState());
                    }
                    if (((SearchUserRecords.PersonsBean.CriminalRecordsBean) criminalRecordsBean.get(position)).getDisposition() != null) {
                        mHolder.txt4_criminal.setText(((SearchUserRecords.PersonsBean.CriminalRecordsBean) criminalRecordsBean.get(position)).getDisposition());
                    }

                }

                break;

            // Debt rows fill court id, filing date and judgment amount into txt1 to txt3. In this
            // case the nested list is hidden only inside the else branch, after the section is
            // made visible.
            case 1: //debt
                mHolder.lin_debt.setVisibility(View.VISIBLE);

                if (criminalRecordsBean == null && criminalRecordsBean.size() == 0) {
                    Log.e("data not available", "***debt***");

                } else {
                    mHolder.rec_subData_addressHolder.setVisibility(View.GONE);
                    mHolder.lin_debt.setVisibility(View.VISIBLE);

                    // The element at position is cast to DebtRecordsBean for every field, so a
                    // list built for another type would throw here.
                    if (((SearchUserRecords.PersonsBean.DebtRecordsBean) criminalRecordsBean.get(position)).getCourtID() != null) {
                        mHolder.txt1_debt.setText(((SearchUserRecords.PersonsBean.DebtRecordsBean) criminalRecordsBean.get(position)).getCourtID());
                    }


                    if (((SearchUserRecords.PersonsBean.DebtRecordsBean) criminalRecordsBean.get(position)).getFilingDate() != null) {
                        mHolder.txt2_debt.setText(((SearchUserRecords.PersonsBean.DebtRecordsBean) criminalRecordsBean.get(position)).getFilingDate());
                    }


                    if (((SearchUserRecords.PersonsBean.DebtRecordsBean) criminalRecordsBean.get(position)).getJudgmentAmount() != null) {
                        mHolder.txt3_debt.setText(((SearchUserRecords.PersonsBean.DebtRecordsBean) criminalRecordsBean.get(position)).getJudgmentAmount());
                    }

                }
                break;
            // Address rows show the full address and, when neighbour records exist, a nested list
            // of them under a divider line. This is the only case that makes view_line visible.
            case 2: //address
                if (criminalRecordsBean == null && criminalRecordsBean.size() == 0) {
                } else {
                    mHolder.lin_address.setVisibility(View.VISIBLE);
                    mHolder.view_line.setVisibility(View.VISIBLE);
                    mHolder.rec_subData_addressHolder.setVisibility(View.VISIBLE);
                    // A fresh LinearLayoutManager is set on every bind, because the nested
                    // RecyclerView lays out nothing without one.
                    mHolder.rec_subData_addressHolder.setLayoutManager(new LinearLayoutManager(context));
                    // Unlike the other cases, the full address is set with no null check.
                    mHolder.txt1_address.setText(((SearchUserRecords.PersonsBean.AddressesBeanX) criminalRecordsBean.get(position)).getFullAddress());
                    // With no neighbour records, or an empty list, the neighbours' list and its
                    // divider are hidden; the full address stays.
                    if (((SearchUserRecords.PersonsBean.AddressesBeanX) criminalRecordsBean.get(position)).getNeighborSummaryRecords() != null &&
                            !(((SearchUserRecords.PersonsBean.AddressesBeanX) criminalRecordsBean.get(position)).getNeighborSummaryRecords().size() == 0)) {
                        // Walks every neighbour. Each one with a non-empty name rebuilds the
                        // nested adapter over the whole neighbour list, not just that neighbour,
                        // so the last such rebuild is the one shown.
                        for (int neighbourIndex = 0; neighbourIndex < ((SearchUserRecords.PersonsBean.AddressesBeanX) criminalRecordsBean.get(position)).getNeighborSummaryRecords().size(); neighbourIndex++) {
                            // Any neighbour with a null or empty name hides the nested list, and
                            // later neighbours only set an adapter without changing visibility.
                            // For example, names "A", "", "B" set an adapter at 0, hide the list
                            // at 1, and set it again at 2 while it stays hidden.
                            if (((SearchUserRecords.PersonsBean.AddressesBeanX) criminalRecordsBean.get(position)).getNeighborSummaryRecords().get(neighbourIndex).getFullName() != null &&
                                    !((SearchUserRecords.PersonsBean.AddressesBeanX) criminalRecordsBean.get(position)).getNeighborSummaryRecords().get(neighbourIndex).getFullName().equals("")) {
                                // Utility.callFirstTimeOnly is a static value shared across the
                                // app. It is reset to 0 just before each nested adapter is created
                                // here, and the domain case does not reset it.
                                Utility.callFirstTimeOnly = 0;
                                // The last argument 2 matches this case's own type code. It tells
                                // SubItemInsideDataAdapter that it is getting neighbour summary
                                // records.
                                subItemInsideDataAdapter = new SubItemInsideDataAdapter(context, ((SearchUserRecords.PersonsBean.AddressesBeanX) criminalRecordsBean.get(position)).getNeighborSummaryRecords(), 2);
                                mHolder.rec_subData_addressHolder.setAdapter(subItemInsideDataAdapter);
                            } else {
                                mHolder.rec_subData_addressHolder.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        // With no neighbours, both the divider and the nested list are hidden,
                        // while lin_address and the full address stay visible.
                        mHolder.view_line.setVisibility(View.GONE);
                        mHolder.rec_subData_addressHolder.setVisibility(View.GONE);
                        Log.e("data not available", "***address***");
                    }

                }


                break;
            // Consumer profile rows fill estimated income, number of children, education and net
            // worth into txt1 to txt4. Each is a separate null check, so any subset may show.
            case 3: //consumerProfile
                if (criminalRecordsBean == null && criminalRecordsBean.size() == 0) {
                    Log.e("data not available", "***consumerProfile***");
                } else {
                    mHolder.lin_consumerProfile.setVisibility(View.VISIBLE);
                    mHolder.rec_subData_addressHolder.setVisibility(View.GONE);
                    if (((SearchUserRecords.PersonsBean.ConsumerProfilesBean) criminalRecordsBean.get(position)).getEstimatedIncome() != null) {
                        mHolder.txt1_consumerProfile.setText(((SearchUserRecords.PersonsBean.ConsumerProfilesBean) criminalRecordsBean.get(position)).getEstimatedIncome());
                    }

                    if (((SearchUserRecords.PersonsBean.ConsumerProfilesBean) criminalRecordsBean.get(position)).getNumberOfChildren() != null) {
                        mHolder.txt2_consumerProfile.setText(((SearchUserRecords.PersonsBean.ConsumerProfilesBean) criminalRecordsBean.get(position)).getNumberOfChildren());
                    }


                    if (((SearchUserRecords.PersonsBean.ConsumerProfilesBean) criminalRecordsBean.get(position)).getEducation() != null) {
                        mHolder.txt3_consumerProfile.setText(((SearchUserRecords.PersonsBean.ConsumerProfilesBean) criminalRecordsBean.get(position)).getEducation());
                    }
                    if (((SearchUserRecords.PersonsBean.ConsumerProfilesBean) criminalRecordsBean.get(position)).getNetWorth() != null) {
                        mHolder.txt4_consumerProfile.setText(((SearchUserRecords.PersonsBean.ConsumerProfilesBean) criminalRecordsBean.get(position)).getNetWorth());
                    }

                }

                break;
            // Associate rows fill first name and last name separately. A record with only one of
            // them shows that one and leaves the other blank.
            case 4: //associates
                if (criminalRecordsBean == null && criminalRecordsBean.size() == 0) {
                    Log.e("data not available", "***associate***");
                } else {
                    mHolder.lin_associates.setVisibility(View.VISIBLE);
                    mHolder.rec_subData_addressHolder.setVisibility(View.GONE);
                    if (((SearchUserRecords.PersonsBean.AssociatesSummaryBean) criminalRecordsBean.get(position)).getFirstName() != null) {
                        mHolder.txt1_associate.setText(((SearchUserRecords.PersonsBean.AssociatesSummaryBean) criminalRecordsBean.get(position)).getFirstName());
                    }

                    if (((SearchUserRecords.PersonsBean.AssociatesSummaryBean) criminalRecordsBean.get(position)).getLastName() != null) {
                        mHolder.txt2_associate.setText(((SearchUserRecords.PersonsBean.AssociatesSummaryBean) criminalRecordsBean.get(position)).getLastName());
                    }


                }
                break;
            // Domain rows show the domain name and, when the first contact has dated entries,
            // those dates in the nested list. The nested list is hidden first, so it stays hidden
            // whenever the date condition below fails.
            case 5: //DomainRecords
                if (criminalRecordsBean == null && criminalRecordsBean.size() == 0) {
                    Log.e("data not available", "***domain***");
                } else {
                    mHolder.lin_domain.setVisibility(View.VISIBLE);
                    mHolder.rec_subData_addressHolder.setVisibility(View.GONE);
                    // The domain name is shown whatever contacts and dates the record has.
                    if (((SearchUserRecords.PersonsBean.DomainRecordsBean) criminalRecordsBean.get(position)).getDomainName() != null) {
                        mHolder.txt1_domain.setText(((SearchUserRecords.PersonsBean.DomainRecordsBean) criminalRecordsBean.get(position)).getDomainName());
                    }
                    // Only the first contact's dates are listed: when it has some and the first has
                    // a creation date.
                    List<SearchUserRecords.PersonsBean.DomainRecordsBean.ContactsBean> contacts =
                            ((SearchUserRecords.PersonsBean.DomainRecordsBean) criminalRecordsBean.get(position)).getContacts();
                    // The checks run left to right and stop at the first false one, so get(0) is
                    // reached only after null and empty checks pass. For example, an empty
                    // contacts list stops at isEmpty() with no IndexOutOfBoundsException. Only the
                    // first date's creation date is tested, yet all of the first contact's dates
                    // are handed on.
                    if (contacts != null && !contacts.isEmpty() && contacts.get(0).getDates() != null
                            && !contacts.get(0).getDates().isEmpty()
                            && contacts.get(0).getDates().get(0).getCreationDate() != null) {
                        {
                            // Gets every date of the first contact, with type 5, into the nested
                            // list, which needs a layout manager to show them.
                            mHolder.rec_subData_addressHolder.setVisibility(View.VISIBLE);
                            mHolder.rec_subData_addressHolder.setLayoutManager(new LinearLayoutManager(context));
                            // The type 5 passed here matches this case's own code, in the same way
                            // the address case passes 2.
                            subItemInsideDataAdapter = new SubItemInsideDataAdapter(context, contacts.get(0).getDates(), 5);
                            mHolder.rec_subData_addressHolder.setAdapter(subItemInsideDataAdapter);
                        }


                    }


                }
                break;
            // Marriage rows fill the other spouse's full name, the marriage date and the state
            // into txt1 to txt3, each only when non-null.
            case 6: //marriageRecord
                if (criminalRecordsBean == null && criminalRecordsBean.size() == 0) {
                    Log.e("data not available", "***marraige***");
                } else {
                    mHolder.lin_marriage.setVisibility(View.VISIBLE);
                    mHolder.rec_subData_addressHolder.setVisibility(View.GONE);
                    if (((SearchUserRecords.PersonsBean.MarriageRecordsBean) criminalRecordsBean.get(position)).getOtherSpouseFullName() != null) {
                        mHolder.txt1_marriage.setText(((SearchUserRecords.PersonsBean.MarriageRecordsBean) criminalRecordsBean.get(position)).getOtherSpouseFullName());
                    }

                    if (((SearchUserRecords.PersonsBean.MarriageRecordsBean) criminalRecordsBean.get(position)).getMarriageDate() != null) {
                        mHolder.txt2_marriage.setText(((SearchUserRecords.PersonsBean.MarriageRecordsBean) criminalRecordsBean.get(position)).getMarriageDate());
                    }


                    if (((SearchUserRecords.PersonsBean.MarriageRecordsBean) criminalRecordsBean.get(position)).getState() != null) {
                        mHolder.txt3_marriage.setText(((SearchUserRecords.PersonsBean.MarriageRecordsBean) criminalRecordsBean.get(position)).getState());
                    }


                }
                break;
            // Business summary rows fill business name, filing state, business type, officer name
            // and officer title into txt1 to txt5. The nested list is hidden before the section is
            // shown.
            case 7: //BusinessSummaryRecords
                if (criminalRecordsBean == null && criminalRecordsBean.size() == 0) {
                    Log.e("data not available", "***businessSummary***");
                } else {
                    mHolder.rec_subData_addressHolder.setVisibility(View.GONE);
                    mHolder.lin_businessSummary.setVisibility(View.VISIBLE);

                    if (((SearchUserRecords.PersonsBean.BusinessSummaryRecordsBean) criminalRecordsBean.get(position)).getBusinessName() != null) {
                        mHolder.txt1_businessSummary.setText(((SearchUserRecords.PersonsBean.BusinessSummaryRecordsBean) criminalRecordsBean.get(position)).getBusinessName());
                    }


                    if (((SearchUserRecords.PersonsBean.BusinessSummaryRecordsBean) criminalRecordsBean.get(position)).getFilingState() != null) {
                        mHolder.txt2_businessSummary.setText(((SearchUserRecords.PersonsBean.BusinessSummaryRecordsBean) criminalRecordsBean.get(position)).getFilingState());
                    }


                    if (((SearchUserRecords.PersonsBean.BusinessSummaryRecordsBean) criminalRecordsBean.get(position)).getBusinessType() != null) {
                        mHolder.txt3_businessSummary.setText(((SearchUserRecords.PersonsBean.BusinessSummaryRecordsBean) criminalRecordsBean.get(position)).getBusinessType());
                    }

                    if (((SearchUserRecords.PersonsBean.BusinessSummaryRecordsBean) criminalRecordsBean.get(position)).getOfficerName() != null) {
                        mHolder.txt4_businessSummary.setText(((SearchUserRecords.PersonsBean.BusinessSummaryRecordsBean) criminalRecordsBean.get(position)).getOfficerName());
                    }

                    if (((SearchUserRecords.PersonsBean.BusinessSummaryRecordsBean) criminalRecordsBean.get(position)).getOfficerTitle() != null) {
                        mHolder.txt5_businessSummary.setText(((SearchUserRecords.PersonsBean.BusinessSummaryRecordsBean) criminalRecordsBean.get(position)).getOfficerTitle());
                    }

                }
                break;
            // Workplace rows show the job title and duration of only the first work experience
            // entry. The section is made visible before the list is checked, so a record without
            // experience still shows an empty workplace section.
            case 8://WorkplaceRecords
                if (criminalRecordsBean == null && criminalRecordsBean.size() == 0) {
                    Log.e("data not available", "***workPlace***");
                } else {

                    mHolder.lin_workPlace.setVisibility(View.VISIBLE);

                    // Only the first work experience is shown, when there is one.
                    List<SearchUserRecords.PersonsBean.WorkplaceRecordsBean.WorkExperienceBean> experience =
                            ((SearchUserRecords.PersonsBean.WorkplaceRecordsBean) criminalRecordsBean.get(position)).getWorkExperience();
                    if (experience == null || experience.isEmpty()) {
                        // This break leaves the whole switch, not just the if, so nothing after it
                        // runs for this row. The section stays visible with the blanked texts from
                        // the clearing loop.
                        break;
                    }
                    // get(0) is reached only because the check above guarantees at least one
                    // entry.
                    if (((SearchUserRecords.PersonsBean.WorkplaceRecordsBean) criminalRecordsBean.get(position))
                            .getWorkExperience().get(0).getExpJobTitle() != null) {
                        mHolder.txt1_workPlace.setText(((SearchUserRecords.PersonsBean.WorkplaceRecordsBean) criminalRecordsBean.get(position))
                                .getWorkExperience().get(0).getExpJobTitle());
                    }


                    if (((SearchUserRecords.PersonsBean.WorkplaceRecordsBean) criminalRecordsBean.get(position))
                            .getWorkExperience().get(0).getExpDuration() != null) {
                        mHolder.txt2_workPlace.setText(((SearchUserRecords.PersonsBean.WorkplaceRecordsBean) criminalRecordsBean.get(position))
                                .getWorkExperience().get(0).getExpDuration());
                    }


                }
                break;

            // Property rows draw on three nested parts of the record: the first address, the
            // assessor data and the first name. Each part is checked for null on its own, so one
            // missing part blanks only its own texts.
            case 9://PropertyRecords
                if (criminalRecordsBean == null && criminalRecordsBean.size() == 0) {
                    Log.e("data not available", "***property***");
                } else {

                    mHolder.rec_subData_addressHolder.setVisibility(View.GONE);
                    mHolder.lin_property.setVisibility(View.VISIBLE);
                    // Only the first address is shown, when there is one.
                    if (((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getAddresses() != null
                            && !((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getAddresses().isEmpty()) {
                        if (((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position))
                                .getAddresses().get(0).getFullAddress() != null) {
                            mHolder.txt1_property.setText(((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position))
                                    .getAddresses().get(0).getFullAddress());
                        }
                    }

                    // Assessor data feeds four texts: county name, assessment year, market value
                    // and square footage. It is null-checked again before each one, so a null
                    // assessor object skips all four without throwing.
                    if (((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getAssessorData() != null) {
                        if (((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getAssessorData()
                                .getCountyName() != null) {
                            mHolder.txt2_property.setText(((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getAssessorData()
                                    .getCountyName());
                        }
                    }

                    if (((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getAssessorData() != null) {
                        if (((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getAssessorData()
                                .getMmAssessmentYear() != null) {
                            mHolder.txt3_property.setText(((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getAssessorData()
                                    .getMmAssessmentYear());
                        }
                    }

                    if (((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getAssessorData() != null) {
                        if (((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getAssessorData()
                                .getSaValMarket() != null) {
                            // The market value is not a String, so its toString() form is
                            // displayed.
                            mHolder.txt4_property.setText(((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getAssessorData()
                                    .getSaValMarket().toString());
                        }
                    }

                    if (((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getAssessorData() != null) {
                        if (((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getAssessorData()
                                .getSaSqft() != null) {
                            mHolder.txt5_property.setText(((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getAssessorData()
                                    .getSaSqft());
                        }
                    }

                    // The same rule as addresses applies: only the first full name is shown, when
                    // there is one.
                    if (((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getNames() != null
                            && !((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position)).getNames().isEmpty()) {
                        // get(0) is reached only after the names list is known to be non-null and
                        // non-empty.
                        if (((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position))
                                .getNames().get(0).getFullName() != null) {
                            mHolder.txt6_property.setText(((SearchUserRecords.PersonsBean.PropertyRecordsBean) criminalRecordsBean.get(position))
                                    .getNames().get(0).getFullName());
                        }
                    }


                }
                break;
        }


    }

    @Override
    public int getItemCount() {
        // One row per element of the list, so positions given to onBindViewHolder always index
        // into it.
        return criminalRecordsBean.size();
    }

    /**
     * Caches the views of all ten sections for one row, so binding never searches the view tree.
     * Each section's LinearLayout is toggled per type, and its txtN fields receive the Nth field
     * that case fills, for example txt3_property receives the assessment year.
     */
    private class SubItemHolder extends RecyclerView.ViewHolder {
        TextView txt_subItemHeader, txt_subItem_neighbourAddress, txt_subItem_subHeader, txt_1, txt_2, txt_3, txt_4;
        RecyclerView rec_subData_addressHolder;
        View view_line;

        LinearLayout lin_criminal, lin_debt, lin_address, lin_consumerProfile, lin_associates, lin_domain, lin_marriage, lin_businessSummary, lin_workPlace, lin_property;
        TextView txt1_criminal, txt2_criminal, txt3_criminal, txt4_criminal;
        TextView txt1_debt, txt2_debt, txt3_debt;
        TextView txt1_address, txt2_address;
        TextView txt1_consumerProfile, txt2_consumerProfile, txt3_consumerProfile, txt4_consumerProfile;
        TextView txt1_associate, txt2_associate;
        TextView txt1_domain, txt2_domain;
        TextView txt1_marriage, txt2_marriage, txt3_marriage;
        TextView txt1_businessSummary, txt2_businessSummary, txt3_businessSummary, txt4_businessSummary, txt5_businessSummary, txt6_businessSummary;
        TextView txt1_workPlace, txt2_workPlace;
        TextView txt1_property, txt2_property, txt3_property, txt4_property, txt5_property, txt6_property;

        /**
         * Looks up every section's views once per inflated row. All the ids belong to
         * R.layout.subitem_adapter, the only layout this adapter inflates.
         */
        public SubItemHolder(View view) {
            super(view);
            // The nested RecyclerView is shared by the address and domain cases, and every other
            // case hides it.
            rec_subData_addressHolder = view.findViewById(R.id.rec_subData_addressHolder);
            // The divider line is shown only by address rows with neighbours and hidden only when
            // they have none.
            view_line = view.findViewById(R.id.view_line);
            //criminal record
            lin_criminal = view.findViewById(R.id.lin_criminal);
            txt1_criminal = view.findViewById(R.id.txt1_criminal);
            txt2_criminal = view.findViewById(R.id.txt2_criminal);
            txt3_criminal = view.findViewById(R.id.txt3_criminal);
            txt4_criminal = view.findViewById(R.id.txt4_criminal);
            //debtData
            lin_debt = view.findViewById(R.id.lin_debt);
            txt1_debt = view.findViewById(R.id.txt1_debt);
            txt2_debt = view.findViewById(R.id.txt2_debt);
            txt3_debt = view.findViewById(R.id.txt3_debt);
            //addressData
            lin_address = view.findViewById(R.id.lin_address);
            txt1_address = view.findViewById(R.id.txt1_address);
            txt2_address = view.findViewById(R.id.txt2_address);
            //consumerProfile
            lin_consumerProfile = view.findViewById(R.id.lin_consumerProfile);
            txt1_consumerProfile = view.findViewById(R.id.txt1_consumerProfile);
            txt2_consumerProfile = view.findViewById(R.id.txt2_consumerProfile);
            txt3_consumerProfile = view.findViewById(R.id.txt3_consumerProfile);
            txt4_consumerProfile = view.findViewById(R.id.txt4_consumerProfile);
            //associates
            lin_associates = view.findViewById(R.id.lin_associates);
            txt1_associate = view.findViewById(R.id.txt1_associate);
            txt2_associate = view.findViewById(R.id.txt2_associate);
            //domain
            lin_domain = view.findViewById(R.id.lin_domain);
            txt1_domain = view.findViewById(R.id.txt1_domain);
            txt2_domain = view.findViewById(R.id.txt2_domain);
            //marriage
            lin_marriage = view.findViewById(R.id.lin_marriage);
            txt1_marriage = view.findViewById(R.id.txt1_marriage);
            txt2_marriage = view.findViewById(R.id.txt2_marriage);
            txt3_marriage = view.findViewById(R.id.txt3_marriage);
            //businessSummary
            lin_businessSummary = view.findViewById(R.id.lin_businessSummary);
            txt1_businessSummary = view.findViewById(R.id.txt1_businessSummary);
            txt2_businessSummary = view.findViewById(R.id.txt2_businessSummary);
            txt3_businessSummary = view.findViewById(R.id.txt3_businessSummary);
            txt4_businessSummary = view.findViewById(R.id.txt4_businessSummary);
            txt5_businessSummary = view.findViewById(R.id.txt5_businessSummary);
            txt6_businessSummary = view.findViewById(R.id.txt6_businessSummary);
            //workPlace
            lin_workPlace = view.findViewById(R.id.lin_workPlace);
            txt1_workPlace = view.findViewById(R.id.txt1_workPlace);
            txt2_workPlace = view.findViewById(R.id.txt2_workPlace);
            //property
            lin_property = view.findViewById(R.id.lin_property);
            txt1_property = view.findViewById(R.id.txt1_property);
            txt2_property = view.findViewById(R.id.txt2_property);
            txt3_property = view.findViewById(R.id.txt3_property);
            txt4_property = view.findViewById(R.id.txt4_property);
            txt5_property = view.findViewById(R.id.txt5_property);
            txt6_property = view.findViewById(R.id.txt6_property);

        }
    }
}
