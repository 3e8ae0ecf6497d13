/*
 * Shows a RecyclerView of mobile plans, one row per MobilePlanPojo in the given list's order. Each
 * row shows the plan description and a radio button that is checked only when the plan's default
 * flag equals "1". Rows are inflated from adapter_register_plan, and their two views are cached in
 * RegisterUserHolder.
 */
package com.TaldeTix.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.TaldeTix.R;
import com.TaldeTix.pojo.MobilePlanPojo;

import java.util.ArrayList;

public class RegisterUserDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList <MobilePlanPojo> arrayList;
    private Context context;

    public RegisterUserDialogAdapter(ArrayList<MobilePlanPojo> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since the RecyclerView
        // attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_register_plan,parent,false);
        return new RegisterUserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates RegisterUserHolder;
        // getDefault_plan() must be non-null, since equals is called on it.
        RegisterUserHolder itemHolder = (RegisterUserHolder) holder;

        itemHolder.txt_userPlan.setText(arrayList.get(position).getPlan_desc());

        //Default Radio button ON;

        // Set either way: a recycled row may come from the default plan's.
        itemHolder.radioBtn.setChecked(arrayList.get(position).getDefault_plan().equals("1"));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the description text and radio button once per inflated row.
     */
    private class RegisterUserHolder extends RecyclerView.ViewHolder {
        TextView txt_userPlan;
        RadioButton  radioBtn;

        public RegisterUserHolder(View itemView) {
            super(itemView);
            txt_userPlan = itemView.findViewById(R.id.txtPlanDetail);
            radioBtn = itemView.findViewById(R.id.radioBtnPlan);
        }
    }
}
