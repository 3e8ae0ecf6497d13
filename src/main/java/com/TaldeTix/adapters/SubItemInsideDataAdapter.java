package com.TaldeTix.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TaldeTix.R;
import com.TaldeTix.pojo.SearchUserRecords;
import com.TaldeTix.utill.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter serves two record kinds, chosen by itemType: 2 for neighbor summaries and 5 for
 * contact dates.
 */
public class SubItemInsideDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    int itemType;
    String newString;
    /** The neighbour row that shows the address and heading; -1 until one does. */
    int headerPosition = -1;
    /**
     * Lists start empty, so the kind not chosen contributes zero items.
     */
    List<SearchUserRecords.PersonsBean.AddressesBeanX.NeighborSummaryRecordsBean> newArray = new ArrayList<>();
    List<SearchUserRecords.PersonsBean.DomainRecordsBean.ContactsBean.DatesBean> dates = new ArrayList<>();
    List<SearchUserRecords.PersonsBean.DomainRecordsBean.ContactsBean> contacts = new ArrayList<>();

    public SubItemInsideDataAdapter(Context context, List<?> list, int itemType) {
        this.context = context;
        this.itemType = itemType;

        // These unchecked casts rely on the caller passing a list that matches itemType. A
        // mismatch only shows up as ClassCastException when onBindViewHolder reads an element.
        if (this.itemType == 2) {
            this.newArray = (List<SearchUserRecords.PersonsBean.AddressesBeanX.NeighborSummaryRecordsBean>) list;

        } else if (this.itemType == 5) {
           this.dates = (List<SearchUserRecords.PersonsBean.DomainRecordsBean.ContactsBean.DatesBean>) list;

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subitem_inside, parent, false);
        return new SubItemInsideHolder(view);
    }

    private class SubItemInsideHolder extends RecyclerView.ViewHolder {

        TextView txt_subItem_inside, txt2_subItem_inside, txt3_subItem_inside;

        SubItemInsideHolder(View view) {
            super(view);
            txt_subItem_inside = view.findViewById(R.id.txt_subItem_inside);
            txt2_subItem_inside = view.findViewById(R.id.txt2_subItem_inside);
            txt3_subItem_inside = view.findViewById(R.id.txt3_subItem_inside);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SubItemInsideHolder itemInside = (SubItemInsideHolder) holder;

        switch (itemType) {

            case 2:
                if(newArray.get(position).getFullName()!=null && !newArray.get(position).getFullName().equals("")){

                    // Utility.callFirstTimeOnly is a shared static flag where 0 means the address
                    // header has not been shown. The first named row with a non-empty address
                    // shows the address and heading, then sets the flag to 123 and is kept as
                    // headerPosition, so that it shows them again when it is bound again. Other
                    // rows hide both fields. Nothing here resets the flag to 0.
                    if (Utility.callFirstTimeOnly == 0 || position == headerPosition) {

                        if (newArray.get(position).getFullAddress() != null && !newArray.get(position).getFullAddress().equals("")) {

                            itemInside.txt_subItem_inside.setText(newArray.get(position).getFullAddress());
                            Utility.callFirstTimeOnly = 123;
                            headerPosition = position;
                            itemInside.txt3_subItem_inside.setText("Probable neighbors at this address :");
                            itemInside.txt3_subItem_inside.setVisibility(View.VISIBLE);
                            itemInside.txt_subItem_inside.setVisibility(View.VISIBLE);
                        }
                    } else {

                        itemInside.txt3_subItem_inside.setVisibility(View.GONE);
                        itemInside.txt_subItem_inside.setVisibility(View.GONE);
                    }

                    // Rows whose name is null or empty are left unset.
                    itemInside.txt2_subItem_inside.setText(newArray.get(position).getFullName());
                }

                break;

            case 5:
                if(dates.get(position).getCreationDate()!=null && !dates.get(position).getCreationDate().equals("")){

                    // Date rows use only the first text field and hide the other two. Rows with a
                    // null or empty date show no date.
                    itemInside.txt_subItem_inside.setText(dates.get(position).getCreationDate());
                    itemInside.txt3_subItem_inside.setVisibility(View.GONE);
                    itemInside.txt2_subItem_inside.setVisibility(View.GONE);

                } else {
                    itemInside.txt_subItem_inside.setText("");
                }
        }
    }

    @Override
    public int getItemCount() {
        // An itemType other than 2 or 5 yields an empty list.
        int ret = 0;

        switch (itemType) {

            case 2:
                ret = newArray.size();
                break;

            case 5:
                ret = dates.size();
                break;

        }

        return ret;
    }

}
