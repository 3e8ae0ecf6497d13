/*
 * Shows the saved list of recent people searches and lets the user check and delete entries. On
 * each view creation, entries queued in Consts.globalarrayNew are reversed and placed ahead of the
 * list stored as JSON under the "prefarrayNew" preference. The merged list is written back and
 * then read again into arrayList2, the list the RecyclerView adapter holds. Edit mode sets every
 * entry's flag to 1 so rows show checkboxes, cancel sets it back, select-all sets every checked
 * state, and delete drops checked entries and saves the rest. Tapping a row builds a search URL
 * from that entry and starts WebAPIHelper with this fragment; the two setResponse methods open a
 * result fragment or show a toast.
 */
package com.TaldeTix;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TaldeTix.Others.Consts;
import com.TaldeTix.WebAPI.APIConstants;
import com.TaldeTix.WebAPI.DataContainer;
import com.TaldeTix.WebAPI.WebAPIHelper;
import com.TaldeTix.dataContainer.findPeopleResult.Person;
import com.TaldeTix.fragment.FindPeopleResultFragment;
import com.TaldeTix.model.RecentModelNew;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FragmentRecent extends Fragment {
    TextView recentlbl, tvEdit, tvDelete, tvCancel, txtSelectAll;
    RecyclerView newlistViewrecent;
    LinearLayout linearOne, linearTwo, lin_three;
    /**
     * Scratch list used only while merging new and stored entries in onCreateView.
     */
    ArrayList<RecentModelNew> main2 = new ArrayList<>();
    /**
     * The adapter keeps this same list object, so the listeners edit it in place and call
     * notifyDataSetChanged. Reassigning it after the adapter is created would leave the adapter
     * showing the old list.
     */
    ArrayList<RecentModelNew> arrayList2 = new ArrayList<>();
    /**
     * Null until the end of onCreateView; the listeners read it only when the user taps, which is
     * after it is set.
     */
    public FragmentRecent.RecentListAdapter adapter;
    private Typeface tf;
    SharedPreferences pref;
    CheckBox check_selectAll;
    private RecyclerView.LayoutManager mLayoutManager;
    String strUrl;

    private String TAG = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.recent, container, false);


        // The fragment object can outlive its view, for example on the back stack, so old contents
        // are dropped before the next merge to avoid duplicates.
        main2.clear();

        newlistViewrecent = view.findViewById(R.id.newlistViewrecent);
        recentlbl = view.findViewById(R.id.recentlable);
        tvEdit = view.findViewById(R.id.tvEdit);
        tvDelete = view.findViewById(R.id.tvDelete);
        tvCancel = view.findViewById(R.id.tvCancel);
        txtSelectAll = view.findViewById(R.id.txtSelectAll);
        linearOne = view.findViewById(R.id.linearOne);
        linearTwo = view.findViewById(R.id.linearTwo);
        lin_three = view.findViewById(R.id.lin_three);
        check_selectAll = view.findViewById(R.id.check_selectAll);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad Pro Regular.ttf");
        recentlbl.setTypeface(tf);
        tvEdit.setTypeface(tf);
        tvCancel.setTypeface(tf);
        txtSelectAll.setTypeface(tf);
        check_selectAll.setTypeface(tf);
        tvDelete.setTypeface(tf);

        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the header to edit mode; flag 1 makes onBindViewHolder show each row's
                // checkbox and edit padding.
                linearOne.setVisibility(View.GONE);
                linearTwo.setVisibility(View.VISIBLE);
                lin_three.setVisibility(View.VISIBLE);
                check_selectAll.setVisibility(View.VISIBLE);


                try {
                    // arrayList2 is an empty list when nothing was stored, with its adapter.
                    if (arrayList2 != null) {
                        if (arrayList2.size() > 0) {
                            for (int i = 0; i < arrayList2.size(); i++) {
                                arrayList2.get(i).setFlag(1);
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.e(TAG, "ArrayIndexOutOfBoundsException-->" + e.getMessage());
                }

            }
        });
        // Leaves edit mode by setting every flag back to 0; the checked states of the entries are
        // kept.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearTwo.setVisibility(View.GONE);
                lin_three.setVisibility(View.GONE);
                check_selectAll.setVisibility(View.GONE);
                linearOne.setVisibility(View.VISIBLE);

                for (int i = 0; i < arrayList2.size(); i++) {
                    arrayList2.get(i).setFlag(0);
                }

                adapter.notifyDataSetChanged();

            }
        });

        check_selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // CompoundButton.setChecked only notifies listeners when the state actually
                    // changes, and the box already has this state, so this call does not re-enter
                    // the listener.
                    check_selectAll.setChecked(true);

                    // onBindViewHolder reads isChecked, so the notify below redraws every row's
                    // checkbox to match.
                    for (int i = 0; i < arrayList2.size(); i++) {
                        arrayList2.get(i).setChecked(true);
                    }
                } else {
                    check_selectAll.setChecked(false);

                    for (int i = 0; i < arrayList2.size(); i++) {
                        arrayList2.get(i).setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With select-all on, the whole list is emptied at once; otherwise only checked
                // entries go.
                if (check_selectAll.isChecked()) {
                    arrayList2.clear();
                    Log.e(TAG, "After select all item from list-->" + arrayList2.size());

                } else {
                    // Example: for [A checked, B checked, C], A is removed at index 0, i drops
                    // back to 0, B is removed, and C is kept.
                    for (int i = 0; i < arrayList2.size(); i++) {
                        if (arrayList2.get(i).isChecked()) {
                            Log.e(TAG, "Selected Item from listview-->" + arrayList2.get(i).getName());
                            arrayList2.remove(i);
                            // the next item has shifted into this index
                            i--;
                        }
                    }
                }
                adapter.notifyDataSetChanged();

                // Unchecking select-all fires its listener, which also unchecks every remaining
                // entry and notifies the adapter again.
                check_selectAll.setChecked(false);
                SharedPreferences.Editor editor = pref.edit();
                // The remaining list is saved with its current flags, which is why flags are reset
                // when the list is next loaded.
                editor.putString("prefarrayNew", new Gson().toJson(arrayList2));
                editor.commit();
            }
        });

        // Entries added since the last visit are moved out of the global list, newest first, then it
        // is cleared, so each entry is merged only once.
        if (!Consts.globalarrayNew.isEmpty()) {
            // Example: queued [X, Y] becomes [Y, X]; any stored entries are then appended, giving
            // [Y, X, stored...].
            main2.addAll(Consts.globalarrayNew);
            Collections.reverse(main2);
            Consts.globalarrayNew.clear();


            final String json2;

            json2 = pref.getString("prefarrayNew", null);

            // A null string means nothing has been stored yet, which is handled in the else
            // branch.
            if (json2 != null) {

                Gson gsonnew = new Gson();

                ArrayList<RecentModelNew> arrayList =
                        gsonnew.fromJson(json2, new TypeToken<ArrayList<RecentModelNew>>() {
                        }.getType());

                System.out.println(arrayList.toString());
                // Stored entries go after the new ones, so newer searches stay at the top.
                main2.addAll(arrayList);
                SharedPreferences.Editor editor = pref.edit();
                // Only "prefarrayNew" is replaced; the other keys in the default preferences stay.
                editor.remove("prefarrayNew");
                editor.putString("prefarrayNew", gsonnew.toJson(main2));
                editor.commit();

                Gson gson2 = new Gson();
                String json4 = pref.getString("prefarrayNew", null);
                // Reading the just-written JSON gives arrayList2 fresh objects, separate from
                // those in main2.
                arrayList2 = gson2.fromJson(json4, new TypeToken<ArrayList<RecentModelNew>>() {
                }.getType());
            } else {
                // First save: only the newly queued entries are stored.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("prefarrayNew", new Gson().toJson(main2));
                editor.commit();

                Gson gson2 = new Gson();
                String json4 = pref.getString("prefarrayNew", null);
                arrayList2 = gson2.fromJson(json4, new TypeToken<ArrayList<RecentModelNew>>() {
                }.getType());

            }

        } else {
            // Nothing new is queued, so the stored list is loaded as it is.
            pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            Gson gson2 = new Gson();
            String json4 = pref.getString("prefarrayNew", null);
            // Gson returns null for a null string: with nothing stored the list starts empty, so
            // that edit, select-all, delete and cancel have a list and an adapter to work on.
            arrayList2 = gson2.fromJson(json4, new TypeToken<ArrayList<RecentModelNew>>() {
            }.getType());
            if (arrayList2 == null) arrayList2 = new ArrayList<>();
        }


        if (arrayList2 != null) {

            // Delete can save entries with flag 1, so every flag is cleared here and rows open
            // without checkboxes.
            for (int i = 0; i < arrayList2.size(); i++) {
                if (arrayList2.get(i).getFlag() == 1)
                    arrayList2.get(i).setFlag(0);

            }
            // Changes to the items do not change the RecyclerView's own size, so it can skip some
            // layout passes.
            newlistViewrecent.setHasFixedSize(true);

            mLayoutManager = new LinearLayoutManager(getActivity());
            newlistViewrecent.setLayoutManager(mLayoutManager);
            // Built after arrayList2 has its final value for this view, so the adapter and the
            // listeners share one list.
            adapter = new RecentListAdapter(getActivity(), FragmentRecent.this, arrayList2);
            newlistViewrecent.setAdapter(adapter);

        }

        // One screen-view hit is sent per view creation.
        Tracker t = Analytics.tracker(); // Get tracker.
        t.setScreenName("Recent screen");
        t.send(new HitBuilders.ScreenViewBuilder().build()); // Send a screen view.
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Acts only on the PEOPLE_SEARCH request code; row taps in this file use
     * PEOPLE_SEARCH_NEW_RECENT. A null result list is ignored without a message. A non-empty list
     * replaces the content with Fragdisplaylist, tagged "SMSScreen", with the results passed as a
     * serializable argument. An empty list shows a toast.
     */
    public void setResponseFromRequest(int requestCode, ArrayList<DataContainer> results) {
        if (requestCode == APIConstants.PEOPLE_SEARCH) {

            if (results != null) {
                if (results.size() > 0) {
                    Fragdisplaylist smsfrag = new Fragdisplaylist();
                    FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                    trans.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
                    Bundle args = new Bundle();
                    args.putSerializable("arraylist", results);
                    smsfrag.setArguments(args);
                    trans.replace(R.id.tabcontent, smsfrag, "SMSScreen");
                    trans.addToBackStack(null);
                    trans.commit();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Not available!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The request code is not checked, and persons must be non-null. A non-empty list adds
     * FindPeopleResultFragment over this one, with the raw response and the name stored on the row
     * tap. Because it uses add rather than replace, this view stays underneath. The four
     * animations cover entering, exiting and their back-stack pops.
     */
    public void setResponseFromRequestNew(int requestCode, String response, List<Person> persons) {
        if (persons.size() > 0) {

            Bundle bundle = new Bundle();
            bundle.putString("data", response);
            bundle.putString("NAME", Consts.strNameStore);

            FindPeopleResultFragment peopleResultFragment = new FindPeopleResultFragment();
            peopleResultFragment.setArguments(bundle);

            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left)
                    .add(R.id.tabcontent, peopleResultFragment, peopleResultFragment.getClass().getName())
                    .addToBackStack(null).commit();


        } else {
            Toast.makeText(getActivity().getApplicationContext(), "no results were found!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Binds each RecentModelNew to a recent_custom row and starts a new search when a row is
     * tapped.
     */
    public class RecentListAdapter extends RecyclerView.Adapter<com.TaldeTix.FragmentRecent.RecentListAdapter.ViewHolder> {
        private Context context;
        FragmentRecent fragmentRecent;

        private ArrayList<RecentModelNew> arrayList2;
        private Typeface tf;
        String strUrl;

        private String TAG = getClass().getName();


        public RecentListAdapter(Context context, FragmentRecent fragmentRecent, ArrayList<RecentModelNew> arrayList2) {
            this.context = context;
            this.fragmentRecent = fragmentRecent;
            this.arrayList2 = arrayList2;
            // The font is loaded from assets once per adapter and applied by each ViewHolder.
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/Myriad Pro Regular.ttf");

        }

        public int getCount() {
            return arrayList2.size();
        }

        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public FragmentRecent.RecentListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recent_custom, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

            // The model is captured so the row's listeners act on this entry, not on whichever row
            // the holder shows later.
            final RecentModelNew recentModel = arrayList2.get(position);

            // Java joins a null part as the text "null", so a missing middle name shows as "Ann
            // null Lee".
            viewHolder.name.setText(
                    recentModel.getName() + " " + recentModel.getmName() + " " + recentModel.getlName());
            viewHolder.state.setText(recentModel.getSelectedState());
            viewHolder.time.setText(recentModel.getTime() + " " + recentModel.getDate());
            // The date is hidden only when the stored date string equals today's date in
            // day-month-year form with dashes; any other stored format always shows.
            String currentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

            // A recycled row may come from one where the date or the edit padding was set, so
            // both branches set them.
            if (currentDate.toString().equals(recentModel.getDate())) {
                viewHolder.dat.setVisibility(View.GONE);
            } else {
                viewHolder.dat.setVisibility(View.VISIBLE);
                viewHolder.dat.setText(recentModel.getDate());
            }

            if (recentModel.getFlag() == 1) {
                viewHolder.rel_check.setVisibility(View.VISIBLE);
                // setPadding takes raw pixels, so the 10 is not scaled by screen density.
                viewHolder.lin_main.setPadding(10, 0, 10, 0);
            } else {
                viewHolder.rel_check.setVisibility(View.GONE);
                viewHolder.lin_main.setPadding(0, 0, 0, 0);
            }

            // A recycled row still holds the listener of the entry it showed before, which must
            // not hear this setChecked.
            viewHolder.itemCheck.setOnCheckedChangeListener(null);
            viewHolder.itemCheck.setChecked(recentModel.isChecked());

            viewHolder.itemCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writing the state back to the model lets it survive row recycling and lets
                    // delete see it.
                    recentModel.setChecked(isChecked);
                }
            });
            viewHolder.rel_main.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The shown name and state go into shared statics before the request so result
                    // handling can read them; setResponseFromRequestNew passes strNameStore on.
                    Consts.strNameStore = viewHolder.name.getText().toString();

                    Consts.strSelectedStateStore = viewHolder.state.getText().toString();


                    try {

                        // Null fields become the text "null". Every value is URL-encoded, so
                        // "Ann Marie" becomes f_name=Ann%20Marie and a '+' or '&' stays in its value.
                        strUrl = Consts.BASE_URL
                                + "search_ajax.mobile.php?f_name=" + Uri.encode(recentModel.getName())
                                + "&m_name=" + Uri.encode(recentModel.getmName())
                                + "&l_name=" + Uri.encode(recentModel.getlName())
                                + "&dob=" + Uri.encode(recentModel.getBrithdate())
                                + "&state=" + Uri.encode(recentModel.getState())
                                + "&email=" + Uri.encode(recentModel.getEmail())
                                + "&address=" + Uri.encode(recentModel.getAddress())
                                + "&akas="
                                + "&phone=" + Uri.encode(recentModel.getPhone())
                                + "&age=" + Uri.encode(recentModel.getAge())
                                + "&ssn=" + Uri.encode(recentModel.getSsn())
                                + "&page=1&per_page=10";

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Uri.encode already turns spaces into %20, so this replace only changes
                    // spaces in Consts.BASE_URL.
                    String url = strUrl.replace(" ", "%20");

                    // The query holds the searched person's details, so only the address is logged.
                    Log.e("msg", "Url *** " + url.split("\\?")[0]);

                    // This request uses PEOPLE_SEARCH_NEW_RECENT and gets the outer fragment, not
                    // the adapter.
                    WebAPIHelper helper = new WebAPIHelper(APIConstants.PEOPLE_SEARCH_NEW_RECENT, FragmentRecent.this, "Searching...");
                    helper.execute(url);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The number of rows always equals the shared list's size, so notifyDataSetChanged
            // after a removal shrinks the list.
            return arrayList2.size();
        }


        /**
         * Looks up each row's views once, when the holder is created, and applies the adapter's
         * font to the four text views.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            public TextView name, state, time, dat;
            public CheckBox itemCheck;
            RelativeLayout rel_check, rel_main;
            LinearLayout lin_main;


            public ViewHolder(View itemView) {
                super(itemView);

                name = itemView.findViewById(R.id.txtrecentname);
                state = itemView.findViewById(R.id.txtrecentstate);
                time = itemView.findViewById(R.id.txttime);
                dat = itemView.findViewById(R.id.txtdate);
                itemCheck = itemView.findViewById(R.id.itemCheck);
                rel_check = itemView.findViewById(R.id.rel_check);
                rel_main = itemView.findViewById(R.id.rel_main);
                lin_main = itemView.findViewById(R.id.lin_main);


                name.setTypeface(tf);
                state.setTypeface(tf);
                time.setTypeface(tf);
                dat.setTypeface(tf);
            }
        }

    }

}
