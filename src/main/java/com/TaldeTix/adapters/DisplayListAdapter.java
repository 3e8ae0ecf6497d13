/*
 * Shows one row per DataContainer: upper-cased name, address and city line, the email, and the
 * phone. The phone is formatted, and it and its icon are hidden when it is empty. Clicking a row
 * stores its upper-cased city and its address in Consts, then adds a Fragpersoninfo with the whole
 * list and the row index above the tabcontent container, on the back stack. The list is held in a
 * static field that each constructor overwrites, so every instance binds and clicks against the
 * list passed to the newest adapter.
 */
package com.TaldeTix.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.TaldeTix.Fragpersoninfo;
import com.TaldeTix.Others.Consts;
import com.TaldeTix.R;
import com.TaldeTix.WebAPI.DataContainer;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("InflateParams")
public class DisplayListAdapter extends ArrayAdapter<DataContainer> {

    LayoutInflater layoutInflater;
    Fragment fragment;
    Activity activity;
    int resource_id;
    /**
     * Read at bind time and again when a row is clicked, so a click uses whatever list is stored
     * here then.
     */
    public static ArrayList<DataContainer> arrDisplayMain;
    /**
     * Reassigned at the start of every getView call, from a new holder or the recycled view's tag,
     * before any field is used.
     */
    static ViewHolder mHolder;

    public DisplayListAdapter(Fragment fragment, int resource_id,
                              ArrayList<DataContainer> arrDisplayMain) {
        super(fragment.getActivity(), resource_id, arrDisplayMain);
        this.fragment = fragment;
        layoutInflater = LayoutInflater.from(fragment.getActivity());
        this.resource_id = resource_id;
        DisplayListAdapter.arrDisplayMain = arrDisplayMain;
    }

    @SuppressLint({"ViewHolder", "CutPasteId"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Child views are looked up only when a row is first inflated and are cached in its tag;
        // recycled views reuse that holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(resource_id, null);
            mHolder = new ViewHolder();

            mHolder.tvPersonName = convertView.findViewById(R.id.tvPersonName);
            mHolder.tvEmailAddress = convertView.findViewById(R.id.tvEmailAddress);
            mHolder.tvAddress = convertView.findViewById(R.id.tvAddress);
            mHolder.tvPhoneNumber = convertView.findViewById(R.id.tvPhoneNumber);
            mHolder.tvCityStateZip = convertView.findViewById(R.id.tvCityStateZip);
            mHolder.imgphone = convertView.findViewById(R.id.imgphone);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // fname, lname, address, city and state must be non-null because each is upper-cased;
        // every field is set again because a recycled row still shows its old values.
        mHolder.tvPersonName.setText(arrDisplayMain.get(position).fname.toUpperCase(Locale.getDefault())
                + " " + arrDisplayMain.get(position).lname.toUpperCase(Locale.getDefault()));
        mHolder.tvEmailAddress.setText(arrDisplayMain.get(position).email);
        mHolder.tvAddress.setText(arrDisplayMain.get(position).address.toUpperCase(Locale.getDefault()));
        mHolder.tvCityStateZip.setText(arrDisplayMain.get(position).city.toUpperCase(Locale.getDefault())
                + " " + arrDisplayMain.get(position).state.toUpperCase(Locale.getDefault())
                + " " + arrDisplayMain.get(position).zip);

        // Trimming makes a phone of only spaces count as empty, which hides both the number and
        // its icon.
        String phone = arrDisplayMain.get(position).phone.trim();
        if (phone.equals("") || phone.equals(null) || phone == null) {
            mHolder.tvPhoneNumber.setVisibility(View.GONE);
            mHolder.imgphone.setVisibility(View.GONE);
        } else {
            // Needed because a recycled row may still be hidden from an earlier row with no phone.
            mHolder.tvPhoneNumber.setVisibility(View.VISIBLE);
            // Splits the phone into 3, 3 and the rest, so "5551234567" becomes "(555)123-4567". A
            // number shorter than six characters is shown as it is.
            String inPhone = phone.length() < 6 ? phone : "(" + phone.substring(0, 3) + ")" + phone.substring(3, 6) + "-" + phone.substring(6, phone.length());
            mHolder.tvPhoneNumber.setText(inPhone);
            mHolder.imgphone.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind and captures this position, so a click opens the row
        // currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Set before the fragment is created; the city is upper-cased but the address is
                // stored as it is.
                Consts.strCity = arrDisplayMain.get(position).city.toUpperCase(Locale.getDefault());
                Consts.strAddress = arrDisplayMain.get(position).address;

                Fragpersoninfo fragpersoninfo = new Fragpersoninfo();
                FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
                Bundle args = new Bundle();
                // Sends the whole list plus the index instead of one record; ArrayList is
                // Serializable, but each DataContainer must be too when the arguments are saved.
                args.putSerializable("arrData", arrDisplayMain);
                args.putInt("position", position);
                fragpersoninfo.setArguments(args);
                // add keeps the list underneath rather than replacing it, and the back-stack entry
                // lets Back remove Fragpersoninfo and return to the list.
                ft.add(R.id.tabcontent, fragpersoninfo, "Fragpersoninfo");
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        return convertView;
    }

     /**
      * Caches a row's child views in its tag so getView can skip findViewById on recycled rows.
      */
     static class ViewHolder {
        TextView tvPersonName, tvEmailAddress, tvAddress, tvCityStateZip, tvPhoneNumber, clickhere;
        ImageView imgphone;
    }
}
