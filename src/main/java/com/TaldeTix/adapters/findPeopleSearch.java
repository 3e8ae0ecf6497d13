/*
 * Lists people returned by a find-people search, with an endless-scroll trigger and a button that
 * opens the full record for a chosen person. A null entry in personList renders as a progress row
 * instead of a person card. The scroll listener set up in the constructor calls the registered
 * OnLoadMoreListener near the end of the list. It then sets isLoading, which blocks further
 * triggers until setLoaded is called. The full-record button copies the whole list into
 * Consts.personsList and opens FindPeopleRrecordFragment with the raw response, the position and
 * the full name.
 */
package com.TaldeTix.adapters;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.TaldeTix.Others.Consts;
import com.TaldeTix.R;
import com.TaldeTix.dataContainer.findPeopleResult.Person;
import com.TaldeTix.fragment.FindPeopleRrecordFragment;
import com.TaldeTix.listner.OnLoadMoreListener;

import java.util.List;

public class findPeopleSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 1;
    int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * Set once a near-end scroll is detected; only setLoaded clears it.
     */
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;

    private List<Person> personList;

    /**
     * Raw response text, passed unchanged to the record fragment.
     */
    private String responseString;
    FragmentActivity activity;


    //Pass Values in Constructor
    public findPeopleSearch(FragmentActivity activity, List<Person> personList, String responseString, RecyclerView recyclerView) {
        this.personList = personList;
        this.responseString = responseString;
        this.activity = activity;
        // The RecyclerView must already use a LinearLayoutManager, or this cast fails.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // Fires when the items beyond the visible ones are at most the first visible
                // position plus the threshold. For example, with total 10, visible 4 and first
                // visible 5, 10 - 4 = 6 <= 5 + 1, so it fires.
                if (!isLoading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (onLoadMoreListener != null && personList.size() >= 9) {
                        onLoadMoreListener.onLoad();
                    }
                    isLoading = true;
                }
            }
        });

    }


    @Override
    public int getItemViewType(int position) {
        // A null entry maps to the progress row.
        if (personList.get(position) != null)
            return VIEW_ITEM;
        else
            return VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return personList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        if (viewType == VIEW_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_people_result_design, parent, false);
            return new MyViewHolder(view);
        } else {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_layout, parent, false);

            return new ProgressBarViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        if (holder instanceof ProgressBarViewHolder) {
            ((ProgressBarViewHolder) holder).progressBar.setIndeterminate(true);
        } else {

            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            Person listItem = personList.get(position);

            // The age is turned into text, so an age of 0 shows "Age Not Available" instead of a
            // number.
            final String text = String.valueOf(listItem.getAge());
            if (text.equals("") || text.equals("0")) {
                myViewHolder.name_of_person_tv.setText(listItem.getFullName() + " - Age Not Available");
            } else {
                myViewHolder.name_of_person_tv.setText(listItem.getFullName() + " - Age " + text);
            }


            // These counts call size() on the person's lists, so each list must be non-null.
            myViewHolder.totel_address_tv.setText(listItem.getAddresses().size() + " Addresses");
            myViewHolder.totel_email_tv.setText(listItem.getEmailAddresses().size() + "  Emails");
            myViewHolder.totel_number_tv.setText(listItem.getPhoneNumbers().size() + " Phone Numbers");
            myViewHolder.txt_count_family.setText(listItem.getRelativeSummeries().size() + " Family Members & Associates");

            myViewHolder.btn_full_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refills the shared list so it holds the same people in the same order as
                    // this adapter, which lets positionPeople index into it.
                    Consts.personsList.clear();
                    Consts.personsList.addAll(personList);

                    Log.e("msg positionPeople :",""+Consts.personsList.size());
                    Bundle bundle = new Bundle();
                    bundle.putString("data", responseString);
                    // The position captured when this row was bound.
                    bundle.putInt("positionPeople", position);
                    bundle.putString("FULLNAME", personList.get(position).getFullName());

                    FindPeopleRrecordFragment findPeopleRrecordFragment = new FindPeopleRrecordFragment();
                    findPeopleRrecordFragment.setArguments(bundle);

                    // Adds the fragment into R.id.tabcontent without removing what is already
                    // there, and the back stack entry lets Back pop it.
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left)
                            .add(R.id.tabcontent, findPeopleRrecordFragment, findPeopleRrecordFragment.getClass().getName())
                            .addToBackStack(null)
                            .commit();
                }
            });
        }

    }


    /**
     * Must be set before scroll loads can be requested; without a listener, the trigger only sets
     * isLoading.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public class ProgressBarViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressBarViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressbar_load_more);
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name_of_person_tv, totel_address_tv, totel_email_tv, totel_number_tv, btn_full_record, txt_count_family;

        MyViewHolder(View view) {
            super(view);

            name_of_person_tv = view.findViewById(R.id.name_of_person_tv);
            totel_address_tv = view.findViewById(R.id.totel_address_tv);
            totel_email_tv = view.findViewById(R.id.totel_email_tv);
            totel_number_tv = view.findViewById(R.id.totel_number_tv);
            btn_full_record = view.findViewById(R.id.btn_full_record);
            txt_count_family = view.findViewById(R.id.txt_count_family);

        }
    }

    /**
     * Re-enables the scroll trigger; until this is called, no further load is requested.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
