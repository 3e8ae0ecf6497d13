/*
 * Shows the search records of the person named by the personName argument. initView wires ten
 * summary labels and a back arrow. callSearchRecordApi then shows a progress dialog and requests
 * the records with credentials read from stored preferences. On a response it adds ten RecordsView
 * sections to lin_recordsView at indexes 0 to 9 and writes each category's count for the first
 * person into the labels. Tapping a label scrolls the ScrollView to the section that onClick maps
 * it to, and the RecyclerView layout manager state is saved and restored across recreation.
 */
package com.TaldeTix.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.TaldeTix.R;
import com.TaldeTix.adapters.UserAllRecordSearchAdapter;
import com.TaldeTix.model.RecordsView;
import com.TaldeTix.pojo.SearchUserRecords;
import com.TaldeTix.retrointerface.APIS;
import com.TaldeTix.utill.SecurePreferences;
import com.TaldeTix.utill.TokenPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAllRecordFragment extends Fragment implements View.OnClickListener {
    public static final boolean SHOW_ADAPTER_POSITIONS = true;
    UserAllRecordSearchAdapter adapter;
    /**
     * Bundle key for the layout manager state written in onSaveInstanceState and read in
     * onViewStateRestored.
     */
    private static final String STATE_SCROLL_POSITION = "UserAllRecordFragment.STATE_SCROLL_POSITION";

    TextView txt_criminalRecords, txt_courtRecords, txt_businessRecords, txt_marraigeRecords,
            txt_consumerRecords, txt_propertyRecords, txt_addressRecords, txt_employmentRecords,
            txt_domainRecords, txt_friendsRecords,txt_headerPersionName;
    RecyclerView recyclerView;
    ImageView img_back;
    /**
     * Replaced by a one-element list on each response; every RecordsView gets the whole list plus
     * an index.
     */
    ArrayList<SearchUserRecords> searchUserRecordsArrayList;
    private static final String TAG = "UserAllRecordFragment";
    ProgressDialog progressDialog;
    ScrollView scrollView;
    private LinearLayout lin_recordsView;
    RecordsView recordsView;
    /**
     * Person name from the arguments, shown in the header and passed to every RecordsView.
     */
    String pName;
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_all_record, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        img_back = view.findViewById(R.id.img_back);
        txt_headerPersionName = view.findViewById(R.id.txt_headerPersonName);
        // getArguments() must return a bundle, or this throws; a missing personName key gives
        // null, which setText shows as empty text.
        Bundle bundle = this.getArguments();
        pName = bundle.getString("personName");


        txt_headerPersionName.setText(pName);

        txt_criminalRecords = view.findViewById(R.id.txt_criminalRecords);
        txt_courtRecords = view.findViewById(R.id.txt_courtRecords);
        txt_businessRecords = view.findViewById(R.id.txt_businessRecords);
        txt_marraigeRecords = view.findViewById(R.id.txt_marriageRecords);
        txt_consumerRecords = view.findViewById(R.id.txt_consumerRecords);
        txt_propertyRecords = view.findViewById(R.id.txt_propertyRecords);
        txt_addressRecords = view.findViewById(R.id.txt_addressRecords);
        txt_employmentRecords = view.findViewById(R.id.txt_employmentRecords);
        txt_domainRecords = view.findViewById(R.id.txt_domainRecords);
        txt_friendsRecords = view.findViewById(R.id.txt_friendsRecords);
        scrollView=view.findViewById(R.id.scrollView);

        recyclerView = view.findViewById(R.id.recyclerView);
        lin_recordsView=view.findViewById(R.id.lin_recordsView);

        StickyHeaderLayoutManager layoutManager = new StickyHeaderLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        searchUserRecordsArrayList = new ArrayList<>();
        recyclerView.setHasFixedSize(true);


        // Runs asynchronously; the labels and lin_recordsView its callback writes to are already
        // looked up above.
        callSearchRecordApi();


        txt_criminalRecords.setOnClickListener(this);
        txt_courtRecords.setOnClickListener(this);
        txt_businessRecords.setOnClickListener(this);
        txt_marraigeRecords.setOnClickListener(this);
        txt_consumerRecords.setOnClickListener(this);
        txt_propertyRecords.setOnClickListener(this);
        txt_addressRecords.setOnClickListener(this);
        txt_employmentRecords.setOnClickListener(this);
        txt_domainRecords.setOnClickListener(this);
        txt_friendsRecords.setOnClickListener(this);
        img_back.setOnClickListener(this);

    }

    /**
     * The progress dialog stays up until onResponse or onFailure dismisses it.
     */
    private void callSearchRecordApi() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // The token comes from SecurePreferences under tahoeId, and the email and password from
        // TokenPreferences; all three go unchanged to searchUserRecord.
        String token = SecurePreferences.getStringPreference(getActivity(),"tahoeId");
        String email = TokenPreferences.getStringPreference(getActivity(),"user_email");
        String password= TokenPreferences.getStringPreference(getActivity(),"user_password");

        try {
            APIS.apiSearchUser().searchUserRecord(token,email,password).enqueue(new Callback<SearchUserRecords>() {
                @Override
                public void onResponse(Call<SearchUserRecords> call, Response<SearchUserRecords> response) {

                    if (progressDialog != null && progressDialog.isShowing()) {

                        progressDialog.dismiss();
                    }

                    // A fresh list per response holds only response.body(), so index 0 is always
                    // this response.
                    searchUserRecordsArrayList = new ArrayList<>();
                    try {

                        searchUserRecordsArrayList.add(response.body());

                        Log.e("size is :",""+searchUserRecordsArrayList.size());
                        // Builds ten sections, one per category, at child indexes 0 to 9 of
                        // lin_recordsView; onClick and focusOnView rely on these indexes.
                        for(int i=0;i<10;i++){
                            recordsView=new RecordsView(getActivity(),searchUserRecordsArrayList,i,pName);

                            // Tapping text inside any section opens a title-less dialog built from
                            // dialog_data_not_available with a transparent window background; its
                            // close icon dismisses it.
                            recordsView.setOnClickListner(new RecordsView.TxtListner() {
                                @Override
                                public void onTextClickListner(TextView textView) {
                                    final Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppCompat_Dialog);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_data_not_available);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    ImageView imageClose = dialog.findViewById(R.id.img_close);
                                    imageClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            if (dialog.isShowing()) {

                                                dialog.dismiss();
                                            }
                                        }
                                    });

                                    dialog.show();
                                }
                            });
                            lin_recordsView.addView(recordsView);
                        }


                        // All counts come from the first person of the body. A null body, an empty
                        // persons list or a null category list throws. The catch only prints the
                        // exception, so the labels after the failing one keep their layout text,
                        // while the ten sections above are already added.
                        txt_criminalRecords.setText(searchUserRecordsArrayList.get(0).getPersons().get(0).getCriminalRecords().size() + " Criminal Records");
                        txt_courtRecords.setText(searchUserRecordsArrayList.get(0).getPersons().get(0).getDebtRecords().size() + " Court Records");
                        txt_addressRecords.setText(searchUserRecordsArrayList.get(0).getPersons().get(0).getAddresses().size() + " Address Records");
                        txt_consumerRecords.setText(searchUserRecordsArrayList.get(0).getPersons().get(0).getConsumerProfiles().size() + " Consumer Records");
                        txt_friendsRecords.setText(searchUserRecordsArrayList.get(0).getPersons().get(0).getAssociatesSummary().size() + " Friends/Roommates");
                        txt_domainRecords.setText(searchUserRecordsArrayList.get(0).getPersons().get(0).getDomainRecords().size() + " Domain Records ");
                        txt_marraigeRecords.setText(searchUserRecordsArrayList.get(0).getPersons().get(0).getMarriageRecords().size() + " Marriage Records ");
                        txt_businessRecords.setText(searchUserRecordsArrayList.get(0).getPersons().get(0).getBusinessSummaryRecords().size() + " Business Records ");
                        txt_employmentRecords.setText(searchUserRecordsArrayList.get(0).getPersons().get(0).getWorkplaceRecords().size() + " Employment Records");
                        txt_propertyRecords.setText(searchUserRecordsArrayList.get(0).getPersons().get(0).getPropertyRecords().size() + " Property Records");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                // A failure only logs and dismisses the dialog; no labels or sections change.
                @Override
                public void onFailure(Call<SearchUserRecords> call, Throwable t) {
                    // a failure may carry no message, and Log takes none
                    Log.e("Failure search record", "" + t.getMessage());
                    if (progressDialog != null && progressDialog.isShowing()) {

                        progressDialog.dismiss();
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Saves the RecyclerView layout manager state; onViewStateRestored hands it back, and it runs
     * after onCreateView has recreated recyclerView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Parcelable scrollPosition = recyclerView.getLayoutManager().onSaveInstanceState();
        outState.putParcelable(STATE_SCROLL_POSITION, scrollPosition);

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Null on first creation, so nothing is restored then.
        if (savedInstanceState != null) {

            Parcelable scrollPosition = savedInstanceState.getParcelable(STATE_SCROLL_POSITION);

            recyclerView.getLayoutManager().onRestoreInstanceState(scrollPosition);

        }
    }

    /**
     * Reacts only to tag 73. It dismisses the progress dialog and parses result as a JSON object,
     * printing a JSONException for malformed text.
     */
    public void setDataResponse(int tag, String result) {

        if (tag == 73) {


            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }
            try {
                JSONObject jsonObject=new JSONObject(result);

                ArrayList<SearchUserRecords> searchUserRecordsArrayList=new ArrayList<>();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Each label maps to the child index of its section in lin_recordsView: criminal 0, court
        // 1, address 2, consumer 3, friends 4, domain 5, marriage 6, business 7, employment 8,
        // property 9. The back arrow goes through the activity's back handling.
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().onBackPressed();
                break;
            case R.id.txt_criminalRecords:
                focusOnView(0,txt_criminalRecords,scrollView);
                break;
            case R.id.txt_courtRecords:
                focusOnView(1,txt_courtRecords,scrollView);
                break;
            case R.id.txt_businessRecords:
                focusOnView(7,txt_businessRecords,scrollView);
                break;
            case R.id.txt_marriageRecords:
                focusOnView(6,txt_marraigeRecords,scrollView);
                break;
            case R.id.txt_consumerRecords:
                focusOnView(3,txt_consumerRecords,scrollView);
                break;
            case R.id.txt_propertyRecords:
                focusOnView(9,txt_propertyRecords,scrollView);
                break;
            case R.id.txt_addressRecords:
                focusOnView(2,txt_addressRecords,scrollView);
                break;
            case R.id.txt_employmentRecords:
                focusOnView(8,txt_employmentRecords,scrollView);
                break;
            case R.id.txt_domainRecords:
                focusOnView(5,txt_domainRecords,scrollView);
                break;
            case R.id.txt_friendsRecords:

                focusOnView(4,txt_friendsRecords,scrollView);
                break;
        }
    }

    /**
     * Maps keys from 0 upward to counts that getActualPosition adds up.
     */
    public HashMap<Integer, Integer> integerHashMap = new HashMap<Integer, Integer>();

    /**
     * Waits 200 ms on a Handler tied to the calling thread's looper, then jumps the ScrollView to
     * the top of the section at position. getTop is relative to lin_recordsView, and that value is
     * used directly as the ScrollView's y offset.
     */
    private void focusOnView(final int position, TextView textView, final ScrollView scrollView) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.setSmoothScrollingEnabled(true);
                View recordView = lin_recordsView.getChildAt(position);
                // records are not loaded yet
                if (recordView == null) {
                    return;
                }
                int positonView=recordView.getTop();

                scrollView.scrollTo(0, positonView);
            }
        }, 200);


    }

    /**
     * Sums the integerHashMap values for keys 0 to dataPosition - 1, then adds 1. With {0: 3, 1:
     * 2} and dataPosition 2, the result is 3 + 2 + 1 = 6; dataPosition 0 or less gives 1. A
     * missing key unboxes null and throws, which is caught and returns 0.
     */
    private int getActualPosition(int dataPosition) {

        int actualPosition = 0;
        try {
            for (int i = 0; i < dataPosition; i++) {
                actualPosition = actualPosition + integerHashMap.get(i);
            }

            Log.d("TestData", "Data : " + actualPosition);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        actualPosition = actualPosition + 1;
        return actualPosition;
    }

}
